/*
 * Describes one booked ride as it appears in the bookedride array: status and message, trip
 * identity, route, fare, vehicle and driver details, each bound to a fixed JSON key. Jackson fills
 * fields through the annotated setters when reading and reads them through the getters when
 * writing, leaving null fields out. Keys with no matching field go into a side map and are written
 * back as top-level keys, so unknown data survives a round trip.
 */
package com.vellenix.customernew.response.bookedrides;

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
        "status",
        "message",
        "Trip_Id",
        "PNR_No",
        "PickupLoc",
        "DropLoc",
        "approx_km",
        "Model",
        "Driver_Id",
        "otp",
        "VehicleNo",
        "VehicleRegNo",
        "VehicleModel",
        "MobileNo",
        "DriverName",
        "Amount"
})
public class Bookedrides_model {

    // status, Trip_Id and otp are the Integer fields; a non-numeric JSON value for any of them
    // makes Jackson fail the whole read.
    @JsonProperty("status")
    private Integer status;
    @JsonProperty("message")
    private String message;
    @JsonProperty("Trip_Id")
    private Integer tripId;
    @JsonProperty("PNR_No")
    private String pNRNo;
    @JsonProperty("PickupLoc")
    private String pickupLoc;
    @JsonProperty("DropLoc")
    private String dropLoc;
    // Held as a String, so any parsing into a number is left to the caller.
    @JsonProperty("approx_km")
    private String approxKm;
    @JsonProperty("Model")
    private String model;
    @JsonProperty("Driver_Id")
    private String driverId;
    // A wrapper type, so a missing otp stays null and is left out of the output rather than
    // written as 0.
    @JsonProperty("otp")
    private Integer otp;
    @JsonProperty("VehicleNo")
    private String vehicleNo;
    @JsonProperty("VehicleRegNo")
    private String vehicleRegNo;
    @JsonProperty("VehicleModel")
    private String vehicleModel;
    // These three fields share their names with their JSON keys and with the setter parameters, so
    // each setter needs this. to reach the field instead of reassigning its own parameter.
    @JsonProperty("DriverName")
    private String DriverName;
    @JsonProperty("MobileNo")
    private String MobileNo;
    @JsonProperty("Amount")
    private String Amount;
    // Ignored as a property so the map is not written as a nested object; its entries come out
    // only through the any-getter.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("status")
    public Integer getStatus() {
        return status;
    }

    @JsonProperty("status")
    public void setStatus(Integer status) {
        this.status = status;
    }

    @JsonProperty("message")
    public String getMessage() {
        return message;
    }

    @JsonProperty("message")
    public void setMessage(String message) {
        this.message = message;
    }

    @JsonProperty("Trip_Id")
    public Integer getTripId() {
        return tripId;
    }

    @JsonProperty("Trip_Id")
    public void setTripId(Integer tripId) {
        this.tripId = tripId;
    }

    @JsonProperty("PNR_No")
    public String getPNRNo() {
        return pNRNo;
    }

    @JsonProperty("PNR_No")
    public void setPNRNo(String pNRNo) {
        this.pNRNo = pNRNo;
    }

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

    @JsonProperty("approx_km")
    public String getApproxKm() {
        return approxKm;
    }

    @JsonProperty("approx_km")
    public void setApproxKm(String approxKm) {
        this.approxKm = approxKm;
    }

    @JsonProperty("Model")
    public String getModel() {
        return model;
    }

    @JsonProperty("Model")
    public void setModel(String model) {
        this.model = model;
    }

    @JsonProperty("Driver_Id")
    public String getDriverId() {
        return driverId;
    }

    @JsonProperty("Driver_Id")
    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    @JsonProperty("otp")
    public Integer getOtp() {
        return otp;
    }

    @JsonProperty("otp")
    public void setOtp(Integer otp) {
        this.otp = otp;
    }

    @JsonProperty("VehicleNo")
    public String getVehicleNo() {
        return vehicleNo;
    }

    @JsonProperty("VehicleNo")
    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    @JsonProperty("VehicleRegNo")
    public String getVehicleRegNo() {
        return vehicleRegNo;
    }

    @JsonProperty("VehicleRegNo")
    public void setVehicleRegNo(String vehicleRegNo) {
        this.vehicleRegNo = vehicleRegNo;
    }

    @JsonProperty("VehicleModel")
    public String getVehicleModel() {
        return vehicleModel;
    }

    @JsonProperty("VehicleModel")
    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    @JsonProperty("DriverName")
    public String getDriverName() {
        return DriverName;
    }

    @JsonProperty("DriverName")
    public void setDriverName(String DriverName) {
        this.DriverName = DriverName;
    }

    @JsonProperty("MobileNo")
    public String getMobileNo() {
        return MobileNo;
    }

    @JsonProperty("MobileNo")
    public void setMobileNo(String MobileNo) {
        this.MobileNo = MobileNo;
    }

    @JsonProperty("Amount")
    public String getAmount() {
        return Amount;
    }

    @JsonProperty("Amount")
    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    // Returns the live map, so changes made by callers show up in the next write.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Each unmatched key lands here; a repeated key overwrites the earlier value, and HashMap
    // order means extras are written in no fixed order.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
