package com.telravia.vesti.rest.models.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A product's pack: its colour rows (itens), the quantity of packs asked for, and the most that
 * may be asked (no limit unless the server gives one).
 */
public class Packs implements Serializable {

    @SerializedName("itens")
    @Expose
    private List<Iten> itens;
    @SerializedName("qty")
    @Expose
    private int qty;
    /**
     * Starts at Integer.MAX_VALUE, so a missing or null max_qtde means no limit; Gson runs this
     * initializer through the no-arg constructor.
     */
    @SerializedName("max_qtde")
    @Expose
    private int maxQtde = Integer.MAX_VALUE;
    /**
     * 0 unless the reply sends it.
     */
    @SerializedName("qty_attended")
    @Expose
    private int qtyAttended;

    public List<Iten> getItens() {
        return itens;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getMaxQtde() {
        return maxQtde;
    }

    public void setMaxQtde(int maxQtde) {
        this.maxQtde = maxQtde;
    }

    public int getQtyAttended() {
        return qtyAttended;
    }
}
