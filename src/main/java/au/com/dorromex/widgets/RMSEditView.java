/*
 * Loads an asset font into an edit text, taken from the layout's TypefaceTextView attribute or a
 * default name in string resources, and colors its text and hint from the app settings once the
 * user info manager reports a connection. Constructors apply the font before the colors. The font
 * name is kept so that a password input type can get the same typeface back.
 */
package au.com.dorromex.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import au.com.dorromex.R;
import au.com.dorromex.stograte.UserInfoManager;

import com.google.common.base.Optional;

public class RMSEditView extends AppCompatEditText {
    private static final String TAG = "RMSEditView";

    public RMSEditView(Context context) {
        super(context);
        initLayout();
    }

    public RMSEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
        initLayout();
    }

    public RMSEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomFont(context, attrs);
        initLayout();
    }

    /**
     * Runs from every constructor; both setting strings must be valid for Color.parseColor, since
     * a parse failure is not caught here and ends construction.
     */
    private void initLayout(){
        if(UserInfoManager.INSTANCE.hasConnected()) {
            setTextColor(Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getPrimaryColor01()));
            setHintTextColor(Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getPrimaryColor01Light()));
        }
    }

    private void setCustomFont(Context context, AttributeSet attrs) {
        if (isInEditMode()) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TypefaceTextView);
        // Index 0 is the first attribute of the TypefaceTextView styleable; it reads null when the
        // layout leaves it unset, which picks the default name below.
        Optional<String> fontName = Optional.fromNullable(a.getString(0));
        a.recycle();

        if (fontName.isPresent()) {
            loadFont(getContext(), fontName.get());
        } else {
            loadFont(getContext(), getContext().getString(R.string.sf_ui_display_regular));
        }
    }

    /**
     * Stays null until loadFont runs, which is also the case in the layout editor's preview, where
     * setCustomFont returns early.
     */
    private String mFontName;

    public void loadFont(Context context, String fontName) {
        mFontName = fontName;
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName));
    }

    @Override
    public void setInputType(int type) {
        // The platform call runs first so the font is restored after it; a text password,
        // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD, is 0x81, and masking with 0xff0 leaves
        // 0x80, which matches.
        super.setInputType(type);
        // Any type with the password variation, such as a text password, reapplies the font once
        // one was set; the one-argument constructor sets none.
        if((type & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PASSWORD && mFontName != null){
            // the password input type resets the typeface, so reapply the custom font
            loadFont(getContext(), mFontName);
        }
    }
}
