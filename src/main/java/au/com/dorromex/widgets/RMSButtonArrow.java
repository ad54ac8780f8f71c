/*
 * Frame layout that inflates a text view next to an arrow icon and tints the text, the hint and
 * the icon with the settings' first primary colour. The text and hint setters are passed on to the
 * inner text view, and the attributes constructor fills them from XML.
 */
package au.com.dorromex.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import au.com.dorromex.R;
import au.com.dorromex.stograte.UserInfoManager;

public class RMSButtonArrow extends FrameLayout {

    private RMSPrimaryTextView mTextView;
    private ImageView mArrowIcon;

    public RMSButtonArrow(Context context) {
        super(context);
        init();
    }

    public RMSButtonArrow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // Attributes are read after init because setText and setHint need mTextView, which exists
        // only once the layout is inflated.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RMSButtonArrow);

        String mText = ta.getString(R.styleable.RMSButtonArrow_text);
        String mHint = ta.getString(R.styleable.RMSButtonArrow_hint);

        setText(mText);
        setHint(mHint);

        ta.recycle();
    }

    private void init() {
        // Inflates straight into this view, so the children are attached here.
        LayoutInflater.from(getContext()).inflate(R.layout.button_arrow, this);
        mTextView = (RMSPrimaryTextView) findViewById(R.id.mWButtonArrowTextView);
        mArrowIcon = (ImageView) findViewById(R.id.mWButtonArrowIcon);
        mTextView.setTextColor(Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getPrimaryColor01()));
        mTextView.setHintTextColor(Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getPrimaryColor01()));
        // SRC_IN keeps the icon's shape from its alpha and replaces its colours with the tint.
        mArrowIcon.getDrawable().setColorFilter(Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getPrimaryColor01()), PorterDuff.Mode.SRC_IN);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public void setHint(String hint) {
        mTextView.setHint(hint);
    }
}
