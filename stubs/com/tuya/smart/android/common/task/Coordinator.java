/* Stand-in for the device-cloud SDK's task coordinator: runs tagged tasks on a background thread. */
package com.tuya.smart.android.common.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Coordinator {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void postTask(TaggedRunnable task) {
        EXECUTOR.execute(task);
    }

    public abstract static class TaggedRunnable implements Runnable {
        public final String tag;

        public TaggedRunnable(String tag) {
            this.tag = tag;
        }
    }
}
