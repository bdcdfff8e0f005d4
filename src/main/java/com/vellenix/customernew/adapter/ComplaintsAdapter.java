/*
 * Lists the customer's complaints in a RecyclerView, one row per Complaint, showing its PNR,
 * pickup and drop locations, date and complaint text. Rows are display-only, with no listeners
 * attached.
 */
package com.vellenix.customernew.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellenix.customernew.R;
import com.vellenix.customernew.response.Complaint;

import java.util.List;

public class ComplaintsAdapter extends RecyclerView.Adapter<ComplaintsAdapter.ViewHolder> {
    private List<Complaint> complaints;
    private int rowLayout;
    private Context context;
    private String sTripID;

    /**
     * The list is kept by reference, so changes the caller makes to it show after the adapter is
     * notified.
     */
    public ComplaintsAdapter(List<Complaint> complaintList, int rowLayout, Context context) {
        this.complaints = complaintList;
        this.rowLayout = rowLayout;
        this.context = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(rowLayout, viewGroup, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.txtPNR.setText(complaints.get(i).getPNRNo());
        viewHolder.txtPickLoc.setText(complaints.get(i).getPickupLoc());
        viewHolder.txtDropLoc.setText(complaints.get(i).getDropLoc());
        viewHolder.txtDate.setText(complaints.get(i).getComplaintDate());
        viewHolder.txtComplaint.setText(complaints.get(i).getComplaint());

    }


    @Override
    public int getItemCount() {
        return complaints.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtPNR;
        private TextView txtPickLoc;
        private TextView txtDropLoc;
        private TextView txtDate;
        private TextView txtComplaint;

        /**
         * Resolves the row's text views once; each id must be present in rowLayout for binding to
         * work.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            txtPNR=(TextView)itemView.findViewById(R.id.txtPNR);
            txtPickLoc=(TextView)itemView.findViewById(R.id.txtPickupLoc);
            txtDropLoc=(TextView)itemView.findViewById(R.id.txtDropLoc);
            txtDate=(TextView)itemView.findViewById(R.id.txtDate);
            txtDropLoc=(TextView)itemView.findViewById(R.id.txtDropLoc);
            txtComplaint=(TextView)itemView.findViewById(R.id.txtComplaint);
        }
    }
}
