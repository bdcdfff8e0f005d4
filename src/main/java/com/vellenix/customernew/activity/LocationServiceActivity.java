/*
 * Hosts the signed-in screens in one container and gates the booking screen behind location
 * access. Each toolbar menu choice builds a fresh fragment and swaps it into R.id.frame through
 * showFragment. That swap replaces whatever is there without a back-stack entry, so pressing Back
 * leaves the activity instead of stepping through earlier screens. userSignIn and
 * onRequestPermissionsResult form a loop: a missing permission triggers a request, and a granted
 * result calls userSignIn again, which then checks that a location provider is on. back swaps this
 * activity for the welcome screen.
 */
package com.vellenix.customernew.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.vellenix.customernew.R;
import com.vellenix.customernew.fragment.fragmentAboutUs;
import com.vellenix.customernew.fragment.fragmentBookedRides;
import com.vellenix.customernew.fragment.fragmentComplaints;
import com.vellenix.customernew.fragment.fragmentHome;
import com.vellenix.customernew.fragment.fragmentPackageType;
import com.vellenix.customernew.fragment.fragmentProfileDetails;
import com.vellenix.customernew.fragment.fragmentTripHistory;
import com.vellenix.customernew.util.ToastHelper;

/**
 * The signed-in home: checks the location service, then hosts every screen in R.id.frame; the
 * toolbar's menu opens each of them.
 */
public class LocationServiceActivity extends AppCompatActivity {

    /**
     * Request code shared by the request in userSignIn and the check in
     * onRequestPermissionsResult, so the result can be matched to that request.
     */
    private static final int REQUEST_LOCATION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_service);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ButterKnife.bind(this);
    }

    /**
     * With the location permission and a location provider on, opens the booking map; otherwise
     * asks for the permission, or to turn location on.
     */
    public void userSignIn() {
        // Only fine location is tested, though fine and coarse are requested together. The method
        // returns at once because the answer arrives later through onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
            return;
        }
        LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Either GPS or network is enough. With both off, the user is sent to the system location
        // settings, and nothing here runs userSignIn again on return.
        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            showFragment(new fragmentHome());
        } else {
            ToastHelper.make(this, true, "Please turn on location");
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, fine location, is checked. A denial, or the empty result arrays
        // Android delivers for a cancelled request, ends the flow with no message.
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            userSignIn();
        }
    }

    public void back() {
        // Finishing after starting MainActivity removes this screen from the task, so Back from
        // the welcome screen does not return here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled id returns true to mark the event consumed; any other id falls through to
        // the superclass.
        switch (item.getItemId()) {
            case R.id.menuBookRide:
                showFragment(new fragmentHome());
                return true;
            case R.id.menuPackage:
                showFragment(new fragmentPackageType());
                return true;
            case R.id.menuBookedRides:
                showFragment(new fragmentBookedRides());
                return true;
            case R.id.menuTripHistory:
                showFragment(new fragmentTripHistory());
                return true;
            case R.id.menuComplaints:
                showFragment(new fragmentComplaints());
                return true;
            case R.id.menuProfile:
                showFragment(new fragmentProfileDetails());
                return true;
            case R.id.menuAboutUs:
                showFragment(new fragmentAboutUs());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showFragment(Fragment fragment) {
        // commit only schedules the swap on the main thread, so the new fragment is not yet in
        // place when this method returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).commit();
    }
}
