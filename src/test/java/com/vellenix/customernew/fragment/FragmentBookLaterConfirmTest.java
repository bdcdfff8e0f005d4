/*
 * Builds the location-service activity with the extras of a later booking, puts the confirmation
 * fragment into its frame and checks the fields the fragment fills from those extras. It then runs
 * the activity through pause, resume, stop and destroy, so the test fails if the fragment's map
 * handling throws at any of those steps.
 */
package com.vellenix.customernew.fragment;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.vellenix.customernew.R;
import com.vellenix.customernew.activity.LocationServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentBookLaterConfirmTest {

    @Test
    public void opensWithTheLaterBookingExtrasAndItsMapThroughItsLifecycle() {
        // The permission is granted before the activity is built, so setup runs with it already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationServiceActivity.class)
                .putExtra("cid", "7").putExtra("pickLo", "MG Road").putExtra("DropLo", "Airport").putExtra("fare", "420")
                .putExtra("lat", "12.97").putExtra("lon", "77.59").putExtra("bookType", "B").putExtra("dateTime", "05-03-2030 09:05");
        ActivityController<LocationServiceActivity> controller = Robolectric.buildActivity(LocationServiceActivity.class, intent).setup();
        LocationServiceActivity activity = controller.get();
        // commitNow attaches the fragment at once, so its views can be read on the next lines.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frame, new fragmentBookLaterConfirm()).commitNow();

        String shown = "";
        for (int id : new int[]{R.id.edtpickuploc, R.id.edtdroploc, R.id.txtApproxFare, R.id.txtDateTime, R.id.txtVehicleType}) {
            shown += ((TextView) activity.findViewById(id)).getText() + "|";
        }
        // The bookType extra B is shown as Sedan in the vehicle field.
        assertEquals("MG Road|Airport|420|05-03-2030 09:05|Sedan|", shown);
        assertTrue(activity.findViewById(R.id.mapView).findViewById(2).isShown());
        controller.pause().resume().pause().stop().destroy();
    }
}
