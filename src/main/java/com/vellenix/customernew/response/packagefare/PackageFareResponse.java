package com.vellenix.customernew.response.packagefare;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Answer to farepackage: one fare row per vehicle category.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PackageFareResponse {

    /**
     * Null when the answer has no "fare" field; rows keep the server's order.
     */
    @JsonProperty("fare")
    private List<Fare> fare;

    public List<Fare> getFare() {
        return fare;
    }
}
