/*
 * Checks under Robolectric that the application starts with an address repository, no saved places
 * and the default weather settings.
 */
package com.elralio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AddressListManager;
import unnamed.AppStore;
import unnamed.WeatherSettings;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void startsWithItsStoreAndDefaultSettings() {
        // Robolectric creates the application the manifest names before the test runs, so this
        // fails if the manifest names another class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        assertNotNull(AppStore.getInstance().getAddressRepository());
        assertTrue(AddressListManager.getInstance().getOrderedAddresses().isEmpty());

        // The settings are read through AddressListManager, so its instance must already hold the
        // defaults at startup.
        WeatherSettings settings = AddressListManager.getInstance().getSettings();
        assertEquals("08:00", settings.getMorningTime(false));
        assertEquals("18:00", settings.getAfternoonTime(false));
        assertEquals("mbar", settings.getDefaultPressureUnit());
        // Each expected value pins a default, so changing a default in the settings means updating
        // this test.
        assertEquals(50, settings.getPrecipitationRemind());
        assertFalse(settings.isFahrenheitTemperature());
    }
}
