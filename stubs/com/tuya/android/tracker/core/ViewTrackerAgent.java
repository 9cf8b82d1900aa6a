/* Stand-in for the tracking SDK's view agent: it records the clicks it is told of, nothing more. */
package com.tuya.android.tracker.core;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewTrackerAgent {
    private static final List<Integer> CLICKS = new ArrayList<>();

    public static void onClick(View view) {
        CLICKS.add(view.getId());
    }
}
