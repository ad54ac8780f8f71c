/*
 * Text view with a transparent background whose text colour comes from the app settings' second
 * primary colour. It shows that colour normally and a half-transparent copy while pressed. Both
 * getters fall back to the red colour resource when the setting cannot be read or parsed.
 */
package au.com.dorromex.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import au.com.dorromex.R;
import au.com.dorromex.stograte.UserInfoManager;

public class RMSActionPrimaryTextView extends RMSPrimaryTextView {

    public RMSActionPrimaryTextView(Context context) {
        super(context);
        initLayout();
    }

    public RMSActionPrimaryTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    private void initLayout() {
        initMainColor();
    }

    protected int getMainColor() {
        int color = ContextCompat.getColor(getContext(), R.color.red);
        // Any exception, whether from reading the settings or from parsing, is printed and leaves
        // the red fallback.
        try {
            color = Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getPrimaryColor02());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return color;
    }

    protected int getHighLightColor() {
        int color = ContextCompat.getColor(getContext(), R.color.red);
        try {
            // Inserting "80" after '#' adds an alpha byte, so "#1A2B3C" becomes "#801A2B3C", which
            // is 128 of 255; a value that already has alpha gives too many digits, and red is used
            // instead.
            color = Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getPrimaryColor02().replace("#", "#80"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return color;
    }

    public void initMainColor() {
        setBackgroundColor(Color.TRANSPARENT);
        // ColorStateList uses the first state set that matches, so pressed must come before
        // enabled or the highlight would never show.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_enabled},
        };

        int[] colors = new int[]{
                getHighLightColor(),
                getMainColor()
        };

        ColorStateList colorStates = new ColorStateList(states, colors);
        setTextColor(colorStates);
    }
}
