/*
 * Button that loads a font from assets and then, unless a subclass opts out, builds a background
 * that changes with state. Normally it shows a rounded fill with a thin border; while pressed, a
 * second shape is drawn over that fill. Colours come from overridable getters, so subclasses
 * change the look by overriding them. When isNeedOverrideBackground returns false, the background
 * and text colour from XML or the theme are left in place.
 */
package au.com.dorromex.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.StateSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import au.com.dorromex.R;
import au.com.dorromex.helper.DeviceDimensionsHelper;

import com.google.common.base.Optional;

public class RMSButton extends AppCompatButton{

    private static final String TAG = "RMSEditView";

    public RMSButton(Context context) {
        super(context);
        // This constructor has no attributes to read, so the font is not loaded and the default
        // typeface stays.
        initMainColor();
    }

    public RMSButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
        initMainColor();
    }

    public RMSButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCustomFont(context, attrs);
        initMainColor();
    }

    private void setCustomFont(Context context, AttributeSet attrs) {
        // Font loading is skipped in the layout editor preview.
        if (isInEditMode()) {
            return;
        }

        // The font attribute holds a file name under the assets fonts folder.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TypefaceTextView);
        Optional<String> fontName = Optional.fromNullable(a.getString(R.styleable.TypefaceTextView_font));

        a.recycle();
        if(fontName.isPresent()) {
            loadFont(getContext(), fontName.get());
            return;
        }else{
            // With no font attribute, the bold display font named by a string resource is used.
            loadFont(getContext(), getContext().getString(R.string.sf_ui_display_bold));
            return;
        }
    }

    public void loadFont(Context context, String fontPath) {
        // Typeface.createFromAsset throws a RuntimeException when the file does not exist.
        Typeface customFont = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontPath);
        setTypeface(customFont);
    }

    public void initMainColor() {
        if (!isNeedOverrideBackground()) {
            return;
        }
        StateListDrawable drawable = new StateListDrawable();

        GradientDrawable mainColor = new GradientDrawable();
        mainColor.setCornerRadius(getContext().getResources().getDimension(R.dimen.button_radius));
        mainColor.setColor(getMainColor());
        mainColor.setStroke(DeviceDimensionsHelper.convertDpToPixel(0.5f, getContext()), getBorderColor());

        GradientDrawable highlightColor = new GradientDrawable();
        highlightColor.setCornerRadius(getContext().getResources().getDimension(R.dimen.button_radius));
        highlightColor.setColor(getHighLightColor());

        highlightColor.setStroke(DeviceDimensionsHelper.convertDpToPixel(0.5f, getContext()), getBorderColor());

        Drawable[] layers = new Drawable[2];
        layers[0] = mainColor;
        layers[1] = highlightColor;
        // LayerDrawable draws later layers on top, so the highlight shape covers the main shape
        // while pressed.
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        // StateListDrawable uses the first entry that matches, and WILD_CARD matches every state,
        // so the pressed entry must be added first.
        drawable.addState(new int[]{android.R.attr.state_pressed}, layerDrawable);
        drawable.addState(StateSet.WILD_CARD, mainColor);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(drawable);
        } else {
            setBackgroundDrawable(drawable);
        }
        // The text colour is set together with the background, so opting out skips both.
        setTextColor(getTextColor());
    }


    /**
     * Default fill colour; subclasses override it along with the other getters to restyle the
     * button.
     */
    protected int getMainColor() {
        return ContextCompat.getColor(getContext(), R.color.gray_dark);
    }

    protected int getHighLightColor() {
        return ContextCompat.getColor(getContext(), R.color.black_20);
    }

    protected int getBorderColor() {
        return ContextCompat.getColor(getContext(), R.color.gray_dark);
    }

    protected int getTextColor() {
        return Color.WHITE;
    }

    /**
     * Subclasses return false to keep their own background and text colour.
     */
    protected boolean isNeedOverrideBackground() {
        return true;
    }
}
