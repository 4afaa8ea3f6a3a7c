// Stand-in for PhotoMovie's movie: a photo source shown with one transition type.
package com.hw.photomovie;

import com.hw.photomovie.e.d_2;

public class a<T> {
    private final d_2 source;
    private final b.b_2 type;

    a(d_2 source, b.b_2 type) {
        this.source = source;
        this.type = type;
    }

    public d_2 f() {
        return source;
    }

    public b.b_2 getType() {
        return type;
    }
}
