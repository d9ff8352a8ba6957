/*
 * Declares the view references and the budget variable for the fragment_budget_detail layout, and
 * provides static factories that inflate or bind that layout. Callers get an instance through
 * inflate, which creates a new view hierarchy, or bind, which wraps one that already exists; each
 * cast result is treated as this type. The constructor receives every view already located and
 * stores it in a final public field, so callers reach views directly without a findViewById call.
 * Writing a budget to the views is left to a subclass through the abstract setBudget, while
 * getBudget returns the protected mBudget field.
 */
package com.telravia.vesti.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Abstract, so instances come only from the static inflate and bind methods, which return a
 * concrete subclass that implements setBudget.
 */
public abstract class FragmentBudgetDetailBinding extends android.databinding.ViewDataBinding {
  // views
    @NonNull
    public final android.widget.TextView actionbarTitle;
    /**
     * Each view field is marked NonNull and final, so it is set once in the constructor and holds
     * the same view for the life of the binding.
     */
    @NonNull
    public final android.support.design.widget.AppBarLayout appBar;
    @NonNull
    public final android.widget.TextView attendedTextView;
    @NonNull
    public final android.widget.TextView attendendValueTextView;
    @NonNull
    public final android.widget.ImageView backHome;
    @NonNull
    public final android.support.v7.widget.Toolbar baseToolbar;
    @NonNull
    public final android.widget.TextView budgetBrandNameTextView;
    @NonNull
    public final android.widget.ImageView budgetBrandPhotoImageView;
    @NonNull
    public final android.widget.TextView budgetDateTextView;
    /**
     * The scrolling container for the budget details, typed as NestedScrollView.
     */
    @NonNull
    public final android.support.v4.widget.NestedScrollView budgetDetailNestedScrollView;
    /**
     * Declared as a plain View despite its name, so callers can use only View methods such as
     * setVisibility on it unless they cast it.
     */
    @NonNull
    public final android.view.View budgetDetailProgressBar;
    @NonNull
    public final android.widget.TextView budgetStatusTextView;
    @NonNull
    public final android.widget.TextView budgetValueTextView;
    @NonNull
    public final android.widget.TextView cellphoneTextView;
    @NonNull
    public final android.widget.ImageView circleImageView;
    /**
     * Inner content layout, held apart from the root view that the base binding keeps.
     */
    @NonNull
    public final android.support.constraint.ConstraintLayout contentBudgetDetailLayout;
    @NonNull
    public final android.view.View detailsDivider;
    @NonNull
    public final android.widget.TextView discountPercentageTextView;
    @NonNull
    public final android.widget.TextView discountTextView;
    @NonNull
    public final android.widget.TextView discountValueTextView;
    @NonNull
    public final android.view.View dividerDateValue;
    @NonNull
    public final android.view.View dividerPosObservation;
    @NonNull
    public final android.view.View dividerPreObservation;
    @NonNull
    public final android.view.View dividerView;
    /**
     * List of the budget's items; this class only holds the reference, and any adapter is set up
     * outside it.
     */
    @NonNull
    public final android.support.v7.widget.RecyclerView itemBudgetDetailRecyclerView;
    @NonNull
    public final android.widget.TextView nameTextView;
    @NonNull
    public final android.widget.TextView observationsTextView;
    @NonNull
    public final android.widget.TextView paymentTextView;
    @NonNull
    public final android.widget.TextView paymentValueTextView;
    @NonNull
    public final android.widget.TextView requestedPiecesTextView;
    @NonNull
    public final android.widget.TextView requestedTextView;
    @NonNull
    public final android.widget.TextView requestedValueTextView;
    /**
     * The separeted names are used as they stand in the layout ids; renaming a field means
     * changing the layout id too.
     */
    @NonNull
    public final android.widget.TextView separetedPiecesTextView;
    @NonNull
    public final android.widget.TextView separetedTextView;
    @NonNull
    public final android.widget.TextView separetedValueTextView;
    @NonNull
    public final android.widget.TextView shippingTextView;
    @NonNull
    public final android.widget.TextView shippingValueTextView;
    @NonNull
    public final android.widget.TextView summaryTextView;
    @NonNull
    public final android.widget.TextView totalTextView;
    @NonNull
    public final android.widget.TextView totalValueTextView;
  // variables
    @Bindable
    protected com.telravia.vesti.budget.BudgetModel mBudget;


    /**
     * Parameter order must match what the subclass passes, because the views arrive one by one in
     * positional order and are bound by parameter name.
     */
    protected FragmentBudgetDetailBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView actionbarTitle
        , android.support.design.widget.AppBarLayout appBar
        , android.widget.TextView attendedTextView
        , android.widget.TextView attendendValueTextView
        , android.widget.ImageView backHome
        , android.support.v7.widget.Toolbar baseToolbar
        , android.widget.TextView budgetBrandNameTextView
        , android.widget.ImageView budgetBrandPhotoImageView
        , android.widget.TextView budgetDateTextView
        , android.support.v4.widget.NestedScrollView budgetDetailNestedScrollView
        , android.view.View budgetDetailProgressBar
        , android.widget.TextView budgetStatusTextView
        , android.widget.TextView budgetValueTextView
        , android.widget.TextView cellphoneTextView
        , android.widget.ImageView circleImageView
        , android.support.constraint.ConstraintLayout contentBudgetDetailLayout
        , android.view.View detailsDivider
        , android.widget.TextView discountPercentageTextView
        , android.widget.TextView discountTextView
        , android.widget.TextView discountValueTextView
        , android.view.View dividerDateValue
        , android.view.View dividerPosObservation
        , android.view.View dividerPreObservation
        , android.view.View dividerView
        , android.support.v7.widget.RecyclerView itemBudgetDetailRecyclerView
        , android.widget.TextView nameTextView
        , android.widget.TextView observationsTextView
        , android.widget.TextView paymentTextView
        , android.widget.TextView paymentValueTextView
        , android.widget.TextView requestedPiecesTextView
        , android.widget.TextView requestedTextView
        , android.widget.TextView requestedValueTextView
        , android.widget.TextView separetedPiecesTextView
        , android.widget.TextView separetedTextView
        , android.widget.TextView separetedValueTextView
        , android.widget.TextView shippingTextView
        , android.widget.TextView shippingValueTextView
        , android.widget.TextView summaryTextView
        , android.widget.TextView totalTextView
        , android.widget.TextView totalValueTextView
        ) {
        // Passes localFieldCount so the base class can size its table of observed fields before
        // any of them is registered.
        super(bindingComponent, root, localFieldCount);
        this.actionbarTitle = actionbarTitle;
        this.appBar = appBar;
        this.attendedTextView = attendedTextView;
        this.attendendValueTextView = attendendValueTextView;
        this.backHome = backHome;
        this.baseToolbar = baseToolbar;
        this.budgetBrandNameTextView = budgetBrandNameTextView;
        this.budgetBrandPhotoImageView = budgetBrandPhotoImageView;
        this.budgetDateTextView = budgetDateTextView;
        this.budgetDetailNestedScrollView = budgetDetailNestedScrollView;
        this.budgetDetailProgressBar = budgetDetailProgressBar;
        this.budgetStatusTextView = budgetStatusTextView;
        this.budgetValueTextView = budgetValueTextView;
        this.cellphoneTextView = cellphoneTextView;
        this.circleImageView = circleImageView;
        this.contentBudgetDetailLayout = contentBudgetDetailLayout;
        this.detailsDivider = detailsDivider;
        this.discountPercentageTextView = discountPercentageTextView;
        this.discountTextView = discountTextView;
        this.discountValueTextView = discountValueTextView;
        this.dividerDateValue = dividerDateValue;
        this.dividerPosObservation = dividerPosObservation;
        this.dividerPreObservation = dividerPreObservation;
        this.dividerView = dividerView;
        this.itemBudgetDetailRecyclerView = itemBudgetDetailRecyclerView;
        this.nameTextView = nameTextView;
        this.observationsTextView = observationsTextView;
        this.paymentTextView = paymentTextView;
        this.paymentValueTextView = paymentValueTextView;
        this.requestedPiecesTextView = requestedPiecesTextView;
        this.requestedTextView = requestedTextView;
        this.requestedValueTextView = requestedValueTextView;
        this.separetedPiecesTextView = separetedPiecesTextView;
        this.separetedTextView = separetedTextView;
        this.separetedValueTextView = separetedValueTextView;
        this.shippingTextView = shippingTextView;
        this.shippingValueTextView = shippingValueTextView;
        this.summaryTextView = summaryTextView;
        this.totalTextView = totalTextView;
        this.totalValueTextView = totalValueTextView;
    }
    /**
     * Implemented by the subclass, which stores the value in mBudget and schedules a rebind; null
     * is allowed.
     */
    public abstract void setBudget(@Nullable com.telravia.vesti.budget.BudgetModel Budget);
    /**
     * Returns the last value given to setBudget, or null before one is set.
     */
    @Nullable
    public com.telravia.vesti.budget.BudgetModel getBudget() {
        return mBudget;
    }
    /**
     * Uses the app-wide default binding component; attachToRoot has the usual LayoutInflater
     * meaning for the given parent.
     */
    @NonNull
    public static FragmentBudgetDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Takes the binding component as a plain Object; the overload without it fills in the default
     * component.
     */
    @Deprecated
    @NonNull
    public static FragmentBudgetDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates fragment_budget_detail under the given parent and returns the binding created
        // for the new root.
        return (FragmentBudgetDetailBinding)android.databinding.ViewDataBinding.<FragmentBudgetDetailBinding>inflateInternal(inflater, com.telravia.vesti.R.layout.fragment_budget_detail, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and without attaching; the caller must add the returned root view to
     * a hierarchy itself.
     */
    @NonNull
    public static FragmentBudgetDetailBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentBudgetDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The null parent and false attachToRoot mean layout params from the root element are not
        // applied until the view is added somewhere.
        return (FragmentBudgetDetailBinding)android.databinding.ViewDataBinding.<FragmentBudgetDetailBinding>inflateInternal(inflater, com.telravia.vesti.R.layout.fragment_budget_detail, null, false, bindingComponent);
    }
    /**
     * Wraps a view already inflated from fragment_budget_detail, using the default binding
     * component.
     */
    public static FragmentBudgetDetailBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Same as bind(View) but with an explicit component.
     */
    @Deprecated
    public static FragmentBudgetDetailBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Passes the layout id so the base bind can check the view against fragment_budget_detail;
        // the result is then cast to this type.
        return (FragmentBudgetDetailBinding)bind(bindingComponent, view, com.telravia.vesti.R.layout.fragment_budget_detail);
    }
}
