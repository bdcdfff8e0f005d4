/*
 * Carries four fares and three time values alongside the inherited status and message. All are
 * boxed Integers, so a key missing from the reply reads as null, and unboxing it throws a
 * NullPointerException.
 */
package com.vellenix.customernew.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Answer to fare: the whole-number fare of each category and the minutes to the pickup.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FareRespose extends BaseResponse {

    @JsonProperty("Auto")
    private Integer auto;

    @JsonProperty("Mini")
    private Integer mini;

    @JsonProperty("Sedan")
    private Integer sedan;

    @JsonProperty("Suv")
    private Integer suv;

    @JsonProperty("Mini_Time")
    private Integer mini_Time;

    @JsonProperty("Sedan_Time")
    private Integer sedan_Time;

    /**
     * The JSON key here is "Innova_time", with a lower-case t, unlike the other two time keys.
     */
    @JsonProperty("Innova_time")
    private Integer innova_time;

    public Integer getAuto() {
        return auto;
    }

    public Integer getMini() {
        return mini;
    }

    public Integer getSedan() {
        return sedan;
    }

    public Integer getSuv() {
        return suv;
    }

    public Integer getMini_Time() {
        return mini_Time;
    }

    public Integer getSedan_Time() {
        return sedan_Time;
    }

    public Integer getInnova_time() {
        return innova_time;
    }
}
