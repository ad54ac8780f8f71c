/*
 * A text view that loads an asset font from the layout's TypefaceTextView attribute, or a default
 * name from string resources. It then sets both text and hint to the app settings' light first
 * primary color when the user info manager reports a connection. The one-argument constructor
 * applies neither font nor color. setTextHtml shows HTML markup as styled text.
 */
package au.com.dorromex.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import au.com.dorromex.R;
import au.com.dorromex.stograte.UserInfoManager;

import com.google.common.base.Optional;

public class RMSPrimaryLightTextView extends AppCompatTextView {
    private static final String TAG = "RMSTextView";

    public RMSPrimaryLightTextView(Context context) {
        super(context);
    }

    public RMSPrimaryLightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
        initLayout();
    }

    public RMSPrimaryLightTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomFont(context, attrs);
        initLayout();
    }
    private void initLayout(){
        // Any failure reading or parsing the setting is printed, and the colors from the layout or
        // theme stay.
        try {
            if (UserInfoManager.INSTANCE.hasConnected()) {
                setTextColor(Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getPrimaryColor01Light()));
                setHintTextColor(Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getPrimaryColor01Light()));
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setCustomFont(Context context, AttributeSet attrs) {
        if (isInEditMode()) {
            return;
        }
        // Index 0 is the styleable's first attribute; a null read, meaning the layout left it
        // unset, selects the default font name.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TypefaceTextView);
        Optional<String> fontName = Optional.fromNullable(a.getString(0));
        a.recycle();

        if (fontName.isPresent()) {
            loadFont(getContext(), fontName.get());
        } else {
            loadFont(getContext(), getContext().getString(R.string.sf_ui_display_regular));
        }
    }

    public void loadFont(Context context, String fontName) {
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName));
    }
    public void setTextHtml(String htmlStr){
        // From API 24, fromHtml takes a mode; FROM_HTML_MODE_LEGACY matches the older one-argument
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.setText(Html.fromHtml(htmlStr, Html.FROM_HTML_MODE_LEGACY));
        } else {
            this.setText(Html.fromHtml(htmlStr));
        }
    }
}
