/*
 * Holds the five views of a budget list row and the budget bound to them. A concrete subclass
 * implements setBudget to store the model and schedule the views' refresh. inflate builds the row
 * from R.layout.item_list_budget through the data binding library's default component, which
 * creates the concrete binding that fills these fields.
 */
package com.telravia.vesti.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravia.vesti.R;
import com.telravia.vesti.budget.BudgetModel;

/**
 * Binding base class for R.layout.item_list_budget: one budget drives the row's brand photo, brand
 * name, date, value and status.
 */
public abstract class ItemListBudgetBinding extends ViewDataBinding {

    @NonNull
    public final TextView budgetBrandNameTextView;

    @NonNull
    public final ImageView budgetBrandPhotoImageView;

    @NonNull
    public final TextView budgetDateTextView;

    @NonNull
    public final TextView budgetStatusTextView;

    @NonNull
    public final TextView budgetValueTextView;

    /**
     * Null until setBudget runs; getBudget returns it as stored, without binding anything.
     */
    @Bindable
    protected BudgetModel mBudget;

    /**
     * The views arrive already located in the inflated layout and are stored as given, so this
     * class does no lookup of its own.
     */
    protected ItemListBudgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView budgetBrandNameTextView, ImageView budgetBrandPhotoImageView,
            TextView budgetDateTextView, TextView budgetStatusTextView, TextView budgetValueTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.budgetBrandNameTextView = budgetBrandNameTextView;
        this.budgetBrandPhotoImageView = budgetBrandPhotoImageView;
        this.budgetDateTextView = budgetDateTextView;
        this.budgetStatusTextView = budgetStatusTextView;
        this.budgetValueTextView = budgetValueTextView;
    }

    public abstract void setBudget(@Nullable BudgetModel budget);

    @Nullable
    public BudgetModel getBudget() {
        return mBudget;
    }

    /**
     * With a null root the row's layout parameters are not resolved against a parent, and
     * attachToRoot is then ignored.
     */
    @NonNull
    public static ItemListBudgetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemListBudgetBinding>inflateInternal(inflater, R.layout.item_list_budget, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
