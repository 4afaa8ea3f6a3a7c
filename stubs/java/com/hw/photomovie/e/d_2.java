// Stand-in for PhotoMovie's photo source: the list of photos of a movie.
package com.hw.photomovie.e;

import java.util.ArrayList;
import java.util.List;

public class d_2 {
    private final List<b> photos;

    public d_2(List<b> photos) {
        this.photos = new ArrayList<>(photos);
    }

    public int size() {
        return photos.size();
    }

    public b get(int index) {
        return photos.get(index);
    }
}
