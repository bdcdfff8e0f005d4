package com.vellenix.customernew.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Status and message that every server answer carries; "1" in status is success.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseResponse {

    /**
     * A missing status reads as null. Callers compare String.valueOf(status) with "1", and null
     * becomes "null", which counts as failure.
     */
    @JsonProperty("status")
    private Integer status;

    @JsonProperty("message")
    private String message;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
