/*
 * Clips drawing to a circle centred in the view, with a radius of half the shorter side. The
 * circle is rebuilt on every draw, so it follows size changes.
 */
package com.valdetra.fitness.utils.helper.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.widget.ImageView;

/**
 * An ImageView that shows its picture in the largest circle that fits its bounds.
 */
public class CircularImage_CustomView extends ImageView {

    private final Path mClip = new Path();

    public CircularImage_CustomView(Context context) {
        super(context);
        // CENTER_CROP fills the bounds so the circle shows no empty edges.
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClip.reset();
        // A 200×100 view gives centre (100, 50) and radius 50.
        mClip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save and restore keep the clip from outlasting this draw.
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
