/*
 * Builds one tab per page of a ViewPager inside a horizontally scrolling strip and keeps the tabs
 * in step with the pager. setViewPager creates the tabs and registers a page listener. Page
 * changes and the two colour setters run updateTabs, which recolours the titles and invalidates
 * the inner TabStrip; its onDraw then underlines the current page's tab. Tabs are built only in
 * setViewPager, so setCustomTabView must be called before it to take effect.
 */
package au.com.dorromex.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Row of tabs, one per page of a ViewPager, titled with the pager's page titles. The selected tab
 * uses the visible colour and is underlined with the colorizer's indicator colour; the others use
 * the invisible colour. Tapping a tab selects its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Colours of the indicator under the selected tab and of the dividers between tabs.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }

    /**
     * Indicator thickness in dp; TabStrip converts it to pixels, so 3 dp at density 2.0 rounds to
     * 6 px.
     */
    private static final int INDICATOR_HEIGHT_DP = 3;

    private final TabStrip mTabStrip;
    private int mTabViewLayoutId;
    private int mTabViewTextViewId;
    /**
     * Title colour of the selected tab, opaque black until set; it is also the indicator colour
     * when no colorizer is set.
     */
    private int mColorItemVisible = 0xFF000000;
    /**
     * Title colour of the unselected tabs, black at half alpha until set.
     */
    private int mColorItemInvisible = 0x80000000;
    private TabColorizer mTabColorizer;
    private ViewPager mViewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least the scroll view's width so the weighted tabs share that
        // width when they fit.
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Tabs are inflated from layoutResId; their titles go into the TextView textViewId.
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        mTabViewLayoutId = layoutResId;
        mTabViewTextViewId = textViewId;
    }

    public void setColorItemVisible(int color) {
        mColorItemVisible = color;
        updateTabs();
    }

    public void setColorItemInvisible(int color) {
        mColorItemInvisible = color;
        updateTabs();
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        mTabColorizer = tabColorizer;
        mTabStrip.invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        // Old tabs are removed first, so a second call rebuilds the row instead of appending to
        // it; a null pager leaves the strip empty.
        mTabStrip.removeAllViews();
        mViewPager = viewPager;
        if (viewPager == null)
            return;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs();
                // Scrolls so the newly selected tab's left edge lines up with the view's left
                // edge.
                View selected = mTabStrip.getChildAt(position);
                if (selected != null)
                    smoothScrollTo(selected.getLeft(), 0);
            }
        });
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null)
            return;
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView;
            TextView titleView;
            // A layout id of 0 means none was set, so a bare TextView serves as both tab and
            // title.
            if (mTabViewLayoutId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip, false);
                // The inflated layout must contain textViewId as a TextView, or the title cannot
                // be set.
                titleView = (TextView) tabView.findViewById(mTabViewTextViewId);
            } else {
                titleView = new TextView(getContext());
                tabView = titleView;
            }
            titleView.setText(adapter.getPageTitle(i));
            // Each listener needs its own final copy of the index; tapping the third tab, for
            // example, calls setCurrentItem(2).
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the strip's width.
            mTabStrip.addView(tabView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabs();
    }

    private void updateTabs() {
        // With no pager, tab 0 counts as selected.
        int selected = mViewPager != null ? mViewPager.getCurrentItem() : 0;
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            View tabView = mTabStrip.getChildAt(i);
            // Finds the title the same way setViewPager built it, so this depends on
            // setCustomTabView not changing afterwards.
            View titleView = mTabViewLayoutId != 0 ? tabView.findViewById(mTabViewTextViewId) : tabView;
            tabView.setSelected(i == selected);
            if (titleView instanceof TextView)
                ((TextView) titleView).setTextColor(i == selected ? mColorItemVisible : mColorItemInvisible);
        }
        // Redraws the strip so the indicator moves under the new tab.
        mTabStrip.invalidate();
    }

    /**
     * Holds the tabs and draws the indicator under the selected one.
     */
    private class TabStrip extends LinearLayout {
        private final Paint mIndicatorPaint = new Paint();
        private final int mIndicatorHeight;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw unless this flag is cleared, and the indicator is drawn
            // there.
            setWillNotDraw(false);
            mIndicatorHeight = Math.round(INDICATOR_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int selected = mViewPager != null ? mViewPager.getCurrentItem() : 0;
            View tab = getChildAt(selected);
            if (tab == null)
                return;
            mIndicatorPaint.setColor(mTabColorizer != null ? mTabColorizer.getIndicatorColor(selected) : mColorItemVisible);
            // The bar runs from the tab's left edge to its right edge across the bottom
            // mIndicatorHeight pixels of the strip.
            canvas.drawRect(tab.getLeft(), getHeight() - mIndicatorHeight, tab.getRight(), getHeight(), mIndicatorPaint);
        }
    }
}
