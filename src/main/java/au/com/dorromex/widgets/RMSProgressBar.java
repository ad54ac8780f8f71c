/*
 * Tints a progress bar's indeterminate drawable with the app's primary color while the user info
 * manager reports a connection, and with black from resources otherwise.
 */
package au.com.dorromex.widgets;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import au.com.dorromex.R;
import au.com.dorromex.stograte.UserInfoManager;

public class RMSProgressBar extends ProgressBar {
    public RMSProgressBar(Context context) {
        super(context);
        init();
    }

    public RMSProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        int color = ContextCompat.getColor(getContext(), R.color.black);
        if (UserInfoManager.INSTANCE.hasConnected()) {
            color = UserInfoManager.INSTANCE.getAppSettings().getPrimaryColor(getContext());
        }

        // SRC_IN keeps the drawable's own alpha shape and replaces every drawn color with the
        // chosen one.
        getIndeterminateDrawable()
                .setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
