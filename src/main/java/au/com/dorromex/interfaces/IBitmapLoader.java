/*
 * Callback that hands back a Bitmap once loading finishes.
 */
package au.com.dorromex.interfaces;

import android.graphics.Bitmap;

public interface IBitmapLoader {
    void onBitmapLoaded(Bitmap bitmap);
}
