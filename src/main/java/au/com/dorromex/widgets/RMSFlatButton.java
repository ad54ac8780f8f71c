/*
 * Turns the shared button base into an underlined, text-only button: the background is transparent
 * and the text color comes from the app settings' second primary color, with a half-transparent
 * variant while pressed. Either color falls back to the red color resource when the setting cannot
 * be read or parsed.
 */
package au.com.dorromex.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import au.com.dorromex.R;
import au.com.dorromex.stograte.UserInfoManager;

public class RMSFlatButton extends RMSButton {

    public RMSFlatButton(Context context) {
        super(context);
        initLayout();
    }

    public RMSFlatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    private void initLayout(){
        // The OR keeps whatever paint flags are already set and only adds underlining.
        setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected boolean isNeedOverrideBackground(){
        return false;
    }
    @Override
    protected int getMainColor() {
        int color = ContextCompat.getColor(getContext(), R.color.red);
        try {
            color = Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getPrimaryColor02());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return color;
    }

    @Override
    protected int getHighLightColor() {
        int color = ContextCompat.getColor(getContext(), R.color.red);
        try {
            // Prefixing alpha 80 turns a six-digit value such as #FF0000 into #80FF0000, which
            // parseColor reads as about half opacity; an eight-digit value would become ten digits
            // and throw, leaving red.
            color =  Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getPrimaryColor02().replace("#","#80"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return color;
    }

    @Override
    public void initMainColor(){
        this.setBackgroundColor(Color.TRANSPARENT);
        // ColorStateList takes the first state set that matches, so the pressed entry must stay
        // ahead of the enabled one.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_enabled}
        };

        int[] colors = new int[]{
                getHighLightColor(),
                getMainColor()
        };

        ColorStateList myList = new ColorStateList(states, colors);
        this.setTextColor(myList);
    }
}
