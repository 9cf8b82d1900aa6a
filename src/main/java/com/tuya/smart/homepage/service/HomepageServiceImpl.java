package com.tuya.smart.homepage.service;

import com.tuya.smart.homepage.api.AbsHomepageService;
import com.tuya.smart.homepage.api.HomepageServiceListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The homepage service: refreshHomepage tells each registered home page that its family's devices
 * changed. Home pages are held weakly, as the service outlives them.
 */
public class HomepageServiceImpl extends AbsHomepageService {
    private final List<WeakReference<HomepageServiceListener>> listeners = new ArrayList<>();

    public void addListener(HomepageServiceListener listener) {
        listeners.add(new WeakReference<>(listener));
    }

    @Override
    public void refreshHomepage() {
        // The loop runs over a copy, so a listener that registers another during its callback does
        // not break the iteration.
        for (WeakReference<HomepageServiceListener> reference : new ArrayList<>(listeners)) {
            HomepageServiceListener listener = reference.get();
            // Collected listeners are skipped here but stay in the list until onDestroy.
            if (listener != null) {
                listener.onFamilyDevsChanged();
            }
        }
    }

    /** Called as a home page goes: drops the home pages that are gone. */
    public void onDestroy() {
        // Only cleared references are dropped. Live home pages stay registered.
        listeners.removeIf(reference -> reference.get() == null);
    }
}
