/*
 * Wraps the "complaints" array. getComplaints returns null when that key is absent, and any other
 * keys are ignored.
 */
package com.vellenix.customernew.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Answer to complaints.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ComplaintListRespose {

    @JsonProperty("complaints")
    private List<Complaint> complaints;

    public List<Complaint> getComplaints() {
        return complaints;
    }
}
