package com.telravia.vesti.component.adapters;

import android.view.View;

/**
 * Clicks that the catalog's and the product's adapters hand back to their screens.
 */
public interface CustomItemClickListener {

    void onItemClick(View v, int position);

    void onCartItemClick(View v, int position);

    void rowItemClick(View v, int position);

    /**
     * The adapter is passed so the handler can read or change the tapped chip through it.
     */
    void onFilterItemClick(View v, int position, FilterAdapter adapter);
}
