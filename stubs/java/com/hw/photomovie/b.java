// Stand-in for PhotoMovie's movie factory and its transition types (each with the ffmpeg xfade it records as).
package com.hw.photomovie;

import com.hw.photomovie.e.d_2;

public class b {
    public enum b_2 {
        THAW("dissolve"), SCALE("zoomin"), SCALE_TRANS("squeezeh"), WINDOW("horzopen"),
        HORIZONTAL_TRANS("slideleft"), VERTICAL_TRANS("slideup"), GRADIENT("fade"), TEST(null);

        public final String xfade;

        b_2(String xfade) {
            this.xfade = xfade;
        }
    }

    public static a c(d_2 source, b_2 type) {
        return new a<>(source, type);
    }
}
