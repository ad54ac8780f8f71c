/*
 * Gives a linear layout a background with only its bottom corners rounded, filled with the app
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

public class RMSInputLinearLayoutRoundedBottom extends LinearLayout {

    public RMSInputLinearLayoutRoundedBottom(Context context) {
        super(context);
        initLayout();
    }

    public RMSInputLinearLayoutRoundedBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }


    private void initLayout(){
        GradientDrawable shape = new GradientDrawable();
        Float r = getContext().getResources().getDimension(R.dimen.button_radius);
        // setCornerRadii takes x,y pairs for top-left, top-right, bottom-right and bottom-left. So
        // if button_radius resolves to 8px, the top corners stay square and both bottom corners
        // get 8px. The boxed r is unboxed into each slot.
        shape.setCornerRadii(new float[]{0,0,0,0,r,r,r,r});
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
