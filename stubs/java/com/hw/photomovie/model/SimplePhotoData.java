// Stand-in for PhotoMovie's photo data read from a local file.
package com.hw.photomovie.model;

import android.content.Context;

public class SimplePhotoData extends PhotoData {
    public SimplePhotoData(Context context, String path, int type) {
        super(path);
    }
}
