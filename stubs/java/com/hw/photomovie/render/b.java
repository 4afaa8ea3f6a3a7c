// Stand-in for PhotoMovie's movie renderer: holds the movie and filter, draws photos on its view.
package com.hw.photomovie.render;

import com.hw.photomovie.a;
import com.hw.photomovie.filter.MovieFilter;

public class b {
    private final GLTextureView view;
    private a<?> movie;
    private MovieFilter filter;

    protected b(GLTextureView view) {
        this.view = view;
    }

    public b(b other) {
        view = other.view;
        movie = other.movie;
        filter = other.filter;
    }

    public void k(a<?> movie) {
        this.movie = movie;
    }

    public void s(MovieFilter filter) {
        this.filter = filter;
        if (view != null) view.setFilter(filter);
    }

    public GLTextureView getView() {
        return view;
    }

    public a<?> getMovie() {
        return movie;
    }

    public MovieFilter getFilter() {
        return filter;
    }

    public void drawPhoto(int index) {
        if (view != null && movie != null && index < movie.f().size()) view.show(movie.f().get(index).e());
    }
}
