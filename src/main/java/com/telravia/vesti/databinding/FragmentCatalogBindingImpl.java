/*
 * Binds the cart count of a CatalogViewModel to cartCountTextView, the only view whose value it
 * writes. The view model's countToShow LiveData is watched as local field 0: a change reaches
 * onFieldChange, sets bit 0x1 and asks for a rebind. setViewModel sets 0x2 and invalidateAll sets
 * 0x4. executeBindings takes and clears the flags under the lock, re-reads countToShow from the
 * current view model, re-registers it for observation and writes its value as decimal text. The
 * base class observes the LiveData only while a lifecycle owner is set on the binding.
 */
package com.telravia.vesti.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.telravia.vesti.R;
import com.telravia.vesti.search.CatalogViewModel;

public class FragmentCatalogBindingImpl extends FragmentCatalogBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps ids to slots 3 to 23, with ids taken from both the vesti and the limelight R
        // classes. Slots 0, 1 and 2 (the root, the cart count and recyclerViewLayout) have no
        // entry and are found by tag.
        sViewsWithIds.put(R.id.navigation_search, 3);
        sViewsWithIds.put(com.telravia.limelight.R.id.app_bar, 4);
        sViewsWithIds.put(com.telravia.limelight.R.id.base_toolbar, 5);
        sViewsWithIds.put(R.id.toolbar_container, 6);
        sViewsWithIds.put(com.telravia.limelight.R.id.brand_icon, 7);
        sViewsWithIds.put(com.telravia.limelight.R.id.actionbar_title, 8);
        sViewsWithIds.put(com.telravia.limelight.R.id.iv_search_toolbar, 9);
        sViewsWithIds.put(com.telravia.limelight.R.id.filter_icon, 10);
        sViewsWithIds.put(com.telravia.limelight.R.id.filterCountTextView, 11);
        sViewsWithIds.put(com.telravia.limelight.R.id.cart_icon, 12);
        sViewsWithIds.put(com.telravia.limelight.R.id.swipeContainer, 13);
        sViewsWithIds.put(com.telravia.limelight.R.id.emptyListTextView, 14);
        sViewsWithIds.put(com.telravia.limelight.R.id.rvCatalog, 15);
        sViewsWithIds.put(com.telravia.limelight.R.id.homeWelcomeLayout, 16);
        sViewsWithIds.put(R.id.homeImageView, 17);
        sViewsWithIds.put(com.telravia.limelight.R.id.homeWelcomeTextView, 18);
        sViewsWithIds.put(com.telravia.limelight.R.id.homeSubTitleTextView, 19);
        sViewsWithIds.put(com.telravia.limelight.R.id.buttonBackCatalog, 20);
        sViewsWithIds.put(R.id.search_element_cont, 21);
        sViewsWithIds.put(com.telravia.limelight.R.id.filter_element, 22);
        sViewsWithIds.put(com.telravia.limelight.R.id.filterRecyclerView, 23);
    }
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public FragmentCatalogBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 slots, indices 0 to 23.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentCatalogBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one watched field, the countToShow LiveData registered in
        // executeBindings. Views go to FragmentCatalogBinding by position, so for example
        // bindings[1] becomes cartCountTextView.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[8]
            , (android.support.design.widget.AppBarLayout) bindings[4]
            , (android.support.v7.widget.Toolbar) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.Button) bindings[20]
            , (com.telravia.vesti.component.BulletTextView) bindings[1]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.support.constraint.ConstraintLayout) bindings[22]
            , (android.widget.ImageView) bindings[10]
            , (android.support.v7.widget.RecyclerView) bindings[23]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.support.constraint.ConstraintLayout) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[9]
            , (android.view.View) bindings[3]
            , (android.support.constraint.ConstraintLayout) bindings[2]
            , (android.support.v7.widget.RecyclerView) bindings[15]
            , (android.support.constraint.ConstraintLayout) bindings[21]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[13]
            , (android.support.constraint.ConstraintLayout) bindings[6]
            );
        // Resets the tags of the three views found by tag once they have been mapped.
        this.cartCountTextView.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerViewLayout.setTag(null);
        setRootTag(root);
        // A full invalidate here makes the first rebind write the count text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier bits with 0x4, which falls inside the 0x7 mask, so the
                // count is read again.
                mDirtyFlags = 0x4L;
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
        // Any other id returns false.
        if (com.telravia.vesti.BR.viewModel == variableId) {
            // Null passes the cast and clears the view model; a value of another type throws
            // ClassCastException.
            setViewModel((com.telravia.vesti.search.CatalogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CatalogViewModel ViewModel) {
        // Stores the model, then ORs in 0x2 under the lock. The new model's countToShow is only
        // read and registered on the next executeBindings.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.telravia.vesti.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the slot given to updateLiveDataRegistration; any other id falls
        // through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCountToShow((android.arch.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCountToShow(android.arch.lifecycle.LiveData<java.lang.Integer> ViewModelCountToShow, int fieldId) {
        // LiveData changes are reported with field id 0. Returning true makes the base class
        // request a rebind, while false leaves the binding untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags atomically, so a change that lands during binding is kept for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telravia.vesti.search.CatalogViewModel viewModel = mViewModel;
        android.arch.lifecycle.LiveData<java.lang.Integer> viewModelCountToShow = null;
        java.lang.String viewModelCountToShowGetValueToString = null;
        java.lang.Integer viewModelCountToShowGetValue = null;

        // 0x7 matches any of the three bits; for example, if countToShow posts 5, bit 0x1 is set
        // and the pass below writes 5.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.countToShow
                    viewModelCountToShow = viewModel.getCountToShow();
                }
                // Runs even when the reference is null, so a removed view model or a missing
                // LiveData drops the old observation, and a new LiveData replaces the one watched
                // before.
                updateLiveDataRegistration(0, viewModelCountToShow);


                // With no view model, no LiveData or no value yet, the Integer stays null and
                // safeUnbox turns it into 0, so the view shows 0 instead of failing.
                if (viewModelCountToShow != null) {
                    // read viewModel.countToShow.getValue()
                    viewModelCountToShowGetValue = viewModelCountToShow.getValue();
                }


                // read safeUnbox(viewModel.countToShow.getValue())
                viewModelCountToShowGetValue = android.databinding.ViewDataBinding.safeUnbox(viewModelCountToShowGetValue);

                // read safeUnbox(viewModel.countToShow.getValue()).toString()
                viewModelCountToShowGetValueToString = java.lang.Integer.toString(viewModelCountToShowGetValue);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Written whenever any bit was set, even when only the view model changed and the
            // count stayed the same.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.cartCountTextView, viewModelCountToShowGetValueToString);
        }
    }
    // 0x1L: viewModel.countToShow, 0x2L: viewModel, 0x4L: invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
