/*
 * Maps one vehicle record from JSON: ids, number, registration, model and category as given, the
 * driver, a trip status code, and current coordinates with an angle and a distance. Every field is
 * a boxed type, so a key the server leaves out reads as null rather than zero, and callers must
 * check before unboxing.
 */
package com.vellenix.customernew.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One vehicle near the customer, as getVehicles lists it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Location {

    @JsonProperty("Vehicle_Id")
    private Integer vehicleId;

    @JsonProperty("VehicleNo")
    private String vehicleNo;

    @JsonProperty("VehicleRegNo")
    private String vehicleRegNo;

    @JsonProperty("VehicleModel")
    private String vehicleModel;

    @JsonProperty("Vehicle_Category")
    private String vehicleCategory;

    @JsonProperty("Driver_Id")
    private Integer driverId;

    /**
     * Kept as the raw integer from the server; this class gives its codes no meaning.
     */
    @JsonProperty("Trip_Status")
    private Integer tripStatus;

    @JsonProperty("curr_latitude")
    private Double currLatitude;

    @JsonProperty("curr_longitude")
    private Double currLongitude;

    /**
     * The angle and the distance are passed through exactly as received; no unit conversion
     * happens here.
     */
    @JsonProperty("angle")
    private Double angle;

    @JsonProperty("distance")
    private Double distance;

    public Integer getVehicleId() {
        return vehicleId;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public String getVehicleRegNo() {
        return vehicleRegNo;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public String getVehicleCategory() {
        return vehicleCategory;
    }

    public Integer getDriverId() {
        return driverId;
    }

    public Integer getTripStatus() {
        return tripStatus;
    }

    public Double getCurrLatitude() {
        return currLatitude;
    }

    public Double getCurrLongitude() {
        return currLongitude;
    }

    public Double getAngle() {
        return angle;
    }

    public Double getDistance() {
        return distance;
    }
}
