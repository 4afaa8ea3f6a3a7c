package com.music.wortkhjy.cut.entity;

/**
 * One guessing level: content is the lyrics with a blank, title the words that fill it, miaoshu the song.
 */
public class DataModel {
    private final String content;
    private final String title;
    private final String miaoshu;

    public DataModel(String content, String title, String miaoshu) {
        this.content = content;
        this.title = title;
        this.miaoshu = miaoshu;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getMiaoshu() {
        return miaoshu;
    }
}
