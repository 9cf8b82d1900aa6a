package com.tuya.smart.homepage.device.list.base.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A room page adapter laid out as a grid; the lookup gives each row's span.
 */
public interface IMultiStyleAdapter {
    /**
     * A row's span must not exceed the grid's span count; with a count of 4, a full-width row
     * takes 4.
     */
    GridLayoutManager.SpanSizeLookup getSpanSizeLookup();
}
