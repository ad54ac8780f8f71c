package au.com.dorromex.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.TextViewCompat;

/**
 * Primary text view that shrinks its text to fit its bounds (used for unread badges).
 */
public class AutoResizePrimaryTextView extends RMSPrimaryTextView {

    public AutoResizePrimaryTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Uniform auto-size with the library's default minimum, maximum and step, replacing any
        // auto-size set from XML.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
    }
}
