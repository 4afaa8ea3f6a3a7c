package com.music.wortkhjy.cut.entity;

/**
 * EventBus event carrying the song-recognition reply (null when the request failed).
 */
public class DataEvent {
    private final String data;

    public DataEvent(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
