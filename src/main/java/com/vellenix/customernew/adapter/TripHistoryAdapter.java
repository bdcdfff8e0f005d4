/*
 * Shows completed trips in a RecyclerView and lets the customer file a complaint against one. Each
 * row's complaint label opens showReasonDialog with that row's trip id. Done sends the trimmed
 * text through getComplaints, which posts it with Retrofit. On a status of "1" the code replaces
 * R.id.frame with a new fragmentComplaints so the complaint list appears; other statuses and
 * failures only show a toast.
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
import android.widget.TextView;

import com.vellenix.customernew.R;
import com.vellenix.customernew.fragment.fragmentComplaints;
import com.vellenix.customernew.response.ResposeComplaints;
import com.vellenix.customernew.response.Trip;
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

public class TripHistoryAdapter  extends RecyclerView.Adapter<TripHistoryAdapter.ViewHolder>{
    /**
     * Rows are read by index from the list the caller passed in, and its size drives getItemCount.
     */
    private List<Trip> rides;
    private int rowLayout;
    private Context context;
    /**
     * Holds the trip id of the last tapped row; showReasonDialog also receives that id as an
     * argument.
     */
    private String sTripID;

    /**
     * context must be the hosting FragmentActivity, since the success path casts it to swap
     * fragments.
     */
    public TripHistoryAdapter(List<Trip> tripList, int rowLayout, Context context) {
        this.rides = tripList;
        this.rowLayout = rowLayout;
        this.context = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(rowLayout, viewGroup, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        // Distance, collected fare, end time and waiting time come from the Trip as given, with no
        // formatting.
        viewHolder.txtPNR.setText(rides.get(i).getPNRNo());
        viewHolder.txtPickLoc.setText(rides.get(i).getPickupLoc());
        viewHolder.txtDropLoc.setText(rides.get(i).getDropLoc());

        viewHolder.txtKM.setText(rides.get(i).getTotalDistance());
        viewHolder.txtAmt.setText(rides.get(i).getCollectFare());
        viewHolder.txtEndTime.setText(rides.get(i).getTripEndTime());
        viewHolder.txtWaitingTime.setText(rides.get(i).getTripWaitingTime());


        // Uses the position i captured when the row was bound to choose the trip id.
        viewHolder.txtComplaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sTripID = rides.get(i).getTripId().toString();
                showReasonDialog(sTripID);


            }
        });

    }
    /**
     * Reuses R.layout.custom_dialog but reads only its text field. The complaint is the trimmed
     * text, and a blank entry gives a toast instead of a request.
     */
    public void showReasonDialog(final String stripID) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.custom_dialog, null);
        dialogBuilder.setView(dialogView);
        final EditText edtReason = (EditText) dialogView.findViewById(R.id.edtReason);

        dialogBuilder.setTitle("Complaints");
        dialogBuilder.setMessage("Enter your complaints");
        // Tapping a button dismisses the AlertDialog, so after the empty-text toast the user has
        // to tap the complaint label again.
        dialogBuilder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String sComplaints = edtReason.getText().toString().trim();
                if (sComplaints.isEmpty()){
                    ToastHelper.make(context,"Please enter complaints");
                }else {
                    // The complaint text comes first and the trip id second, matching
                    // getComplaints's parameters. getComplaints then calls the service with
                    // customer id, trip id and complaint.
                    getComplaints(sComplaints,stripID);
                }
            }
        });
        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Only shows a toast when NetworkConnection reports no connection. Otherwise it shows a
     * progress dialog that every callback path dismisses.
     */
    private void getComplaints(String sComplaints, String sTripID) {
        if (NetworkConnection.checkConnection(context)) {
            final ProgressDialog progressDialog=new ProgressDialog(context);
            progressDialog.setMessage("Register Complaints...");
            progressDialog.show();
            // The customer id is the value SaveData holds under "sCustomerID".
            String cid = SaveData.getData("sCustomerID",context);
            //Creating an object of our apiInterface
            ApiServices service = ApiClient.getClient().create(ApiServices.class);

            //defining the call
            Call<ResposeComplaints> call = service.complaintsrersponse(cid,sTripID,sComplaints);

            //calling the api
            call.enqueue(new Callback<ResposeComplaints>() {
                // Retrofit delivers this callback on the Android main thread, so the toast and
                // fragment transaction here run on the UI thread.
                @Override
                public void onResponse(Call<ResposeComplaints> call, Response<ResposeComplaints> response) {
                    ResposeComplaints complaints = response.body();
                    // A null body, for example on a non-2xx reply, is handled as a failure.
                    if (complaints == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    // A status of 1 becomes "1" and takes the success branch; any other value only
                    // shows the server message.
                    String sStatus=String.valueOf(complaints.getStatus());
                    String sMessage=complaints.getMessage();

                    if (sStatus.equals("1")){
                        progressDialog.dismiss();
                        ToastHelper.make(context,true,sMessage);
                        // A fresh fragmentComplaints replaces R.id.frame and goes on the back
                        // stack as "home_tag". The cast requires context to be a FragmentActivity.
                        fragmentComplaints fragment = new fragmentComplaints();
                        FragmentTransaction fragmentTransaction = ((FragmentActivity)context).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, fragment);
                        fragmentTransaction.addToBackStack("home_tag").commit();

                    }else {
                        progressDialog.dismiss();
                        ToastHelper.make(context,true,sMessage);
                    }


                }
                // Also reached from onResponse when the body is null. Unlike the cancel flow in
                // BookedRidesAdapter, it shows a fixed message rather than the throwable's text.
                @Override
                public void onFailure(Call<ResposeComplaints> call, Throwable t) {

                    //hiding the progress dialog
                    progressDialog.dismiss();
                    ToastHelper.make(context,true,"Something went wrong Try Again some time");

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
     * Caches the row's views so binding does not look them up again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtPNR;
        private TextView txtPickLoc;
        private TextView txtDropLoc;
        private TextView txtStatus;
        private TextView txtAmt;
        private TextView txtFair;
        private TextView txtKM;
        private TextView txtEndTime;
        private TextView txtWaitingTime;
        private TextView txtComplaint;

        /**
         * Each id must exist in rowLayout; txtAmt here shows the collected fare.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            txtPNR=(TextView)itemView.findViewById(R.id.txtPNR);
            txtPickLoc=(TextView)itemView.findViewById(R.id.txtPickupLoc);
            txtDropLoc=(TextView)itemView.findViewById(R.id.txtDropLoc);
            txtKM=(TextView)itemView.findViewById(R.id.txtKM);
            txtWaitingTime = (TextView)itemView.findViewById(R.id.txtWaitingTime);
            txtEndTime=(TextView)itemView.findViewById(R.id.txtEndTime);
            txtStatus=(TextView)itemView.findViewById(R.id.txtStatus);
            txtAmt=(TextView)itemView.findViewById(R.id.txtAmt);
            txtComplaint=(TextView)itemView.findViewById(R.id.txtComplaint);
        }
    }
}
