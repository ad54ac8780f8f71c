/*
 * Gives a relative layout a rounded background with the app settings' input fill and a 1dp
 * input-border stroke. initLayout is public, so calling it again builds and sets a fresh drawable.
 */
package au.com.dorromex.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import au.com.dorromex.R;
import au.com.dorromex.helper.DeviceDimensionsHelper;
import au.com.dorromex.stograte.UserInfoManager;

public class RMSInputRelativeLayout extends RelativeLayout {

    public RMSInputRelativeLayout(Context context) {
        super(context);
        initLayout();
    }

    public RMSInputRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }


    public void initLayout(){
        // Any failure here is printed and skipped, such as unreadable settings or a border value
        // that Color.parseColor rejects. Since the background is set last, the view then keeps the
        // background it already had.
        try {
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(getContext().getResources().getDimension(R.dimen.button_radius));
            shape.setColor(UserInfoManager.INSTANCE.getAppSettings().getInputColor01());
            shape.setStroke(DeviceDimensionsHelper.convertDpToPixel((float)1,getContext()), Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getInputBorder01()));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                this.setBackground(shape);
            }
            else {
                this.setBackgroundDrawable(shape);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}
