/*
 * Holds one trip's JSON record for Jackson, binding each listed key to a typed field through
 * annotated getter and setter pairs. Keys that match no field are kept in a side map and written
 * back, and null fields are left out of the output.
 */
package com.vellenix.customernew.response;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "PickupLoc",
        "DropLoc",
        "PNR_No",
        "Trip_Id",
        "Total_distance",
        "Collect_fare",
        "Trip_waiting_time",
        "Trip_end_time"
})
public class Trip {

    // Each field and its getter and setter carry the same key, so changing one annotation alone
    // would make reading and writing use different keys.
    @JsonProperty("PickupLoc")
    private String pickupLoc;
    @JsonProperty("DropLoc")
    private String dropLoc;
    @JsonProperty("PNR_No")
    private String pNRNo;
    // Trip_Id is the only number here: a JSON value such as "abc" cannot become an Integer and
    // makes Jackson fail the whole read, while the text fields take any string.
    @JsonProperty("Trip_Id")
    private Integer tripId;
    @JsonProperty("Total_distance")
    private String totalDistance;
    @JsonProperty("Collect_fare")
    private String collectFare;
    @JsonProperty("Trip_waiting_time")
    private String tripWaitingTime;
    @JsonProperty("Trip_end_time")
    private String tripEndTime;
    // Ignored so the map is not written as a nested key of its own; its entries reach the JSON
    // only through the any-getter.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("PickupLoc")
    public String getPickupLoc() {
        return pickupLoc;
    }

    @JsonProperty("PickupLoc")
    public void setPickupLoc(String pickupLoc) {
        this.pickupLoc = pickupLoc;
    }

    @JsonProperty("DropLoc")
    public String getDropLoc() {
        return dropLoc;
    }

    @JsonProperty("DropLoc")
    public void setDropLoc(String dropLoc) {
        this.dropLoc = dropLoc;
    }

    @JsonProperty("PNR_No")
    public String getPNRNo() {
        return pNRNo;
    }

    @JsonProperty("PNR_No")
    public void setPNRNo(String pNRNo) {
        this.pNRNo = pNRNo;
    }

    @JsonProperty("Trip_Id")
    public Integer getTripId() {
        return tripId;
    }

    @JsonProperty("Trip_Id")
    public void setTripId(Integer tripId) {
        this.tripId = tripId;
    }

    @JsonProperty("Total_distance")
    public String getTotalDistance() {
        return totalDistance;
    }

    @JsonProperty("Total_distance")
    public void setTotalDistance(String totalDistance) {
        this.totalDistance = totalDistance;
    }

    @JsonProperty("Collect_fare")
    public String getCollectFare() {
        return collectFare;
    }

    @JsonProperty("Collect_fare")
    public void setCollectFare(String collectFare) {
        this.collectFare = collectFare;
    }

    @JsonProperty("Trip_waiting_time")
    public String getTripWaitingTime() {
        return tripWaitingTime;
    }

    @JsonProperty("Trip_waiting_time")
    public void setTripWaitingTime(String tripWaitingTime) {
        this.tripWaitingTime = tripWaitingTime;
    }

    @JsonProperty("Trip_end_time")
    public String getTripEndTime() {
        return tripEndTime;
    }

    @JsonProperty("Trip_end_time")
    public void setTripEndTime(String tripEndTime) {
        this.tripEndTime = tripEndTime;
    }

    // Returns the live map rather than a copy, so callers that add or remove entries change what
    // this object writes out.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each key no field claims; a repeated key replaces the earlier value,
    // and HashMap order leaves extras in no fixed output order.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
