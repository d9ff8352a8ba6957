/*
 * Binds one BudgetModel variable onto five views of the budget detail layout: brand name, brand
 * photo, date, status and price. The constructor lets mapBindings fill a 41-slot array of views
 * and hands those slots to the superclass. Views with ids are placed through the static table and
 * the rest by their tags. Setting the budget or invalidating marks bits in mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits under the lock and, if the
 * budget bit or the invalidate bit is set, reads the model and writes every bound view. No
 * observable fields are tracked, so only a new budget or an invalidation refreshes the views.
 */
package com.telravia.vesti.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.telravia.limelight.R;
import com.telravia.vesti.budget.BudgetModel;

/**
 * Concrete binding whose view fields and mBudget are declared in FragmentBudgetDetailBinding; this
 * class fills those fields and keeps the views in step with the model.
 */
public class FragmentBudgetDetailBindingImpl extends FragmentBudgetDetailBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps each layout id to its slot in the bindings array; for example
        // budget_detail_progress_bar lands in slot 6 and reaches the superclass as bindings[6].
        // Ids come from two R classes, so the dividerDateValue and detailsDivider entries are
        // qualified with the vesti package. Slots 0 to 5 have no entry here and are found by tag.
        sViewsWithIds.put(R.id.budget_detail_progress_bar, 6);
        sViewsWithIds.put(R.id.app_bar, 7);
        sViewsWithIds.put(R.id.base_toolbar, 8);
        sViewsWithIds.put(R.id.back_home, 9);
        sViewsWithIds.put(R.id.actionbar_title, 10);
        sViewsWithIds.put(R.id.budget_detail_nested_scroll_view, 11);
        sViewsWithIds.put(R.id.content_budget_detail_layout, 12);
        sViewsWithIds.put(com.telravia.vesti.R.id.dividerDateValue, 13);
        sViewsWithIds.put(com.telravia.vesti.R.id.detailsDivider, 14);
        sViewsWithIds.put(R.id.item_budget_detail_recycler_view, 15);
        sViewsWithIds.put(R.id.summaryTextView, 16);
        sViewsWithIds.put(R.id.divider_view, 17);
        sViewsWithIds.put(R.id.requestedTextView, 18);
        sViewsWithIds.put(R.id.separetedTextView, 19);
        sViewsWithIds.put(R.id.discountTextView, 20);
        sViewsWithIds.put(R.id.shippingTextView, 21);
        sViewsWithIds.put(R.id.totalTextView, 22);
        sViewsWithIds.put(R.id.attendedTextView, 23);
        sViewsWithIds.put(R.id.paymentTextView, 24);
        sViewsWithIds.put(R.id.requestedPiecesTextView, 25);
        sViewsWithIds.put(R.id.requestedValueTextView, 26);
        sViewsWithIds.put(R.id.separetedPiecesTextView, 27);
        sViewsWithIds.put(R.id.separetedValueTextView, 28);
        sViewsWithIds.put(R.id.discountPercentageTextView, 29);
        sViewsWithIds.put(R.id.discountValueTextView, 30);
        sViewsWithIds.put(R.id.shippingValueTextView, 31);
        sViewsWithIds.put(R.id.totalValueTextView, 32);
        sViewsWithIds.put(R.id.attendendValueTextView, 33);
        sViewsWithIds.put(R.id.paymentValueTextView, 34);
        sViewsWithIds.put(R.id.divider_pre_observation, 35);
        sViewsWithIds.put(R.id.observations_text_view, 36);
        sViewsWithIds.put(R.id.divider_pos_observation, 37);
        sViewsWithIds.put(R.id.circle_image_view, 38);
        sViewsWithIds.put(R.id.name_text_view, 39);
        sViewsWithIds.put(R.id.cellphone_text_view, 40);
    }
    /**
     * Root CoordinatorLayout from slot 0, kept so its tag can be reset after mapping.
     */
    @NonNull
    private final android.support.design.widget.CoordinatorLayout mboundView0;

    public FragmentBudgetDetailBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 41 is the slot count, one past the highest index, 40, in the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    private FragmentBudgetDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 says no observable fields are watched. The views are matched to the superclass
        // constructor by position only, so this cast order must follow its parameter order
        // exactly.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (android.support.design.widget.AppBarLayout) bindings[7]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[33]
            , (android.widget.ImageView) bindings[9]
            , (android.support.v7.widget.Toolbar) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.support.v4.widget.NestedScrollView) bindings[11]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[40]
            , (android.widget.ImageView) bindings[38]
            , (android.support.constraint.ConstraintLayout) bindings[12]
            , (android.view.View) bindings[14]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[30]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[37]
            , (android.view.View) bindings[35]
            , (android.view.View) bindings[17]
            , (android.support.v7.widget.RecyclerView) bindings[15]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[32]
            );
        // Slots 1 to 5 and the root are the views found by tag; their tags are reset to null once
        // mapping has placed them.
        this.budgetBrandNameTextView.setTag(null);
        this.budgetBrandPhotoImageView.setTag(null);
        this.budgetDateTextView.setTag(null);
        this.budgetStatusTextView.setTag(null);
        this.budgetValueTextView.setTag(null);
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that DataBindingUtil.getBinding can find it from
        // the view later.
        setRootTag(root);
        // Marks everything dirty so the first rebind fills all views even if setBudget is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier bits are replaced by 0x2. That value
                // still passes the 0x3 test in executeBindings, so every view is rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, the 0x4 and 0x8 photo bits included.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the budget id is accepted. A value of another type makes the cast throw
        // ClassCastException, while null passes through and clears the model.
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
        // The model is stored first, then bit 0x1 is ORed in under the lock, listeners of
        // BR.budget are notified and a rebind is requested; the views change only when
        // executeBindings runs.
        this.mBudget = Budget;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.telravia.vesti.BR.budget);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observable fields registered there is nothing to react to, so this never marks
        // the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step. A setBudget that arrives while views are
        // being written then sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String budgetCompany = null;
        java.lang.String budgetStatus = null;
        java.lang.String budgetDate = null;
        com.telravia.vesti.budget.BudgetModel budget = mBudget;
        java.lang.String budgetPrice = null;
        java.lang.String budgetPhotoUrl = null;
        boolean budgetPhotoUrlNull = false;
        android.graphics.drawable.Drawable budgetPhotoUrlNullBackgroundCircle = null;

        // 0x3 covers the budget bit and the invalidate bit. After setBudget alone the flags are
        // 0x1, and 0x1 & 0x3 = 1, so the model is read.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null budget every string stays null, so the text views are cleared and
                // the photo url counts as absent.
                if (budget != null) {
                    // read budget.company
                    budgetCompany = budget.getCompany();
                    // read budget.status
                    budgetStatus = budget.getStatus();
                    // read budget.date
                    budgetDate = budget.getDate();
                    // read budget.price
                    budgetPrice = budget.getPrice();
                    // read budget.photoUrl
                    budgetPhotoUrl = budget.getPhotoUrl();
                }


                // read (budget.photoUrl) == (null)
                budgetPhotoUrlNull = (budgetPhotoUrl) == (null);
            // Records on the local copy which photo branch applies: 0x8 when the url is null, 0x4
            // otherwise.
            if((dirtyFlags & 0x3L) != 0) {
                if(budgetPhotoUrlNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // without a photo url the brand image falls back to the circle background
                budgetPhotoUrlNullBackgroundCircle = ((budgetPhotoUrlNull) ? (getDrawableFromResource(budgetBrandPhotoImageView, com.telravia.vesti.R.drawable.background_circle)) : (null));
        }

        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.budgetBrandNameTextView, budgetCompany);
            // Sets the circle background when there is no url and null otherwise, which removes an
            // earlier circle once a photo url arrives.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.budgetBrandPhotoImageView, budgetPhotoUrlNullBackgroundCircle);
            // The url is passed even when it is null, together with the root view's context.
            com.telravia.vesti.search.BrandDetailViewModel.loadRemoteImage(this.budgetBrandPhotoImageView, getRoot().getContext(), budgetPhotoUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.budgetDateTextView, budgetDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.budgetStatusTextView, budgetStatus);
            // The same status string that fills the text also chooses this text view's background
            // through BudgetViewModel.
            com.telravia.vesti.budget.BudgetViewModel.setBackground(this.budgetStatusTextView, getRoot().getContext(), budgetStatus);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.budgetValueTextView, budgetPrice);
        }
    }
    // 0x1L: budget, 0x2L: invalidate all, 0x4L/0x8L: photo url present/absent
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
