/*
 * Plain view used as a divider: it is tinted with the app settings' primary color at 75% opacity.
 */
package au.com.dorromex.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import au.com.dorromex.stograte.UserInfoManager;

public class DividerView extends View {
    public DividerView(Context context) {
        super(context);
        initLayout();
    }

    public DividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }
    private void initLayout(){
        setAlpha(0.75f);
        // Color.parseColor throws IllegalArgumentException if the stored primary color string is
        // not a valid color.
        setBackgroundColor(Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getPrimaryColor01()));
    }
}
