/*
 * Shows the bind layout and places one FreeScanLocalDeviceBindFragment in its fl_device_bind
 * container; the fragment does the binding.
 */
package com.tuya.smart.deviceconfig.auto.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.deviceconfig.auto.fragment.FreeScanLocalDeviceBindFragment;

import unnamed.R;

/** Hosts the local-network bind step; the fragment sets the result and finishes it. */
public class DeviceBindActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deviceconfig_activity_bind);
        // After a recreation, the fragment manager restores the fragment it already holds, so
        // adding only on a fresh start keeps one fragment instead of two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_device_bind, new FreeScanLocalDeviceBindFragment()).commit();
        }
    }
}
