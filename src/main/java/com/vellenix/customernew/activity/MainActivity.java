/*
 * Entry screen with three buttons. Two open LoginActivity and SignupActivity on top of this
 * screen, which stays in the back stack, and the third opens the dialer.
 */
package com.vellenix.customernew.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.vellenix.customernew.R;

/**
 * Welcome screen and the app's start: Login, Sign up, or dial the phone-booking number.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        findViewById(R.id.txtMainLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
            }
        });
        findViewById(R.id.txtMainSignup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, SignupActivity.class));
            }
        });
        findViewById(R.id.txtPhoneBooking).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only fills the number into the dialer for the user to confirm; it
                // places no call and needs no call permission. The "tel:" prefix turns the string
                // resource into a phone URI.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.booking_number))));
            }
        });
    }
}
