package au.com.dorromex.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Glide loads that do nothing when there is no URL or the screen they belong to is gone.
 */
public class IBImageLoader {

    private static boolean canLoad(Context context) {
        if (context == null) {
            return false;
        }
        Context base = context;
        while (!(base instanceof Activity) && base instanceof ContextWrapper
                && ((ContextWrapper) base).getBaseContext() != base) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        return !(base instanceof Activity) || !Utils.isDestroyedOrFinishing((Activity) base);
    }

    public static void safeGlideImageLoad(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url) || imageView == null || !canLoad(context)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    public static void safeGlideImageLoad(Context context, String url, int placeholderResId, ImageView imageView) {
        if (imageView == null || !canLoad(context)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeholderResId);
            return;
        }
        Glide.with(context).load(url).placeholder(placeholderResId).error(placeholderResId).into(imageView);
    }
}
