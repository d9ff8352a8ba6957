package com.telravia.vesti.rest.models.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One colour row of a pack: its sizes with the quantities asked for, and, in a quote, the sizes
 * as attended (null when not attended).
 */
public class Iten implements Serializable {

    @SerializedName("color")
    @Expose
    private Color color;
    /**
     * Quantities sit in each Size as text; Size.getInt gives the number.
     */
    @SerializedName("sizes")
    @Expose
    private List<Size> sizes;
    /**
     * Null when the row was not attended, so read it with a null check.
     */
    @SerializedName("attended")
    @Expose
    private List<Size> attended;

    public Color getColor() {
        return color;
    }

    public List<Size> getSizes() {
        return sizes;
    }

    public List<Size> getAttended() {
        return attended;
    }
}
