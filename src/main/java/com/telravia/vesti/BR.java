package com.telravia.vesti;

/**
 * The ids of the bound variables; the bindings' setVariable and notifyPropertyChanged use these
 * values.
 */
public class BR {
    /**
     * _all (0) notifies every bound variable at once; each other id names one variable.
     */
    public static final int _all = 0;
    public static final int viewModel = 1;
    public static final int tag = 2;
    public static final int budget = 3;
    public static final int policy = 4;
}
