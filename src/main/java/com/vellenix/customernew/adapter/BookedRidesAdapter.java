/*
 * Shows booked rides in a RecyclerView and lets the customer cancel one through a reason dialog
 * and a network call. onBindViewHolder fills each row from the list and wires its cancel label to
 * showReasonDialog with that row's trip id. The dialog's Done button passes the chosen reason and
 * an optional description to getCancel. getCancel posts the cancellation with Retrofit and, on a
 * status of "1", swaps a new fragmentBookedRides into R.id.frame so the list is loaded again. The
 * radio choice lives in the sComplaints field: the radio listener sets it and the Done button
 * reads it.
 */
package com.vellenix.customernew.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.vellenix.customernew.R;
import com.vellenix.customernew.fragment.fragmentBookedRides;
import com.vellenix.customernew.response.CancelTripResponse;
import com.vellenix.customernew.response.bookedrides.Bookedrides_model;
import com.vellenix.customernew.service.ApiClient;
import com.vellenix.customernew.service.ApiServices;
import com.vellenix.customernew.util.NetworkConnection;
import com.vellenix.customernew.util.SaveData;
import com.vellenix.customernew.util.ToastHelper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class BookedRidesAdapter extends RecyclerView.Adapter<BookedRidesAdapter.ViewHolder> {
    /**
     * Rows are read from this list by index on every bind; the adapter keeps the caller's list
     * reference, so its current size drives getItemCount.
     */
    private List<Bookedrides_model> rides;
    private int rowLayout;
    private Context context;
    /**
     * sTripID holds the trip id of the last tapped row; sComplaints holds the reason text picked
     * in the open dialog, or empty until one is picked.
     */
    private String sTripID,sComplaints;

    /**
     * context is used for dialogs, toasts, the stored customer id and the fragment swap, so a
     * successful cancel needs it to be the hosting FragmentActivity.
     */
    public BookedRidesAdapter(List<Bookedrides_model> bookedrides_modelList, int rowLayout, Context context) {
        this.rides = bookedrides_modelList;
        this.rowLayout = rowLayout;
        this.context = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(rowLayout, viewGroup, false);
        return new ViewHolder(view);
    }


    /**
     * Fills one row. Every getter result goes straight to setText, and the model code must be
     * non-null because toString() is called on it.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        // Vehicle category code selects the icon and label
        if (rides.get(i).getModel().toString().equals("P")){
            viewHolder.imageCar.setImageResource(R.drawable.v_one);
            viewHolder.txtModel.setText("Auto");
        }else if (rides.get(i).getModel().toString().equals("Q")){
            viewHolder.imageCar.setImageResource(R.drawable.v_two);
            viewHolder.txtModel.setText("Mini Car");
        }else if (rides.get(i).getModel().toString().equals("R")){
            viewHolder.imageCar.setImageResource(R.drawable.v_three);
            viewHolder.txtModel.setText("Sedan Car");
        }else if (rides.get(i).getModel().toString().equals("S")){
            viewHolder.imageCar.setImageResource(R.drawable.v_four);
            viewHolder.txtModel.setText("Suv Car");
        }

        viewHolder.txtPNR.setText(rides.get(i).getPNRNo());
        viewHolder.txtPickLoc.setText(rides.get(i).getPickupLoc());
        viewHolder.txtDropLoc.setText(rides.get(i).getDropLoc());
        viewHolder.txtKM.setText(rides.get(i).getApproxKm());
        viewHolder.txtAmt.setText(rides.get(i).getAmount());
        viewHolder.txtVNo.setText(rides.get(i).getVehicleNo());
        // Prefixes the code for display, e.g. an OTP value 4821 shows as "OTP 4821".
        viewHolder.txtOTP.setText("OTP "+rides.get(i).getOtp());
        viewHolder.txtVehicleModel.setText(rides.get(i).getVehicleModel());
        viewHolder.txtDriverName.setText(rides.get(i).getDriverName());
        viewHolder.txtMobileNo.setText(rides.get(i).getMobileNo());

        // The listener uses the position i captured at bind time, so the trip id comes from the
        // list entry that was at that index when the row was bound.
        viewHolder.txtCancelBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sTripID = rides.get(i).getTripId().toString();
                showReasonDialog(sTripID);
            }
        });

    }

    /**
     * Builds the cancel dialog from R.layout.custom_dialog; the trip id is final so the Done
     * handler can hand it to getCancel.
     */
    public void showReasonDialog(final String stripID) {
        sComplaints = "";
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // A null parent is acceptable here because the AlertDialog supplies the container through
        // setView.
        View dialogView = inflater.inflate(R.layout.custom_dialog, null);
        dialogBuilder.setView(dialogView);

        final EditText edtReason = (EditText) dialogView.findViewById(R.id.edtReason);
        RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.myRadioGroup);
        // Maps the three radio ids to fixed reason texts; any other checked id leaves sComplaints
        // as it was.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId==R.id.driverdenied){
                    sComplaints = "Driver Denied Duty";
                }else if (checkedId==R.id.unabletocontact){
                    sComplaints = "Unable to Contact Driver";
                }else if (checkedId==R.id.lateArrival){
                    sComplaints = "Late Arrival";
                }
            }
        });

        dialogBuilder.setTitle("Cancel");
        // Tapping an AlertDialog button dismisses the dialog, so after the "Please enter Reason"
        // toast the user has to tap Cancel Booking again.
        dialogBuilder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The free-text description is optional here; an empty trimmed string is still
                // sent with the reason.
                String sDescription = edtReason.getText().toString().trim();

                // sComplaints is cleared when the dialog opens, so only a reason picked in this
                // dialog counts.
                if (sComplaints == null || sComplaints.isEmpty()){
                    ToastHelper.make(context,"Please enter Reason");
                }else {
                    getCancel(stripID,sComplaints,sDescription);
                }

            }
        });
        // The negative button adds nothing beyond the dialog's own dismissal.
        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Runs only when NetworkConnection reports a connection; otherwise it shows a toast and sends
     * nothing.
     */
    private void getCancel(String sTripID, String complaint, String description) {
        if (NetworkConnection.checkConnection(context)) {
            // Every callback path dismisses this progress dialog: success, a status other than
            // "1", and failure.
            final ProgressDialog progressDialog=new ProgressDialog(context);
            progressDialog.setMessage("Cancel Booking...");
            progressDialog.show();
            // The customer id is the value SaveData holds under the key "sCustomerID". It is sent
            // together with the trip id, reason and description.
            String cid = SaveData.getData("sCustomerID",context);
            //Creating an object of our apiInterface
            ApiServices service = ApiClient.getClient().create(ApiServices.class);

            //defining the call
            Call<CancelTripResponse> call = service.cancelTrip(cid,sTripID,complaint,description);

            //calling the api
            call.enqueue(new Callback<CancelTripResponse>() {
                // enqueue runs the request in the background and delivers these callbacks on the
                // Android main thread, so the dialog, toast and fragment code here runs on the UI
                // thread.
                @Override
                public void onResponse(Call<CancelTripResponse> call, Response<CancelTripResponse> response) {
                    // body() is null when the HTTP status is not 2xx: that is handled as a failure.
                    CancelTripResponse cancelTripResponse = response.body();
                    if (cancelTripResponse == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    // String.valueOf turns the status into text, e.g. a status of 1 becomes "1"
                    // and takes the success branch; any other value takes the else branch and only
                    // shows the server message.
                    String sStatus=String.valueOf(cancelTripResponse.getStatus());
                    String sMessage=cancelTripResponse.getMessage();

                    if (sStatus.equals("1")){
                        progressDialog.dismiss();
                        ToastHelper.make(context,true,sMessage);
                        // Replacing R.id.frame with a fresh fragmentBookedRides reloads the list
                        // after cancelling, and the transaction goes on the back stack as
                        // "home_tag". The cast requires context to be a FragmentActivity.
                        fragmentBookedRides fragment = new fragmentBookedRides();
                        FragmentTransaction fragmentTransaction = ((FragmentActivity)context).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, fragment);
                        fragmentTransaction.addToBackStack("home_tag").commit();
                    }else {
                        progressDialog.dismiss();
                        ToastHelper.make(context,true,sMessage);
                    }


                }
                // Also reached from onResponse when the body is null. It shows the throwable's
                // toString, which for an HttpException includes the HTTP status code.
                @Override
                public void onFailure(Call<CancelTripResponse> call, Throwable t) {

                    //hiding the progress dialog
                    progressDialog.dismiss();
                    ToastHelper.make(context,true,t.toString());

                }
            });
        } else {
            ToastHelper.make(context,true,"Please check your internet connection");
        }
    }

    @Override
    public int getItemCount() {
        return rides.size();
    }

    /**
     * Holds the row's views, looked up once in the constructor so each bind does not search the
     * layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtPNR;
        private TextView txtPickLoc;
        private TextView txtDropLoc;
        private TextView txtKM;
        private TextView txtAmt;
        private TextView txtVNo;
        private TextView txtOTP;
        private TextView txtVehicleModel;
        private TextView txtModel;
        private TextView txtCancelBooking;
        private ImageView imageCar;
        private TextView txtDriverName;
        private TextView txtMobileNo;

        /**
         * Each id must exist in rowLayout; a missing one leaves its field null, and the matching
         * setText in onBindViewHolder would then throw.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            imageCar = (ImageView)itemView.findViewById(R.id.imageCar);
            txtPNR=(TextView)itemView.findViewById(R.id.txtPNR);
            txtPickLoc=(TextView)itemView.findViewById(R.id.txtPickupLoc);
            txtDropLoc=(TextView)itemView.findViewById(R.id.txtDropLoc);
            txtKM = (TextView)itemView.findViewById(R.id.txtKM);
            txtVNo=(TextView)itemView.findViewById(R.id.txtVNo);
            txtModel=(TextView)itemView.findViewById(R.id.txtModel);
            txtVehicleModel=(TextView)itemView.findViewById(R.id.txtVehicleModel);
            txtAmt=(TextView)itemView.findViewById(R.id.txtAmt);
            txtOTP=(TextView)itemView.findViewById(R.id.txtOTP);
            txtCancelBooking = (TextView)itemView.findViewById(R.id.txtCancelBooking);
            txtDriverName = (TextView)itemView.findViewById(R.id.txtDrivername);
            txtMobileNo = (TextView)itemView.findViewById(R.id.txtMobileNo);
        }
    }
}
