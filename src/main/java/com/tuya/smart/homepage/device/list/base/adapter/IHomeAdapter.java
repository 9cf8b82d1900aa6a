package com.tuya.smart.homepage.device.list.base.adapter;

import com.tuya.smart.android.mvp.presenter.BasePresenter;

import java.util.List;

/**
 * A home list adapter: builds its rows from the home's items and hands its presenter to its rows.
 *
 * @param <T> the home item type
 */
public interface IHomeAdapter<T> {
    void setHomeItems(List<T> items);

    /**
     * The rows get this presenter to hand their taps to.
     */
    void setPresenter(BasePresenter presenter);

    /** Releases the rows; the adapter is not used afterwards. */
    void release();
}
