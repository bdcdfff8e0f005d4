/*
 * Reads the getVehicles answer's "location" array into a list and ignores any keys it does not
 * map.
 */
package com.vellenix.customernew.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Answer to getVehicles.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VehiclesAllRespose extends BaseResponse {

    @JsonProperty("location")
    private List<Location> location;

    /**
     * Null if the answer lacks "location", rather than an empty list.
     */
    public List<Location> getLocation() {
        return location;
    }
}
