/*
 * Immutable reply of the media picker: the request code that matches it to the caller, the files
 * chosen and whether anything was picked. The list reference is stored as passed, not copied.
 */
package com.music.wortkhjy.cut.entity;

import java.util.ArrayList;

public class PickerMediaResult {

    private final int requestCode;
    private final ArrayList<MediaModel> resultData;
    private final boolean picked;

    public PickerMediaResult(int requestCode, ArrayList<MediaModel> resultData, boolean picked) {
        this.requestCode = requestCode;
        this.resultData = resultData;
        this.picked = picked;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public ArrayList<MediaModel> getResultData() {
        return resultData;
    }

    public boolean isPicked() {
        return picked;
    }
}
