package com.tuya.smart.homepage.device.list.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.Arrays;
import java.util.List;

import unnamed.CategoryGridAdapter;
import unnamed.EmptyItemAdapter;
import unnamed.HomeItemAdapter;
import unnamed.HomeItemDelegate;
import unnamed.HomePresenterHolder;
import unnamed.LastTipDelegate;
import unnamed.ShareTipDelegate;

/**
 * A room page of the home page: the room's devices as category cards, groups, the empty prompt and
 * the tip rows.
 */
public class DeviceListAdapter extends HomeItemAdapter implements HomePresenterHolder {

    public DeviceListAdapter(Context context) {
        super(context);
    }

    @Override
    protected List<HomeItemDelegate> createDelegates(Context context, LayoutInflater inflater) {
        // Arrays.asList gives a fixed-size list, so no delegate can be added to it later.
        return Arrays.asList(new CategoryGridAdapter(inflater, context), new EmptyItemAdapter(inflater, context),
                new LastTipDelegate(inflater, context), new ShareTipDelegate(inflater, context));
    }
}
