/*
 * Maps the triphistory answer's "trip" array onto a list and skips any other keys the server adds.
 */
package com.vellenix.customernew.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Answer to triphistory: the customer's completed trips.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TripHistoryRespose {

    @JsonProperty("trip")
    private List<Trip> trip;

    /**
     * Null when the answer has no "trip" key, not an empty list.
     */
    public List<Trip> getTrip() {
        return trip;
    }
}
