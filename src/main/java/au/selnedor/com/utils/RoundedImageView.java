/*
 * Clips the image to a rounded rectangle. setCorners turns four dimension resources into
 * per-corner radii and invalidates, and onDraw rebuilds the clip path from the current size before
 * the image draws inside it.
 */
package au.selnedor.com.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.DimenRes;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view clipped to a rectangle whose corners each have their own radius.
 */
public class RoundedImageView extends AppCompatImageView {

    /**
     * Holds two values per corner, x then y, in the order Path.addRoundRect expects; all are zero,
     * so corners are square, until setCorners runs.
     */
    private final float[] mRadii = new float[8];
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Corner radii as dimension resources: left-top, right-top, right-bottom, left-bottom.
     */
    public void setCorners(@DimenRes int leftTop, @DimenRes int rightTop, @DimenRes int rightBottom, @DimenRes int leftBottom) {
        int[] ids = {leftTop, rightTop, rightBottom, leftBottom};
        for (int i = 0; i < ids.length; i++) {
            // Id 0 gives a square corner without a resource lookup. For example, a 4dp dimension
            // at density 2 stores 8 in both slots of that corner.
            float radius = ids[i] == 0 ? 0 : getResources().getDimension(ids[i]);
            mRadii[i * 2] = radius;
            mRadii[i * 2 + 1] = radius;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.reset();
        mPath.addRoundRect(mRect, mRadii, Path.Direction.CW);
        // save and restore keep the clip from reaching anything drawn after this view.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
