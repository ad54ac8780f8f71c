/*
 * Compound view that inflates an icon and a text label into itself. When built from XML, it reads
 * an icon URL and a title from its styleable attributes and loads the icon through the image
 * loader.
 */
package au.com.dorromex.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import au.com.dorromex.R;
import au.com.dorromex.Utils.IBImageLoader;

public class ButtonInfoView extends RelativeLayout {

    private ImageView mIcon;
    private RMSPrimaryTextView mTextView;

    public ButtonInfoView(Context context) {
        super(context);
        initLayout();
    }

    public ButtonInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
        // Indexes 0 and 1 refer to the first two attributes of the ButtonInfoView styleable, in
        // the order they are declared.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ButtonInfoView);
        final String iconUrl = typedArray.getString(0);
        final String title = typedArray.getString(1);
        loadIconUrl(iconUrl);
        mTextView.setText(title);
        // The TypedArray is recycled only after both values have been read.
        typedArray.recycle();
    }

    public void loadIconUrl(String url){
        IBImageLoader.safeGlideImageLoad(getContext(),url,mIcon);
    }

    /**
     * Both constructors call this first, because the icon and text fields stay null until
     * inflation. The one-argument constructor leaves both the icon and the text empty.
     */
    private void initLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.button_info_layout, this);
        mIcon = findViewById(R.id.mButtonInfoIcon);
        mTextView = findViewById(R.id.mButtonInfoText);
    }

}
