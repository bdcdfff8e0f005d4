/*
 * Collects a customer's sign-up details on one screen and submits them to the registration
 * endpoint. ButterKnife binds the form fields and routes taps on the gender field, the
 * date-of-birth field and the send view to gender, datefun and sendOTP. The gender list and the
 * date picker write the user's choice back into the form. sendOTP checks the fields in a fixed
 * order and calls funRegister only when every check passes. funRegister sends the trimmed values
 * through Retrofit without blocking the screen and shows the server's message in a toast.
 */
package com.vellenix.customernew.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellenix.customernew.R;
import com.vellenix.customernew.response.RegisterResponse;
import com.vellenix.customernew.service.ApiClient;
import com.vellenix.customernew.service.ApiServices;
import com.vellenix.customernew.util.NetworkConnection;
import com.vellenix.customernew.util.ToastHelper;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Implements OnDateSetListener so that the picker opened in funDatePicker reports the chosen date
 * back to onDateSet.
 */
public class SignupActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    @BindView(R.id.edtGender)
    EditText edtGender;

    @BindView(R.id.edtMobNo)
    EditText edtMobNo;

    @BindView(R.id.edtPassword)
    EditText edtPassword;

    @BindView(R.id.edtConfirmPassword)
    EditText edtConfirmPassword;

    @BindView(R.id.edtdob)
    EditText edtdob;

    @BindView(R.id.customer_name)
    EditText customer_name;

    @BindView(R.id.email_id)
    EditText email_id;



    /**
     * Holds the Calendar that onCreate reads to prefill the date of birth with today's date.
     */
    private Calendar c;
    private String convertDate;
    /**
     * Filled again on every gender tap; it is cleared first so that repeated taps do not add the
     * three options twice.
     */
    private ArrayList<String> gender_list = new ArrayList<>();


    @BindView(R.id.txtSendOTP)
    TextView txtSendOTP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Binding has to follow setContentView because ButterKnife looks the views up in the
        // inflated layout; if it came after the prefill below, edtdob would still be null.
        ButterKnife.bind(this);
        toolbar.setNavigationIcon(R.drawable.ic_keyboard_arrow_left_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow goes to MainActivity, and finish removes this screen so that Back
                // does not return to it.
                startActivity(new Intent(SignupActivity.this, MainActivity.class));
                finish();
            }
        });


        c = Calendar.getInstance();
        // Writes today's date in the same dd-MM-yyyy form that onDateSet uses, so day 5 of month 3
        // shows as 05-03-yyyy.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = df.format(c.getTime());
        edtdob.setText(formattedDate);


    }


    @OnClick(R.id.edtGender)
    public void gender() {
        gender_list.clear();
        gender_list.add("Male");
        gender_list.add("Female");
        gender_list.add("Transgender");

        // setItems needs an array, and the index that the click listener receives points into this
        // same array.
        final CharSequence[] cs = gender_list.toArray(new CharSequence[gender_list.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose your Gender");
        builder.setItems(cs, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                edtGender.setText(cs[item]);
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }


    @OnClick(R.id.edtdob)
    public void datefun() {
        funDatePicker();
    }


    public void funDatePicker() {
        // The picker opens on today's date, and setMaxDate(now) stops the user from picking a date
        // after today.
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                this,
                now.get(Calendar.YEAR), // Initial year selection
                now.get(Calendar.MONTH), // Initial month selection
                now.get(Calendar.DAY_OF_MONTH) // Initial day selection
        );

        dpd.setMaxDate(now);
        dpd.show(getFragmentManager(), "Select Date");


    }


    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The picker's month starts at zero, so 1 is added; day 7 with monthOfYear 0 gives
        // "07-01-" followed by the year.
        String date = convertDate(dayOfMonth) + "-" + convertDate(monthOfYear + 1) + "-" + year;

        edtdob.setText(date);

    }


    /**
     * Pads single-digit values with a leading zero, so 7 becomes "07" while 12 stays "12".
     */
    public String convertDate(int input) {
        return input >= 10 ? String.valueOf(input) : "0" + String.valueOf(input);
    }


    @OnClick(R.id.txtSendOTP)
    public void sendOTP() {
        // The checks run in order and stop at the first failure, so only one toast appears. A
        // mobile number passes once it has at least 10 characters.
        if (edtMobNo.getText().length() == 0) {
            ToastHelper.make(getApplicationContext(), "Please enter your Mobile Number");
        } else if (edtMobNo.getText().length() < 10) {
            ToastHelper.make(getApplicationContext(), "Please Verify your Mobile Number");
        } else if (edtPassword.getText().length() == 0) {
            ToastHelper.make(getApplicationContext(), "Please enter your password");
        } else if (edtConfirmPassword.getText().length() == 0) {
            ToastHelper.make(getApplicationContext(), "Please enter your confirm password");
        } else if (!edtPassword.getText().toString().equals(edtConfirmPassword.getText().toString())) {
            ToastHelper.make(getApplicationContext(), "Password missmatch");
        } else if (edtGender.getText().length() == 0) {
            ToastHelper.make(getApplicationContext(), "Please select your gender");
        } else if (edtdob.getText().length() == 0) {
            ToastHelper.make(getApplicationContext(), "Please enter date of birth");
        } else if (customer_name.getText().length() == 0) {
            ToastHelper.make(getApplicationContext(), "Please enter your name");
        } else if (email_id.getText().length() == 0) {
            ToastHelper.make(getApplicationContext(), "Please enter your email");
        } else if (!isEmailValid(email_id.getText().toString())) {
            ToastHelper.make(getApplicationContext(), "Please enter valid email");
        } else {
            funRegister();
        }
    }


    /**
     * Uses Android's Patterns.EMAIL_ADDRESS, and matches() requires the whole string to fit the
     * pattern.
     */
    boolean isEmailValid(CharSequence email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();

    }


    public void funRegister() {
        // When NetworkConnection reports no connection, no progress dialog is shown and no request
        // is sent.
        if (NetworkConnection.checkConnection(getApplicationContext())) {
            String sMobNo = edtMobNo.getText().toString().trim();
            String sPass = edtPassword.getText().toString().trim();
            String sConfirmPass = edtConfirmPassword.getText().toString().trim();
            String sDate = edtdob.getText().toString().trim();
            String sName = customer_name.getText().toString().trim();
            String sEmail = email_id.getText().toString().trim();
            String sGender = edtGender.getText().toString().trim();

            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Registering...");
            progressDialog.show();
            ApiServices service = ApiClient.getClient().create(ApiServices.class);
            // The arguments go in this order: mobile, password, gender, date of birth, name,
            // email.
            Call<RegisterResponse> call = service.register(sMobNo, sPass, sGender, sDate, sName, sEmail);
            // enqueue returns at once and delivers the result to the callback later, so each
            // branch has to dismiss the progress dialog itself.
            call.enqueue(new retrofit2.Callback<RegisterResponse>() {
                @Override
                public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                    RegisterResponse registerResponse = response.body();
                    // A response without a parsed body is passed to onFailure wrapped in
                    // HttpException, so the dialog still closes and the user sees an error.
                    if (registerResponse == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    String sStatus = String.valueOf(registerResponse.getStatus());
                    String sMessage = registerResponse.getMessage();

                    // Only the status "1" counts as success; in every other case the server's
                    // message is shown and the form is left as it is.
                    if (sStatus.equals("1")) {
                        progressDialog.dismiss();
                        ToastHelper.make(SignupActivity.this, true, sMessage);
                        edtdob.setText("");
                        edtPassword.setText("");
                        edtConfirmPassword.setText("");
                        edtGender.setText("");
                        edtdob.setText("");
                        customer_name.setText("");
                        email_id.setText("");
                    } else {
                        progressDialog.dismiss();
                        ToastHelper.make(SignupActivity.this, true, sMessage);
                    }

                }

                @Override
                public void onFailure(Call<RegisterResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    // t.toString() shows the exception's class name together with its message.
                    ToastHelper.make(SignupActivity.this, true, t.toString());
                }
            });


        } else {
            ToastHelper.make(this, true, "Please check your internet connection");
        }
    }
}
