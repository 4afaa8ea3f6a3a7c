// Stand-in for PhotoMovie's renderer drawing on a GLTextureView.
package com.hw.photomovie.render;

public class c extends b {
    public c(GLTextureView view) {
        super(view);
    }
}
