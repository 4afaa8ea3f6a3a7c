package com.music.wortkhjy.cut.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose text has a white outline drawn behind the fill.
 */
public class StrokeTextView extends AppCompatTextView {
    private static final int STROKE_COLOR = Color.WHITE;
    private final float strokeWidth = 3 * getResources().getDisplayMetrics().density;

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout != null) {
            // The outline is the same layout drawn first with a stroking paint; super.onDraw sets
            // the fill colour again, so no text colour change (and no invalidate) is needed.
            TextPaint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(STROKE_COLOR);
            canvas.save();
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop() + verticalOffset(layout));
            layout.draw(canvas);
            canvas.restore();
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
        }
        super.onDraw(canvas);
    }

    private int verticalOffset(Layout layout) {
        int gravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        int space = getHeight() - getExtendedPaddingTop() - getExtendedPaddingBottom() - layout.getHeight();
        if (gravity == Gravity.TOP || space <= 0) {
            return 0;
        }
        return gravity == Gravity.BOTTOM ? space : space / 2;
    }
}
