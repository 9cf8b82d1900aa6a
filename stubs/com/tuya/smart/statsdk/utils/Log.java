/* Stand-in for the statistics SDK's debug log: it records the lines it is told, nothing more. */
package com.tuya.smart.statsdk.utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Log {
    private static final List<String> LINES = new CopyOnWriteArrayList<>();

    public void a(String tag, String message) {
        LINES.add(tag + ": " + message);
    }
}
