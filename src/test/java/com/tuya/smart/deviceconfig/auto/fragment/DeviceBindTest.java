/*
 * Checks how the bind screen ends for two families. The current family is switched before the
 * screen starts, and the screen is expected to be finishing with RESULT_OK either way. The
 * configStatus extra and the home's device list in the SDK data cache then tell whether the bind
 * took: family 1 gains "dev_plug_new", and family 2 ends with configStatus false and no such
 * device.
 */
package com.tuya.smart.deviceconfig.auto.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.deviceconfig.auto.activity.DeviceBindActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.FamilyServiceImpl;
import unnamed.Screens;
import unnamed.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class DeviceBindTest {

    private static Activity bindInto(long homeId, String name) {
        // The service is found by the abstract service's class name and used as FamilyServiceImpl.
        // The switch runs before Screens.start so that the bind screen works on the chosen home.
        FamilyServiceImpl families = ServiceLocator.getInstance().findService(AbsFamilyService.class.getName());
        families.switchFamily(homeId, name);
        return Screens.start(new Intent(RuntimeEnvironment.getApplication(), DeviceBindActivity.class));
    }

    private static boolean hasDevice(long homeId, String devId) {
        // Walks the home's device list in the SDK data cache. devId.equals is used so that a
        // device with a null id simply does not match.
        for (DeviceBean device : TuyaHomeSdk.getDataInstance().getHomeBean(homeId).getDeviceList()) {
            if (devId.equals(device.getDevId())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theFoundDeviceJoinsTheCurrentFamily() {
        Activity screen = bindInto(1L, "My Home");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("dev_plug_new", result.getStringExtra("configId"));
        assertTrue(result.getBooleanExtra("configStatus", false));
        assertTrue(hasDevice(1L, "dev_plug_new"));
    }

    @Test
    public void aFailedBindEndsWithConfigStatusFalse() {
        Activity screen = bindInto(2L, "Holiday Home");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertFalse(shadowOf(screen).getResultIntent().getBooleanExtra("configStatus", true));
        assertFalse(hasDevice(2L, "dev_plug_new"));
    }
}
