/*
 * Gives a linear layout a rounded-rectangle background, filled with the app settings' input color
 * and outlined with a 1dp stroke in the input-border color, built once in the constructors.
 */
package au.com.dorromex.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import au.com.dorromex.R;
import au.com.dorromex.helper.DeviceDimensionsHelper;
import au.com.dorromex.stograte.UserInfoManager;

public class RMSInputLinearLayoutRounded extends LinearLayout {

    public RMSInputLinearLayoutRounded(Context context) {
        super(context);
        initLayout();
    }

    public RMSInputLinearLayoutRounded(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }


    private void initLayout(){
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(getContext().getResources().getDimension(R.dimen.button_radius));
        shape.setColor(UserInfoManager.INSTANCE.getAppSettings().getInputColor01());
        // The border setting must parse as a color: unlike the fill, which is already an int, it
        // goes through Color.parseColor, and any failure ends construction.
        shape.setStroke(DeviceDimensionsHelper.convertDpToPixel((float)1,getContext()), Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getInputBorder01()));
        // setBackground exists from API 16 (JELLY_BEAN); older releases only have the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.setBackground(shape);
        }
        else {
            this.setBackgroundDrawable(shape);
        }
    }
}
