package au.com.dorromex.helper;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Converts density-independent pixels to pixels for the current screen.
 */
public class DeviceDimensionsHelper {

    public static int convertDpToPixel(float dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Rounds to the nearest pixel; for example, 10dp at density 2.75 is 27.5 and returns 28.
        return Math.round(dp * metrics.density);
    }
}
