package au.com.dorromex.customview;

import android.content.Context;
import android.util.AttributeSet;

import au.com.dorromex.widgets.RMSNormalTextView;

/**
 * Text view of the tab buttons; fonts load from assets/fonts through loadFont.
 */
public class CarTextView extends RMSNormalTextView {

    /**
     * Both constructors only pass through; this class adds no behaviour of its own.
     */
    public CarTextView(Context context) {
        super(context);
    }

    public CarTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
