/*
 * Contract for filling an ImageView from a given image URL.
 */
package au.selnedor.com.commons;

import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(ImageView imageView, String imageUrl);
}
