// Stand-in for PhotoMovie's movie renderer: holds the movie and filter, draws photos on its view.
package com.hw.photomovie.render;

import com.hw.photomovie.PhotoMovie;
import com.hw.photomovie.filter.MovieFilter;

public class GLSurfaceMovieRenderer {
    private final GLTextureView view;
    private PhotoMovie<?> movie;
    private MovieFilter filter;

    protected GLSurfaceMovieRenderer(GLTextureView view) {
        this.view = view;
    }

    public GLSurfaceMovieRenderer(GLSurfaceMovieRenderer other) {
        view = other.view;
        movie = other.movie;
        filter = other.filter;
    }

    public void setPhotoMovie(PhotoMovie<?> movie) {
        this.movie = movie;
    }

    public void setMovieFilter(MovieFilter filter) {
        this.filter = filter;
        // The view here only tints the photo by the filter's name, where PhotoMovie renders the
        // filter as a GL shader.
        if (view != null) view.setFilter(filter);
    }

    public GLTextureView getView() {
        return view;
    }

    public PhotoMovie<?> getMovie() {
        return movie;
    }

    public MovieFilter getFilter() {
        return filter;
    }

    public void drawPhoto(int index) {
        if (view != null && movie != null && index < movie.getPhotoSource().size()) view.show(movie.getPhotoSource().get(index).getUri());
    }
}
