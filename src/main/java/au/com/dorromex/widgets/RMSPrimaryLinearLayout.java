/*
 * Builds a pressable rounded background for a linear layout: a fill in the app's primary color,
 * and while pressed the same fill with a highlight layer over it. Subclasses can change either
 * color by overriding the two protected getters, which the constructors call.
 */
package au.com.dorromex.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.StateSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import au.com.dorromex.R;
import au.com.dorromex.stograte.UserInfoManager;

public class RMSPrimaryLinearLayout extends LinearLayout {

    public RMSPrimaryLinearLayout(Context context) {
        super(context);
        initLayout();
    }

    public RMSPrimaryLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    private void initLayout(){
        StateListDrawable stateDrawable = new StateListDrawable();

        GradientDrawable normal = new GradientDrawable();
        normal.setCornerRadius(getContext().getResources().getDimension(R.dimen.button_radius));
        // getMainColor is called from the constructor, so a subclass override runs before the
        // subclass's own fields are initialized and must not depend on them.
        int bkgColor=  getMainColor();
        normal.setColor(bkgColor);

        GradientDrawable selected = new GradientDrawable();
        selected.setCornerRadius(getContext().getResources().getDimension(R.dimen.button_radius));
        bkgColor=  getHighLightColor();
        selected.setColor(bkgColor);

        // pressed state draws the highlight on top of the normal background
        Drawable[] layers = new Drawable[2];
        layers[0] = normal;
        layers[1] = selected;

        LayerDrawable layerDrawable = new LayerDrawable(layers);

        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, layerDrawable);
        // A StateListDrawable uses the first entry that matches, and WILD_CARD matches every
        // state, so it has to be added after the pressed entry or the pressed look would never
        // show.
        stateDrawable.addState(StateSet.WILD_CARD, normal);

        this.setBackgroundDrawable(stateDrawable);

    }
    protected int getMainColor() {
        return UserInfoManager.INSTANCE.getAppSettings().getPrimaryColor(getContext());

    }
    protected int getHighLightColor() {
        return ContextCompat.getColor(getContext(), R.color.black_20);
    }


}
