/*
 * Button that reuses RMSButton's font loading but returns false from isNeedOverrideBackground, so
 * the background and text colour from XML stay as they are.
 */
package au.com.dorromex.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class RMSButtonNormal extends RMSButton {

    public RMSButtonNormal(Context context) {
        super(context);
    }

    public RMSButtonNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isNeedOverrideBackground() {
        return false;
    }
}
