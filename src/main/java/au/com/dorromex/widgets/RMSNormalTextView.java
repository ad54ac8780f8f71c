/*
 * A text view that loads an asset font named by the layout's TypefaceTextView attribute, or a
 * default name from string resources, and can show HTML markup as styled text. Only the
 * constructors that take attributes set a font; the one-argument constructor leaves the platform
 * typeface.
 */
package au.com.dorromex.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import au.com.dorromex.R;

import com.google.common.base.Optional;

public class RMSNormalTextView extends AppCompatTextView {
    private static final String TAG = "RMSTextView";

    public RMSNormalTextView(Context context) {
        super(context);
    }

    public RMSNormalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
        initLayout();
    }

    public RMSNormalTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomFont(context, attrs);
        initLayout();
    }
    private void initLayout(){
    }

    private void setCustomFont(Context context, AttributeSet attrs) {
        // The layout editor's preview skips asset loading, so the view shows the default typeface
        // there.
        if (isInEditMode()) {
            return;
        }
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
        // The name is resolved under the assets fonts/ folder; Typeface.createFromAsset throws
        // when no such file exists.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName));
    }

    public void setTextHtml(String htmlStr){
        // From API 24 (N), fromHtml needs a mode flag; FROM_HTML_MODE_LEGACY gives the same output
        // as the one-argument call used on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.setText(Html.fromHtml(htmlStr, Html.FROM_HTML_MODE_LEGACY));
        } else {
            this.setText(Html.fromHtml(htmlStr));
        }
    }
}
