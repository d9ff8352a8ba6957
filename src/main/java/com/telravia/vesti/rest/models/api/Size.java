package com.telravia.vesti.rest.models.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One size cell: its label (key), the quantity asked for (value, kept as text), the most that may
 * be asked (maxValue, null for no limit) and whether it is sold.
 */
public class Size implements Serializable {

    @SerializedName("key")
    @Expose
    private String key;
    @SerializedName("value")
    @Expose
    private String value;
    @SerializedName("max_value")
    @Expose
    private String maxValue;
    /**
     * A missing key reads as false, meaning not sold.
     */
    @SerializedName("sell")
    @Expose
    private boolean sell;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Stores the number as text: setValue(3) keeps "3".
     */
    public void setValue(int value) {
        this.value = String.valueOf(value);
    }

    /**
     * The quantity as a number; an empty value counts as 0.
     */
    public int getInt() {
        // Null also gives 0; any other non-digit text, such as "1.5" or " 3", throws
        // NumberFormatException.
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    public String getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    public boolean getSell() {
        return sell;
    }
}
