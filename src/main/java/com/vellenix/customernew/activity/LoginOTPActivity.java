/*
 * Second login step: checks the code sent to the number received from LoginActivity and stores the
 * customer's details on success. The code can be typed and submitted with the verify button, or
 * taken from an incoming SMS. onCreate registers a listener with SmsReceiver that pulls the first
 * four-digit run out of the text, puts it in the field and calls signUp, and onDestroy removes the
 * listener. signUp posts the number and code through ApiServices.validate. On a status of "1" it
 * saves the customer fields with SaveData, where BookedLaterActivity later reads the customer ID,
 * and opens LocationServiceActivity.
 */
package com.vellenix.customernew.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellenix.customernew.R;
import com.vellenix.customernew.response.ValidateOTPRespose;
import com.vellenix.customernew.service.ApiClient;
import com.vellenix.customernew.service.ApiServices;
import com.vellenix.customernew.service.SmsListener;
import com.vellenix.customernew.util.NetworkConnection;
import com.vellenix.customernew.util.SaveData;
import com.vellenix.customernew.util.SmsReceiver;
import com.vellenix.customernew.util.ToastHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class LoginOTPActivity extends AppCompatActivity {

    @BindView(R.id.edtOTPLogin)
    EditText edtOTPLogin;
    @BindView(R.id.txtDisplayLogin)
    TextView txtDisplayLogin;
    /**
     * Mobile number from the "mobno" extra; it is shown on screen and sent with every validation.
     */
    private String inMob;

    /**
     * The group's first alternative is empty and always matches, so the pattern finds four
     * consecutive digits anywhere. In "Code 123456", find returns "1234".
     */
    public Pattern p = Pattern.compile("(|^)\\d{4}");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_otp);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Must follow setContentView; txtDisplayLogin is used just below and is null before this
        // call.
        ButterKnife.bind(this);
        toolbar.setNavigationIcon(R.drawable.ic_keyboard_arrow_left_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginOTPActivity.this,MainActivity.class));
                finish();
            }
        });
        Intent intent = getIntent();
        inMob = intent.getStringExtra("mobno");
        txtDisplayLogin.setText(inMob);

        try{

            // Registers a listener with SmsReceiver; every SMS that arrives while the listener is
            // bound, until this screen is destroyed, triggers a submit.
            SmsReceiver.bindListener(new SmsListener() {
                @Override
                public void messageReceived(String messageText) {
                    Log.d("Text",messageText);

                    if(messageText!=null)
                    {
                        // Its result is unused; it throws for texts shorter than 4 characters, so
                        // those are not passed to it.
                        if (messageText.length() >= 4) funLastFour(messageText);

                        // Fill in the first four-digit code found and submit it
                        Matcher m = p.matcher(messageText);
                        if (m.find()) {
                            // group(0) is the whole match, only the four digits. For example, "OTP
                            // 4821 is valid" fills in "4821" and submits at once, just as a tap on
                            // verify would.
                            edtOTPLogin.setText(m.group(0));
                            signUp();
                        }
                    }
                }
            });
        }catch (Exception e)
        {
            // If binding the listener fails, the screen still works with manual entry.
            e.printStackTrace();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the listener stops later SMS from writing into this screen's views or
        // submitting after the screen is gone.
        SmsReceiver.bindListener(null);
    }

    // Returns the last four characters of the text
    public String funLastFour(String sotp) {
        if(sotp.length() == 4)
            return sotp;
        // Length 4 has already returned, so only lengths 0 to 3 reach this throw.
        if(sotp.length() <= 4) {
            throw new IllegalArgumentException("word has less than 6 characters!");
        }
        // For example, "Code 98765" has length 10, so substring(6) gives "8765".
        return sotp.substring(sotp.length() - 4);
    }
    @OnClick(R.id.txtVerifyOTPLogin)
    public void signUp() {
        if (NetworkConnection.checkConnection(getApplicationContext())) {

            // Read at call time, so the SMS path submits the code it set just before.
            String sOTP = edtOTPLogin.getText().toString().trim();

            //OTP Progress Creating

            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("OTP Validating...");
            progressDialog.show();

            ApiServices service = ApiClient.getClient().create(ApiServices.class);
            Call<ValidateOTPRespose> call = service.validate(inMob, sOTP);
            call.enqueue(new Callback<ValidateOTPRespose>() {
                @Override
                public void onResponse(Call<ValidateOTPRespose> call, Response<ValidateOTPRespose> response) {
                    ValidateOTPRespose loginResponse = response.body();
                    if (loginResponse == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }

                    String sStatus = String.valueOf(loginResponse.getStatus());
                    String sMessage = loginResponse.getMessage();
                    // Stored as text; String.valueOf turns a numeric ID into its decimal form.
                    String sCustomerID = String.valueOf(loginResponse.getCustomerId());
                    String scustomer_name = loginResponse.getCustomerName();
                    String customer_code = loginResponse.getCustomerCode();
                    String gender = loginResponse.getGender();
                    String mobile_number = loginResponse.getMobileNumber();

                    if (sStatus.equals("1")) {
                        progressDialog.dismiss();
                        ToastHelper.make(LoginOTPActivity.this, true, sMessage);
                        //Save Data
                        SaveData.saveData("sCustomerID", sCustomerID, getApplicationContext());
                        SaveData.saveData("scustomer_name", scustomer_name, getApplicationContext());
                        SaveData.saveData("customer_code", customer_code, getApplicationContext());
                        SaveData.saveData("gender", gender, getApplicationContext());
                        SaveData.saveData("mobile_number", mobile_number, getApplicationContext());

                        Intent intent = new Intent(LoginOTPActivity.this, LocationServiceActivity.class);
                        startActivity(intent);
                        // Finishing keeps the OTP screen off the back stack after login.
                        finish();
                    } else {
                        progressDialog.dismiss();
                        ToastHelper.make(LoginOTPActivity.this, true, sMessage);
                    }
                }

                @Override
                public void onFailure(Call<ValidateOTPRespose> call, Throwable t) {
                    progressDialog.dismiss();
                    // The same fixed message is shown for network errors and for non-2xx responses
                    // passed on from onResponse.
                    ToastHelper.make(LoginOTPActivity.this, true, "Something went wrong Try Again some time");

                }
            });
        } else {
            ToastHelper.make(LoginOTPActivity.this, true, "Please check your internet connection");

        }
    }
}
