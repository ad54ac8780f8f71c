/*
 * TextWatcher base that ignores the before and after events and forwards onTextChanged as a String
 * to the abstract overload.
 */
package au.com.dorromex.interfaces;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class ITextChanged implements TextWatcher {


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Converts the CharSequence once, so subclasses only handle plain text.
        onTextChanged(s.toString());
    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    public abstract void onTextChanged(String text);
}
