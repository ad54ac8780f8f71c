/*
 * Linear layout drawn, once during construction, as a rounded rectangle filled with the settings'
 * input colour and outlined by a 0.5 dp stroke in the settings' input border colour.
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

public class RMSBorderView extends LinearLayout {

    public RMSBorderView(Context context) {
        super(context);
        initLayout();
    }

    public RMSBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    private void initLayout(){
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(getContext().getResources().getDimension(R.dimen.button_radius));
        drawable.setColor(getColor());
        // The 0.5 dp stroke is converted to pixels, and the border colour string is parsed here,
        // which throws if the string cannot be read.
        drawable.setStroke(DeviceDimensionsHelper.convertDpToPixel(0.5f, getContext()), Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getInputBorder01()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.setBackground(drawable);
        } else {
            this.setBackgroundDrawable(drawable);
        }
    }

    private int getColor(){
        // Unlike the other settings colours, this one is used directly as an int colour with no
        // parsing.
        return UserInfoManager.INSTANCE.getAppSettings().getInputColor01();
    }
}
