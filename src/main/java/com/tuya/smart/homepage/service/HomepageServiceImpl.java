package com.tuya.smart.homepage.service;

import com.tuya.smart.homepage.api.AbsHomepageService;
import com.tuya.smart.homepage.api.HomepageServiceListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The homepage service: refreshHomepage tells each registered home page that its family's devices
 * changed.
 */
public class HomepageServiceImpl extends AbsHomepageService {
    private final List<HomepageServiceListener> listeners = new ArrayList<>();

    public void addListener(HomepageServiceListener listener) {
        listeners.add(listener);
    }

    @Override
    public void refreshHomepage() {
        for (HomepageServiceListener listener : new ArrayList<>(listeners)) {
            listener.d();
        }
    }

    /** Drops the registered home pages. */
    public void onDestroy() {
        listeners.clear();
    }
}
