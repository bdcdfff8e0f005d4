/*
 * First login step: takes a mobile number and asks the server, through ApiServices.getLogin, to
 * start a login for it. On a status of "1" it hands the number to LoginOTPActivity in the "mobno"
 * extra and closes. ButterKnife wires the layout's views and the login click when onCreate calls
 * bind, so the fields are null before that call. The toolbar's back arrow opens MainActivity
 * instead of just finishing.
 */
package com.vellenix.customernew.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellenix.customernew.R;
import com.vellenix.customernew.response.Loginrespose;
import com.vellenix.customernew.service.ApiClient;
import com.vellenix.customernew.service.ApiServices;
import com.vellenix.customernew.util.NetworkConnection;
import com.vellenix.customernew.util.ToastHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    /**
     * Set directly by the generated binding, so the field cannot be private.
     */
    @BindView(R.id.edtMobLogin)
    EditText edtMobLogin;
    @BindView(R.id.txtLogin)
    TextView txtLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Must run after setContentView, since the binding looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);

        toolbar.setNavigationIcon(R.drawable.ic_keyboard_arrow_left_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this,MainActivity.class));
                // Finishing after starting MainActivity keeps this screen off the back stack.
                finish();
            }
        });
    }

    @OnClick(R.id.txtLogin)
    public void login() {
        if (NetworkConnection.checkConnection(getApplicationContext())) {

            // Read and trimmed once, so the callback forwards exactly the number that was sent. An
            // empty field is still sent; there is no local check.
            final String sMobNo = edtMobLogin.getText().toString().trim();

            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Login Validating...");
            progressDialog.show();

            ApiServices service = ApiClient.getClient().create(ApiServices.class);
            Call<Loginrespose> call = service.getLogin(sMobNo);
            call.enqueue(new Callback<Loginrespose>() {
                @Override
                public void onResponse(Call<Loginrespose> call, Response<Loginrespose> response) {
                    // A non-2xx response gives a null body: it is handled as a failure.
                    Loginrespose loginResponse = response.body();
                    if (loginResponse == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }

                    String sStatus = String.valueOf(loginResponse.getStatus());
                    String sMessage = loginResponse.getMessage();
                    loginResponse.getOtp();
                    loginResponse.getApiKey();

                    // Any status other than "1" keeps the user on this screen with the server's
                    // message, so they can correct the number and retry.
                    if (sStatus.equals("1")){
                        progressDialog.dismiss();
                        ToastHelper.make(LoginActivity.this, true,sMessage);
                        Intent intent = new Intent(LoginActivity.this, LoginOTPActivity.class);
                        // The key must match the getStringExtra("mobno") call in LoginOTPActivity.
                        intent.putExtra("mobno",sMobNo);
                        startActivity(intent);
                        finish();

                    }else
                    {
                        progressDialog.dismiss();
                        ToastHelper.make(LoginActivity.this, true, sMessage);
                    }
                }


                @Override
                public void onFailure(Call<Loginrespose> call, Throwable t) {
                    progressDialog.dismiss();
                    // The same fixed message is shown for network errors and for non-2xx responses
                    // passed on from onResponse.
                    ToastHelper.make(LoginActivity.this, true, "Something went wrong Try again some time");

                }
            });
        } else {
            ToastHelper.make(LoginActivity.this, true, "Please check your internet connection");

        }
    }
}
