// Stand-in for PhotoMovie's GLTextureView: a plain View drawing the current photo, tinted by the filter.
package com.hw.photomovie.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.hw.photomovie.PhotoMoviePlayer;
import com.hw.photomovie.filter.MovieFilter;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GLTextureView extends View {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private PhotoMoviePlayer player;
    private String path;
    private Bitmap bitmap;

    public GLTextureView(Context context) {
        super(context);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike PhotoMovie's GL view, there is no render thread here: onPause pauses the attached
     * player and onResume only redraws.
     */
    public void onPause() {
        if (player != null) player.pause();
    }

    public void onResume() {
        invalidate();
    }

    public void setPlayer(PhotoMoviePlayer player) {
        this.player = player;
    }

    void show(String photo) {
        if (photo != null && !photo.equals(path)) {
            path = photo;
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            decode(photo, o);
            o.inJustDecodeBounds = false;
            o.inSampleSize = 1;
            while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > 1920) o.inSampleSize *= 2;
            bitmap = decode(photo, o);
        }
        invalidate();
    }

    private static Bitmap decode(String photo, BitmapFactory.Options o) {
        try (InputStream in = new FileInputStream(photo)) {
            return BitmapFactory.decodeStream(in, null, o);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Five filter names map to rough colour matrices, and any other name clears the tint, instead
     * of PhotoMovie's GL shader filters.
     */
    void setFilter(MovieFilter filter) {
        String name = filter == null ? "none" : filter.getName();
        ColorMatrix m = new ColorMatrix();
        if ("gray".equals(name) || "sepia".equals(name)) m.setSaturation(0);
        if ("sepia".equals(name)) m.postConcat(new ColorMatrix(new float[]{1, 0, 0, 0, 20, 0, .9f, 0, 0, 10, 0, 0, .7f, 0, 0, 0, 0, 0, 1, 0}));
        if ("invert".equals(name)) m.set(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
        if ("vignette".equals(name)) m.setScale(.75f, .75f, .75f, 1);
        if ("blur".equals(name)) m.set(new float[]{.8f, 0, 0, 0, 40, 0, .8f, 0, 0, 40, 0, 0, .8f, 0, 40, 0, 0, 0, 1, 0});
        paint.setColorFilter(new ColorMatrixColorFilter(m));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        if (bitmap == null) return;
        float s = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float w = bitmap.getWidth() * s, h = bitmap.getHeight() * s;
        canvas.drawBitmap(bitmap, null, new RectF((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2), paint);
    }
}
