/*
 * A horizontally scrolling row of TextView tabs for a ViewPager. setViewPager keeps the pager,
 * listens for page selection and builds the tabs. The strip does not watch the adapter, so refresh
 * must be called again when the pages change. Taps, through setCurrentItem, and swipes, through
 * the page listener, both end in markSelected, so the bold tab follows the current page either
 * way.
 */
package com.tuya.smart.homepage.device.list.base.kahomepage.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * One tab per page title of a ViewPager; a tap selects its page and the selected page's tab is
 * bold.
 */
public class KAHomePagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * A HorizontalScrollView takes a single direct child, so the tabs go into this row, which
     * scrolls as a whole.
     */
    private final LinearLayout tabs;
    private ViewPager viewPager;

    public KAHomePagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabs = new LinearLayout(context);
        addView(tabs);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markSelected(position);
            }
        });
        refresh();
    }

    /** Rebuilds the tabs from the pager's page titles. */
    public void refresh() {
        tabs.removeAllViews();
        // With no pager or no adapter, the count is 0 and refresh only clears the tabs.
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // 12 dp in pixels, for example 24 px at density 2, with half of that, 12 px, used as the
        // top and bottom padding.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            // A final copy lets each click listener keep its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding / 2, padding, padding / 2);
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            tabs.addView(tab);
        }
        // Re-applies bold after the rebuild, because the new TextViews start out normal; with no
        // pager, tab 0 is marked.
        markSelected(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    private void markSelected(int position) {
        // A position outside the tab count leaves every tab normal.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
