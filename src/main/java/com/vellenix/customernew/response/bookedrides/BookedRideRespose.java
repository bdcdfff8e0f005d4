/*
 * Wraps the booked rides reply: the "bookedride" array is bound to a list of Bookedrides_model
 * entries, and any other top-level keys are kept in a side map and written back.
 */
package com.vellenix.customernew.response.bookedrides;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "bookedride"
})
public class BookedRideRespose {

    // Stays null until set, and NON_NULL then drops the key from output; an empty list is not null
    // and is written as [].
    @JsonProperty("bookedride")
    private List<Bookedrides_model> bookedride = null;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("bookedride")
    public List<Bookedrides_model> getBookedride() {
        return bookedride;
    }

    @JsonProperty("bookedride")
    public void setBookedride(List<Bookedrides_model> bookedride) {
        this.bookedride = bookedride;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
