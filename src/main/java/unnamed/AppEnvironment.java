/*
 * Captures the device model and API level in one unchangeable value; toString gives, for example,
 * "<model>, API 33".
 */
package unnamed;

import android.os.Build;

/**
 * The device and system the module framework starts on.
 */
public class AppEnvironment {
    final String model;
    final int sdkInt;

    private AppEnvironment(String model, int sdkInt) {
        this.model = model;
        this.sdkInt = sdkInt;
    }

    public static AppEnvironment getEnvironment() {
        return new AppEnvironment(Build.MODEL, Build.VERSION.SDK_INT);
    }

    @Override
    public String toString() {
        return model + ", API " + sdkInt;
    }
}
