/*
 * An edit text that sets a font from assets when inflated and decodes emoji bitmaps off the main
 * thread. Each decode runs on a fixed pool of ten threads, created on first use. The pool posts
 * each bitmap to the main thread through a Handler and passes it to the EmojiDrawable with
 * setBitmap. Detaching from the window shuts the pool down and clears it, so a later load builds a
 * new one. invalidateDrawable redraws the whole view for EmojiDrawable instances, so a bitmap that
 * arrives late is shown.
 */
package au.selnedor.com.messages;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import au.selnedor.com.R;

import com.google.common.base.Optional;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EmojiAsyncLoadEditText extends AppCompatEditText {

    private final static String TAG = "RMSTextView";

    /**
     * This constructor skips font setup, so the platform default typeface stays in place.
     */
    public EmojiAsyncLoadEditText(Context context) {
        super(context);
    }

    public EmojiAsyncLoadEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
        initLayout();
    }

    public EmojiAsyncLoadEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCustomFont(context, attrs);
        initLayout();
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        // An EmojiDrawable is not a background or compound drawable, so the whole view is
        // invalidated for it to repaint.
        if (drawable instanceof EmojiDrawable) {
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }
    /* Async Loader */
    protected  ExecutorService executorService;
    protected final int POOL_COUNT = 10;
    /**
     * Bound to the looper of the thread that constructs the view, so posted setBitmap calls run on
     * that thread.
     */
    protected Handler mainHandler = new Handler();
    /**
     * Returns false only when a pool exists and has been shut down. The cancel path nulls the
     * field, so after a detach this builds a fresh pool.
     */
    protected boolean checkExecutorService(){
        if(executorService==null){
            executorService = Executors.newFixedThreadPool(POOL_COUNT);
        }
        return !executorService.isShutdown();
    }
    public void canelAllLoadTask(){
        if(executorService!=null){
            // Interrupts running decodes and discards queued ones. A decode that has already
            // finished may still post its bitmap.
            executorService.shutdownNow();
            executorService = null;
        }
    }
    public void addAsyncLoadTask(final EmojiDrawable emojiDrawable, final String pathName){
        if(!checkExecutorService()) return;
        if (emojiDrawable != null && !TextUtils.isEmpty(pathName)) {
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    if(TextUtils.isEmpty(pathName)) return;
                    // decodeFile returns null for a missing or unreadable file, and a null bitmap
                    // is ignored on the main thread.
                    final Bitmap bm = BitmapFactory.decodeFile(pathName);
                    if(mainHandler==null) return;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (bm != null) emojiDrawable.setBitmap(bm);
                        }
                    });
                }
            });
        }
    }

    public void addAsyncLoadTask(final EmojiDrawable emojiDrawable, final Resources res, final int resourceId, final BitmapFactory.Options options){
        if(!checkExecutorService()) return;
        // A resource id below zero is rejected, and no task is queued.
        if (emojiDrawable != null && res != null && resourceId >=0) {
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bm = BitmapFactory.decodeResource(res,resourceId,options);
                    if(mainHandler==null) return;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (bm != null) emojiDrawable.setBitmap(bm);
                        }
                    });
                }
            });
        }
    }

    public void addAsyncLoadTask(final EmojiDrawable emojiDrawable, final InputStream inputStream){
        if(!checkExecutorService()) return;
        if (emojiDrawable != null && inputStream != null) {
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    // The stream is read on a worker thread and is not closed here, so the caller
                    // keeps ownership of it.
                    final Bitmap bm = BitmapFactory.decodeStream(inputStream);
                    if(mainHandler==null) return;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (bm != null) emojiDrawable.setBitmap(bm);
                        }
                    });
                }
            });
        }
    }

    @Override
    protected  void onDetachedFromWindow(){
        super.onDetachedFromWindow();
        canelAllLoadTask();
    }
    /* Async Loader */
    private void initLayout() {

    }

    /**
     * Set custom fontface for this view. Depends on font being present in "assets/fonts/" with
     * full name.
     */
    private void setCustomFont(Context context, AttributeSet attrs) {

        // Returns early in a layout editor preview, so no styled attributes or assets are read.
        if (isInEditMode()) {
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TypefaceTextView);

        // getString yields null when the customFont attribute is absent, and the font then falls
        // back to the sf_ui_display_regular string resource.
        Optional<String> fontName = Optional.fromNullable(a.getString(R.styleable.TypefaceTextView_customFont));
        // Recycling is done here because the font name has already been copied out of the
        // TypedArray.
        a.recycle();

        if (fontName.isPresent()) {
            loadFont(getContext(), fontName.get());
        } else {
            loadFont(getContext(), getContext().getString(R.string.sf_ui_display_regular));
        }
    }

    public void loadFont(Context context, String fontName) {
        // A name such as "X.ttf" resolves to the asset "fonts/X.ttf". createFromAsset throws if
        // that asset is missing.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
        setTypeface(tf);
    }

    public void setTextHtml(String htmlTxt) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            setText(Html.fromHtml(htmlTxt, Html.FROM_HTML_MODE_LEGACY)); // for 24 api and more
        } else {
            setText(Html.fromHtml(htmlTxt));// or for older api
        }
    }
}
