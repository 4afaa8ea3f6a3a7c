// Stand-in for PhotoMovie's photo data: one photo and its file path.
package com.hw.photomovie.e;

public class b {
    private final String path;

    public b(String path) {
        this.path = path;
    }

    public String e() {
        return path;
    }
}
