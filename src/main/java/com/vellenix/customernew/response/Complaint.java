/*
 * Holds one complaint as read from JSON: the trip's PNR, its pickup and drop places, the complaint
 * date and the complaint text, all as strings. Unknown keys are skipped, and an absent key leaves
 * its field null.
 */
package com.vellenix.customernew.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One complaint with its trip.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Complaint {

    @JsonProperty("PNR_No")
    private String pNRNo;

    @JsonProperty("PickupLoc")
    private String pickupLoc;

    @JsonProperty("DropLoc")
    private String dropLoc;

    @JsonProperty("complaint_date")
    private String complaintDate;

    @JsonProperty("complaint")
    private String complaint;

    public String getPNRNo() {
        return pNRNo;
    }

    public String getPickupLoc() {
        return pickupLoc;
    }

    public String getDropLoc() {
        return dropLoc;
    }

    public String getComplaintDate() {
        return complaintDate;
    }

    public String getComplaint() {
        return complaint;
    }
}
