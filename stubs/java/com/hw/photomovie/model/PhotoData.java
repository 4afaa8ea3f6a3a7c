// Stand-in for PhotoMovie's photo data: one photo and its file path.
package com.hw.photomovie.model;

public class PhotoData {
    private final String path;

    public PhotoData(String path) {
        this.path = path;
    }

    public String getUri() {
        return path;
    }
}
