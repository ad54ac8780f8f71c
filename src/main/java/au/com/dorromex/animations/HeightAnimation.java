/*
 * Grows or shrinks a view's layout height linearly over the animation's run, laying the view out
 * again on every frame.
 */
package au.com.dorromex.animations;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates a view's layout height from one pixel value to another.
 */
public class HeightAnimation extends Animation {

    private final View mView;
    private final int mFromHeight;
    private final int mToHeight;

    public HeightAnimation(View view, int fromHeight, int toHeight) {
        this.mView = view;
        this.mFromHeight = fromHeight;
        this.mToHeight = toHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear interpolation: going from 0 to 200 at interpolatedTime 0.25 gives 50, and
        // requestLayout applies that height.
        mView.getLayoutParams().height = (int) (mFromHeight + (mToHeight - mFromHeight) * interpolatedTime);
        mView.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        // Tells the framework that the view's bounds change during the animation.
        return true;
    }
}
