/*
 * Gives a linear layout a background with only its top corners rounded, filled with the app
 * settings' input color and outlined with a 1dp stroke in the input-border color.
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

public class RMSInputLinearLayoutRoundedTop extends LinearLayout {

    public RMSInputLinearLayoutRoundedTop(Context context) {
        super(context);
        initLayout();
    }

    public RMSInputLinearLayoutRoundedTop(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }


    private void initLayout(){
        GradientDrawable shape = new GradientDrawable();
       Float r = getContext().getResources().getDimension(R.dimen.button_radius);
        // Pairs run top-left, top-right, bottom-right, bottom-left, so the first four slots round
        // both top corners by button_radius and the last four leave the bottom corners square.
        shape.setCornerRadii(new float[]{r,r,r,r,0,0,0,0});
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
