// Stand-in for PhotoMovie's movie factory and its transition types (each with the ffmpeg xfade it records as).
package com.hw.photomovie;

import com.hw.photomovie.model.PhotoSource;

public class PhotoMovieFactory {
    public enum PhotoMovieType {
        THAW("dissolve"), SCALE("zoomin"), SCALE_TRANS("squeezeh"), WINDOW("horzopen"),
        HORIZONTAL_TRANS("slideleft"), VERTICAL_TRANS("slideup"), GRADIENT("fade"), TEST(null);

        public final String xfade;

        PhotoMovieType(String xfade) {
            this.xfade = xfade;
        }
    }

    public static PhotoMovie generatePhotoMovie(PhotoSource source, PhotoMovieType type) {
        return new PhotoMovie<>(source, type);
    }
}
