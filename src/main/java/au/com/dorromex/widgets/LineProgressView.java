/*
 * Linear layout whose background is a rounded rectangle filled with a colour held as a hex string,
 * grey by default; setColor stores a new string and builds the background again.
 */
package au.com.dorromex.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import au.com.dorromex.R;

public class LineProgressView extends LinearLayout {

    private String mColor = "#979797";

    public LineProgressView(Context context) {
        super(context);
        initLayout();
    }

    public LineProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    private void initLayout(){
        // Each call builds a new drawable, with the corner radius taken from the button_radius
        // dimension.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(getContext().getResources().getDimension(R.dimen.button_radius));
        drawable.setColor(getColor());
        // setBackground needs Jelly Bean or later; older versions use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.setBackground(drawable);
        } else {
            this.setBackgroundDrawable(drawable);
        }
    }

    public void setColor(String color){
        mColor = color;
        initLayout();
    }
    public int getColor(){
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, and this
        // reaches callers of setColor through initLayout.
        return Color.parseColor(mColor);
    }
}
