/*
 * Fluent request for the media picker. Each setter returns this, so calls chain, for example new
 * PickerMediaParameter().video().max(9).requestCode(2). Being Serializable, it can be put whole
 * into a Bundle or Intent.
 */
package com.music.wortkhjy.cut.entity;

import java.io.Serializable;

/**
 * What the picker asks for. The type is the MediaModel flag of the kind: 0 picture, 1 audio,
 * 2 video.
 */
public class PickerMediaParameter implements Serializable {

    /**
     * Defaults: exactly one picture, with request code 0.
     */
    private int type = 0;
    private int max = 1;
    private int min = 1;
    private int requestCode = 0;

    public PickerMediaParameter picture() {
        type = 0;
        return this;
    }

    public PickerMediaParameter audio() {
        type = 1;
        return this;
    }

    public PickerMediaParameter video() {
        type = 2;
        return this;
    }

    public PickerMediaParameter max(int max) {
        this.max = max;
        return this;
    }

    public PickerMediaParameter min(int min) {
        this.min = min;
        return this;
    }

    public PickerMediaParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public int getType() {
        return type;
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
