// Stand-in for PhotoMovie's photo data read from a local file.
package com.hw.photomovie.e;

import android.content.Context;

public class e_2 extends b {
    public e_2(Context context, String path, int type) {
        super(path);
    }
}
