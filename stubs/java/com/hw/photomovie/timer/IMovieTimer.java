// Stand-in for PhotoMovie's movie timer, which holds the movie listener.
package com.hw.photomovie.timer;

public interface IMovieTimer {
    interface MovieListener {
        void onMovieUpdate(int elapsedMs);

        void onMovieStarted();

        void onMoviePaused();

        void onMovieResumed();

        void onMovieEnd();
    }
}
