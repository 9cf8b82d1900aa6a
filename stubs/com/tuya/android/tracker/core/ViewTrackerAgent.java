/* Stand-in for the tracking SDK's view agent: it records the clicks, long clicks, switch changes, item clicks and events it is told of, nothing more. */
package com.tuya.android.tracker.core;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.List;

public class ViewTrackerAgent {
    private static final List<Integer> CLICKS = new ArrayList<>();
    private static final List<Integer> LONG_CLICKS = new ArrayList<>();
    private static final List<String> CHECKED_CHANGES = new ArrayList<>();
    private static final List<String> ITEM_CLICKS = new ArrayList<>();
    private static final List<String> EVENTS = new ArrayList<>();

    public static void onClick(View view) {
        CLICKS.add(view.getId());
    }

    public static void onLongClick(View view) {
        LONG_CLICKS.add(view.getId());
    }

    public static void onCheckedChanged(CompoundButton button, boolean isChecked) {
        CHECKED_CHANGES.add(button.getId() + "=" + isChecked);
    }

    public static void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ITEM_CLICKS.add(parent.getId() + "[" + position + "]");
    }

    public static void onEvent(String eventId) {
        EVENTS.add(eventId);
    }
}
