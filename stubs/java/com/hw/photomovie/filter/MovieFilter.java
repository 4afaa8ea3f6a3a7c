// Stand-in for PhotoMovie's movie filter, known by name: none, gray, sepia, invert, vignette, blur.
package com.hw.photomovie.filter;

public class MovieFilter {
    private final String name;

    public MovieFilter(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
