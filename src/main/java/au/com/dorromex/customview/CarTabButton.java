/*
 * Inflates a tab layout holding a highlight icon, a label and a badge counter into this
 * RelativeLayout, then applies the label's font and text from XML attributes. Selection is shown
 * only through opacity: selected tabs are fully opaque and unselected ones half transparent. The
 * XML constructor must run init before setAttribute, because the attribute step writes into the
 * text view that inflation finds.
 */
package au.com.dorromex.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import au.com.dorromex.R;

import com.google.common.base.Optional;

public class CarTabButton extends RelativeLayout {

    ImageView mIconHighlight;
    CarTextView mTextView;
    CarTextView mTextViewBadgeNumber;

    public CarTabButton(Context context) {
        super(context);
        init();
    }

    public CarTabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        setAttribute(context, attrs);
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing attachToRoot true adds the inflated children to this layout, so the lookups
        // below find them under the returned view.
        View view = inflater.inflate(R.layout.tab_button_layout, this,true);
        mIconHighlight = (ImageView) view.findViewById(R.id.mTabIconHighlight);
        mTextView = (CarTextView) view.findViewById(R.id.mTabTextView);
        mTextViewBadgeNumber = (CarTextView) view.findViewById(R.id.mTabBadgeNumber);

        // In the layout editor the unselected dimming is skipped, so previews render at full
        // opacity.
        if (isInEditMode()) {
            return;
        }

        setSelected(false);
    }

    private void setAttribute(Context context, AttributeSet attrs) {
        // Index 0 of each styleable is read; a missing value becomes an absent Optional, and the
        // array is recycled before the value is used.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TypefaceTextView);
        Optional<String> optionalTypefaceTextView = Optional.fromNullable(typedArray.getString(0));
        typedArray.recycle();

        if (optionalTypefaceTextView.isPresent()) {
            loadFont(getContext(), optionalTypefaceTextView.get());
        } else {
            // Without a font attribute, the font name comes from the string resource as a
            // fallback.
            loadFont(getContext(), getContext().getString(R.string.sf_ui_text_light));
        }

        typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TabBarButton);
        Optional<String> opTextView = Optional.fromNullable(typedArray.getString(0));
        typedArray.recycle();
        // The label is only set when the XML supplies one, leaving the inflated layout's text
        // otherwise.
        if (opTextView.isPresent()) {
            this.setText(opTextView.get());
        }
    }

    public void setText(String text) {
        if (mTextView != null) {
            mTextView.setText(text);
        }
    }

    public void setText(int resId) {
        mTextView.setText(resId);
    }

    /**
     * Set tab badge number
     *
     * @param badge
     */
    public void setBadgeNumber(int badge) {

        // Zero or negative hides the badge; e.g. 3 shows "3" and animates the scale back to 1
        // after an earlier hide shrank it to 0.
        if (badge > 0) {
            mTextViewBadgeNumber.setVisibility(VISIBLE);
            mTextViewBadgeNumber.setText(String.valueOf(badge));
            mTextViewBadgeNumber.animate().scaleX(1).scaleY(1).start();
        } else {
            mTextViewBadgeNumber.setVisibility(GONE);
            mTextViewBadgeNumber.animate().scaleX(0).scaleY(0).start();
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            setAlpha(1.0f);
        } else {
            setAlpha(0.5f);
        }
    }

    public void loadFont(Context context, String fontName) {
        if (mTextView != null) {
            mTextView.loadFont(context, fontName);
        }
    }
}
