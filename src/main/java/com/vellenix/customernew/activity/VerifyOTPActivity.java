/*
 * Sends the mobile number and the typed OTP to validate. When the server answers status 1, it
 * stores the customer's details in SaveData and moves to LocationServiceActivity. The saved
 * "sCustomerID" is what the booking and trip screens later send as the customer id. Any other
 * status leaves the user here with the server's message, so they can retype the code.
 */
package com.vellenix.customernew.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellenix.customernew.R;
import com.vellenix.customernew.response.ValidateOTPRespose;
import com.vellenix.customernew.service.ApiClient;
import com.vellenix.customernew.service.ApiServices;
import com.vellenix.customernew.util.NetworkConnection;
import com.vellenix.customernew.util.SaveData;
import com.vellenix.customernew.util.ToastHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Shows the mobile number passed in as "mobno" and checks the typed OTP for it, as
 * LoginOTPActivity does.
 */
public class VerifyOTPActivity extends AppCompatActivity {

    @BindView(R.id.edtOTP)
    EditText edtOTP;
    @BindView(R.id.txtDisplay)
    TextView txtDisplay;
    private String inMob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_otp);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ButterKnife.bind(this);
        // The caller must pass the number in; it is both shown on screen and sent in verifyOTP.
        inMob = getIntent().getStringExtra("mobno");
        txtDisplay.setText(inMob);
    }

    public void verifyOTP() {
        // With no connection only a toast appears and no request is made.
        if (NetworkConnection.checkConnection(getApplicationContext())) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("OTP Validating...");
            progressDialog.show();

            ApiServices service = ApiClient.getClient().create(ApiServices.class);
            Call<ValidateOTPRespose> call = service.validate(inMob, edtOTP.getText().toString().trim());
            call.enqueue(new Callback<ValidateOTPRespose>() {
                @Override
                public void onResponse(Call<ValidateOTPRespose> call, Response<ValidateOTPRespose> response) {
                    ValidateOTPRespose otpResponse = response.body();
                    // A null body goes to onFailure, so in both cases the dialog closes and the
                    // same fixed message is shown.
                    if (otpResponse == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    progressDialog.dismiss();
                    ToastHelper.make(VerifyOTPActivity.this, true, otpResponse.getMessage());
                    // String.valueOf on a null status yields "null", so a missing status counts as
                    // a rejected code.
                    if (String.valueOf(otpResponse.getStatus()).equals("1")) {
                        // Each value is written under its own key with the application context;
                        // other screens read these keys back through SaveData.getData.
                        SaveData.saveData("sCustomerID", String.valueOf(otpResponse.getCustomerId()), getApplicationContext());
                        SaveData.saveData("scustomer_name", otpResponse.getCustomerName(), getApplicationContext());
                        SaveData.saveData("customer_code", otpResponse.getCustomerCode(), getApplicationContext());
                        SaveData.saveData("gender", otpResponse.getGender(), getApplicationContext());
                        SaveData.saveData("mobile_number", otpResponse.getMobileNumber(), getApplicationContext());
                        startActivity(new Intent(VerifyOTPActivity.this, LocationServiceActivity.class));
                        // finish removes the OTP screen, so Back from the signed-in screen does
                        // not return to it.
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<ValidateOTPRespose> call, Throwable t) {
                    progressDialog.dismiss();
                    ToastHelper.make(VerifyOTPActivity.this, true, "Something went wrong Try Again some time");
                }
            });
        } else {
            ToastHelper.make(VerifyOTPActivity.this, true, "Please check your internet connection");
        }
    }
}
