/*
 * Gives a linear layout a square-cornered background, filled with the app settings' input color
 * and outlined with a 1dp stroke in the input-border color.
 */
package au.com.dorromex.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import au.com.dorromex.helper.DeviceDimensionsHelper;
import au.com.dorromex.stograte.UserInfoManager;

public class RMSInputLinearLayoutSquare extends LinearLayout {

    public RMSInputLinearLayoutSquare(Context context) {
        super(context);
        initLayout();
    }

    public RMSInputLinearLayoutSquare(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }


    private void initLayout(){
        // No corner radius is set, so the GradientDrawable keeps its default rectangle with sharp
        // corners.
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(UserInfoManager.INSTANCE.getAppSettings().getInputColor01());
        shape.setStroke(DeviceDimensionsHelper.convertDpToPixel((float)1,getContext()), Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getInputBorder01()));
        // setBackground is available only from API 16; earlier releases take the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.setBackground(shape);
        }
        else {
            this.setBackgroundDrawable(shape);
        }
    }
}
