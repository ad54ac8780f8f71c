/*
 * Outlines a recycler view with a rounded border half a dp wide in the app settings' input-border
 * color. initLayout is public and rebuilds the drawable when called again.
 */
package au.com.dorromex.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import au.com.dorromex.R;
import au.com.dorromex.helper.DeviceDimensionsHelper;
import au.com.dorromex.stograte.UserInfoManager;

public class RMSRecycledView extends RecyclerView {
    public RMSRecycledView(Context context) {
        super(context);
        initLayout();
    }

    public RMSRecycledView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }


    public void initLayout(){
        // No fill color is set, so only the stroke is drawn and the list's content shows through
        // inside the border.
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(getContext().getResources().getDimension(R.dimen.button_radius));
        shape.setStroke(DeviceDimensionsHelper.convertDpToPixel((float)0.5,getContext()), Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getInputBorder01()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.setBackground(shape);
        }
        else {
            this.setBackgroundDrawable(shape);
        }
    }
}
