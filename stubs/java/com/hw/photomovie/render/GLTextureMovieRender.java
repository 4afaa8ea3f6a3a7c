// Stand-in for PhotoMovie's renderer drawing on a GLTextureView.
package com.hw.photomovie.render;

public class GLTextureMovieRender extends GLSurfaceMovieRenderer {
    public GLTextureMovieRender(GLTextureView view) {
        super(view);
    }
}
