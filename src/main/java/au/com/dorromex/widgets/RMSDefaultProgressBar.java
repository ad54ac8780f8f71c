/*
 * Progress bar whose indeterminate drawable is tinted blue in both constructors.
 */
package au.com.dorromex.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class RMSDefaultProgressBar extends ProgressBar {
    public RMSDefaultProgressBar(Context context) {
        super(context);
        init();
    }

    public RMSDefaultProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // SRC_IN keeps the drawable's alpha shape and replaces its colour with blue.
        this.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);
    }
}
