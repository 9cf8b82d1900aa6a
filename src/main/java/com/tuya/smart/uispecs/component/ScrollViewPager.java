package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The ui-spec pager that layouts name; it pages like a ViewPager.
 */
public class ScrollViewPager extends ViewPager {
    public ScrollViewPager(Context context) {
        super(context);
    }

    /**
     * Needed for inflation from XML, which passes the layout's attributes.
     */
    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
