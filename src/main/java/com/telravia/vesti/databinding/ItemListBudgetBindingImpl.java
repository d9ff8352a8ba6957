/*
 * Fills a budget list row from one BudgetModel. The constructor locates the views, clears their
 * tags and marks everything dirty. setBudget records the model and flags it, and executeBindings
 * later copies company, date, status, price and photo into the views. A long of dirty flags,
 * guarded by this object's lock, carries pending work from the setters to executeBindings, which
 * takes and clears it in one step.
 */
package com.telravia.vesti.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.telravia.vesti.budget.BudgetModel;

/**
 * Concrete binding for the budget list row: the same five views as the budget detail's header,
 * all found by their binding tags.
 */
public class ItemListBudgetBindingImpl extends ItemListBudgetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.view.ViewGroup mboundView0;

    public ItemListBudgetBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root, slots 1 to 5 the tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * The array follows the layout's tags: 1 is the photo, 2 the brand name, 3 the date, 4 the
     * value and 5 the status. The casts are therefore ordered by the base constructor's
     * parameters, not by index.
     */
    private ItemListBudgetBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Tags served only to find the views; once they are cleared, setRootTag marks the root so
        // the binding can be found from it.
        this.budgetBrandNameTextView.setTag(null);
        this.budgetBrandPhotoImageView.setTag(null);
        this.budgetDateTextView.setTag(null);
        this.budgetStatusTextView.setTag(null);
        this.budgetValueTextView.setTag(null);
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets flag 0x2 so the first executeBindings fills every view even if no budget is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces any pending flags; 0x2 lies inside the 0x3 mask that
                // executeBindings tests.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, telling the caller the variable is not this layout's. A
        // value that is not a BudgetModel throws ClassCastException here.
        if (com.telravia.vesti.BR.budget == variableId) {
            setBudget((com.telravia.vesti.budget.BudgetModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBudget(@Nullable BudgetModel Budget) {
        // Null is stored too; the next pass then writes null texts and the circle background.
        this.mBudget = Budget;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.telravia.vesti.BR.budget);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock means a setBudget arriving mid-pass sets a fresh
        // flag and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass uses the same model.
        com.telravia.vesti.budget.BudgetModel budget = mBudget;
        java.lang.String budgetCompany = null;
        java.lang.String budgetStatus = null;
        java.lang.String budgetDate = null;
        java.lang.String budgetPrice = null;
        java.lang.String budgetPhotoUrl = null;
        android.graphics.drawable.Drawable budgetPhotoUrlNullBackgroundCircle = null;

        // Both flags lead here, so any change rebinds all five views together.
        if ((dirtyFlags & 0x3L) != 0) {
                if (budget != null) {
                    budgetCompany = budget.getCompany();
                    budgetStatus = budget.getStatus();
                    budgetDate = budget.getDate();
                    budgetPrice = budget.getPrice();
                    budgetPhotoUrl = budget.getPhotoUrl();
                }
                // without a photo url the brand image falls back to the circle background
                budgetPhotoUrlNullBackgroundCircle = ((budgetPhotoUrl == null) ? (getDrawableFromResource(budgetBrandPhotoImageView, com.telravia.vesti.R.drawable.background_circle)) : (null));

            android.databinding.adapters.TextViewBindingAdapter.setText(this.budgetBrandNameTextView, budgetCompany);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.budgetBrandPhotoImageView, budgetPhotoUrlNullBackgroundCircle);
            // The URL is passed on even when null.
            com.telravia.vesti.search.BrandDetailViewModel.loadRemoteImage(this.budgetBrandPhotoImageView, getRoot().getContext(), budgetPhotoUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.budgetDateTextView, budgetDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.budgetStatusTextView, budgetStatus);
            com.telravia.vesti.budget.BudgetViewModel.setBackground(this.budgetStatusTextView, getRoot().getContext(), budgetStatus);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.budgetValueTextView, budgetPrice);
        }
    }
    // 0x1L: budget, 0x2L: invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
