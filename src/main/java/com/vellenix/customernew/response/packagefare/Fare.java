/*
 * Carries one package fare row, binding its tariff id, category, base fare and hourly rate to
 * fixed JSON keys, leaving nulls out when written and keeping unrecognised keys in a side map for
 * round trips.
 */
package com.vellenix.customernew.response.packagefare;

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
        "Tariff_details_Id",
        "Category",
        "Base_Fare",
        "Per_Hour"
})
public class Fare {

    @JsonProperty("Tariff_details_Id")
    private Integer tariffDetailsId;
    @JsonProperty("Category")
    private String category;
    // Base_Fare is read as an Integer but Per_Hour as text, so the two rates need different
    // handling before any sum; a non-numeric Base_Fare fails the read.
    @JsonProperty("Base_Fare")
    private Integer baseFare;
    @JsonProperty("Per_Hour")
    private String perHour;
    // Excluded as a property so it is not written as a nested map; its entries are emitted flat
    // through the any-getter.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Tariff_details_Id")
    public Integer getTariffDetailsId() {
        return tariffDetailsId;
    }

    @JsonProperty("Tariff_details_Id")
    public void setTariffDetailsId(Integer tariffDetailsId) {
        this.tariffDetailsId = tariffDetailsId;
    }

    @JsonProperty("Category")
    public String getCategory() {
        return category;
    }

    @JsonProperty("Category")
    public void setCategory(String category) {
        this.category = category;
    }

    @JsonProperty("Base_Fare")
    public Integer getBaseFare() {
        return baseFare;
    }

    @JsonProperty("Base_Fare")
    public void setBaseFare(Integer baseFare) {
        this.baseFare = baseFare;
    }

    @JsonProperty("Per_Hour")
    public String getPerHour() {
        return perHour;
    }

    @JsonProperty("Per_Hour")
    public void setPerHour(String perHour) {
        this.perHour = perHour;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // A repeated unknown key overwrites the earlier value in the map.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
