/*
 * Inflates the total_view layout into this LinearLayout and keeps a reference to its text view,
 * which shows a running total. Outside the layout editor the label starts as the format string
 * filled with 0.00.
 */
package au.com.dorromex.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import au.com.dorromex.R;

public class CarTotalView extends LinearLayout {

    CarTextView mTotalTextView;

    public CarTotalView(Context context) {
        super(context);
        initLayout();
    }

    public CarTotalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    private void initLayout() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With a root given, the inflated view is attached to this layout, so findViewById below
        // searches its children.
        inflater.inflate(R.layout.total_view, this);
        mTotalTextView = (CarTextView) findViewById(R.id.mTotalTextView);

        if (isInEditMode()) {
            return;
        }

        // The float 0.00f is substituted into the format resource to give the starting total.
        setText(getContext().getString(R.string.format_working_total, 0.00f));
    }

    /**
     * set text
     *
     * @param text
     */
    public void setText(String text) {
        if (mTotalTextView != null) {
            mTotalTextView.setText(text);
        }
    }
}
