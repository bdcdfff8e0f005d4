/*
 * Walks through the screen that hosts the app's fragments. The check-service button first asks for
 * location permission, then asks for location to be turned on, and shows fragmentHome only once a
 * provider is enabled; back returns to MainActivity. A second test clicks each navigation-menu
 * item and expects its fragment to be in the frame and resumed.
 */
package com.vellenix.customernew.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;

import com.vellenix.customernew.AppTestBase;
import com.vellenix.customernew.R;
import com.vellenix.customernew.fragment.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LocationServiceActivityTest extends AppTestBase {

    /**
     * The network is removed before setup, so NetworkConnection reports no connection for
     * everything the screen starts.
     */
    private LocationServiceActivity openOffline() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        return Robolectric.setupActivity(LocationServiceActivity.class);
    }

    private static Fragment shown(LocationServiceActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    @Test
    public void checkServiceAsksPermissionThenLocationThenOpensHomeAndBackGoesToWelcome() {
        LocationServiceActivity activity = openOffline();
        ShadowActivity shadow = shadowOf(activity);
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Both providers are off, so after permission is granted the screen has to send the user
        // to location settings.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);

        activity.findViewById(R.id.txtCheckService).performClick();
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        // Nothing is placed in the frame while permission is pending.
        assertNull(shown(activity));

        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        // Delivers the result directly with the permissions granted, as the system would after the
        // user allows them.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Please turn on location", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadow.getNextStartedActivity().getAction());

        // Turning on one provider, here the network one, is enough for the next check to open the
        // home fragment.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        idle();
        activity.findViewById(R.id.txtCheckService).performClick();
        // idle() lets the pending fragment transaction commit before the frame is read.
        idle();
        assertTrue(shown(activity) instanceof fragmentHome);

        activity.findViewById(R.id.back).performClick();
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuOpensEachScreenInTheFrame() {
        signIn("7", "M");
        LocationServiceActivity activity = openOffline();
        // The items and screens arrays pair up by index, so a new menu item needs its fragment
        // class at the same position.
        int[] items = {R.id.menuBookRide, R.id.menuPackage, R.id.menuBookedRides, R.id.menuTripHistory,
                R.id.menuComplaints, R.id.menuProfile, R.id.menuAboutUs};
        Class<?>[] screens = {fragmentHome.class, fragmentPackageType.class, fragmentBookedRides.class,
                fragmentTripHistory.class, fragmentComplaints.class, fragmentProfileDetails.class, fragmentAboutUs.class};
        for (int i = 0; i < items.length; i++) {
            assertTrue(shadowOf(activity).clickMenuItem(items[i]));
            idle();
            // The fragment must be resumed, not just added, so one that never reached the resumed
            // state fails here.
            assertTrue(screens[i].getSimpleName(), screens[i].isInstance(shown(activity)) && shown(activity).isResumed());
        }
    }
}
