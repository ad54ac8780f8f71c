// Stand-in for the androidx data-binding runtime (androidx.databinding:databinding-adapters), which no
// registry here serves. Written from what this app's binding classes call.
package androidx.databinding.adapters;

import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

/** The adapter behind {@code android:text="@{...}"} in the generated bindings. */
public class TextViewBindingAdapter {

    /**
     * Sets the text unless the view already shows the same characters, so a rebind does not reset
     * an edit field's cursor or selection. A null text clears the view.
     */
    public static void setText(TextView view, CharSequence text) {
        final CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        // Styled text may differ in its spans only, so it is always set again.
        if (!(text instanceof Spanned) && text != null && TextUtils.equals(text, oldText)) {
            return;
        }
        // The library skips a Spanned text that equals the old text. This stub sets every Spanned
        // text again.
        view.setText(text);
    }
}
