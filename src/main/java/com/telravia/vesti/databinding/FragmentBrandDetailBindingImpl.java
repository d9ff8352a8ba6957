/*
 * Binds a brand-detail screen to a BrandDetailViewModel and keeps its text and image views in step
 * with the model's LiveData. The constructor resolves every view into a 30-slot array, clears the
 * views' tags and schedules a first bind through invalidateAll. Later, setViewModel, a change to
 * the observed LiveData, or invalidateAll each set a bit in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the lock, reads the current
 * BrandDetailModel and writes all its values to the views in one pass.
 */
package com.telravia.vesti.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Concrete binding that adds dirty-flag tracking and the rebind logic on top of the view
 * references held by FragmentBrandDetailBinding; every mDirtyFlags access is synchronized on this
 * instance.
 */
public class FragmentBrandDetailBindingImpl extends FragmentBrandDetailBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to their slots in the bindings array, so mapBindings can place plain
        // id-only views at slots 12 to 29; slots 0 to 11 come from the layout itself, with slot 0
        // as the root layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.telravia.vesti.R.id.navigation_search, 12);
        sViewsWithIds.put(com.telravia.limelight.R.id.app_bar, 13);
        sViewsWithIds.put(com.telravia.limelight.R.id.base_toolbar, 14);
        sViewsWithIds.put(com.telravia.vesti.R.id.toolbar_container, 15);
        sViewsWithIds.put(com.telravia.limelight.R.id.appbarDivider, 16);
        sViewsWithIds.put(com.telravia.limelight.R.id.pb_loading, 17);
        sViewsWithIds.put(com.telravia.limelight.R.id.sv_brand_detail, 18);
        sViewsWithIds.put(com.telravia.limelight.R.id.whatsappIconImageView, 19);
        sViewsWithIds.put(com.telravia.limelight.R.id.divider, 20);
        sViewsWithIds.put(com.telravia.limelight.R.id.homeIconImageView, 21);
        sViewsWithIds.put(com.telravia.vesti.R.id.instagramIconImageView, 22);
        sViewsWithIds.put(com.telravia.vesti.R.id.infoDivider, 23);
        sViewsWithIds.put(com.telravia.limelight.R.id.biographyDivider, 24);
        sViewsWithIds.put(com.telravia.limelight.R.id.lockerImageView, 25);
        sViewsWithIds.put(com.telravia.limelight.R.id.askForAccessTextView, 26);
        sViewsWithIds.put(com.telravia.limelight.R.id.usefulInformations, 27);
        sViewsWithIds.put(com.telravia.limelight.R.id.rv_policies, 28);
        sViewsWithIds.put(com.telravia.limelight.R.id.clSellerInfo, 29);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootConstraintLayout;

    public FragmentBrandDetailBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects all 30 view references in one pass over the inflated hierarchy, then hands the
        // array to the private constructor that unpacks it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private FragmentBrandDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: the only one, slot 0, is viewModel.myModel,
        // which later arrives in onFieldChange as localFieldId 0.
        super(bindingComponent, root, 1
            , (android.support.design.widget.AppBarLayout) bindings[13]
            , (android.view.View) bindings[16]
            , (android.widget.TextView) bindings[26]
            , (android.support.v7.widget.Toolbar) bindings[14]
            , (android.view.View) bindings[24]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.support.constraint.ConstraintLayout) bindings[29]
            , (android.view.View) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.view.View) bindings[23]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[25]
            , (android.view.View) bindings[12]
            , (android.widget.ProgressBar) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (android.support.v7.widget.RecyclerView) bindings[28]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ScrollView) bindings[18]
            , (android.support.constraint.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[27]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[4]
            );
        // mapBindings located these views through their tags; clearing each one leaves the tags
        // null once the references are held.
        this.biographyTextView.setTag(null);
        this.brandIconImageView.setTag(null);
        this.brandNameTextView.setTag(null);
        this.brandTitleTextView.setTag(null);
        this.instagramTextView.setTag(null);
        this.rootConstraintLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootConstraintLayout.setTag(null);
        this.phoneNumberTextView.setTag(null);
        this.sellerNameTextView.setTag(null);
        this.sellerPhoneTextView.setTag(null);
        this.sellerPhoto.setTag(null);
        this.siteTextView.setTag(null);
        this.whatsappPhoneNumberTextView.setTag(null);
        // Stores this binding on the root view so that a later bind lookup on the same view
        // returns this instance rather than building a new one.
        setRootTag(root);
        // Must come after every view field is assigned, because the bind it schedules writes to
        // those views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs the flags; bit 0x4 alone is enough, since
                // executeBindings checks the mask 0x7, so any one bit rebinds everything.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any flag is still waiting for executeBindings, which resets mDirtyFlags
            // to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id is refused with false and changes nothing.
        if (com.telravia.vesti.BR.viewModel == variableId) {
            // The cast fails with ClassCastException if the value for this id is not a
            // BrandDetailViewModel; null is accepted.
            setViewModel((com.telravia.vesti.search.BrandDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.telravia.vesti.search.BrandDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marks bit 0x2 so the next executeBindings reads myModel from the new view model and
            // moves the LiveData observer to it.
            mDirtyFlags |= 0x2L;
        }
        // Tells anything observing this binding that its viewModel property changed, then asks for
        // a rebind.
        notifyPropertyChanged(com.telravia.vesti.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the LiveData registered in executeBindings; any other id is
                // ignored and reports no change.
                return onChangeViewModelMyModel((android.arch.lifecycle.LiveData<com.telravia.vesti.search.BrandDetailModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMyModel(android.arch.lifecycle.LiveData<com.telravia.vesti.search.BrandDetailModel> ViewModelMyModel, int fieldId) {
        // Only fieldId 0, the LiveData value itself, counts as a change; it sets bit 0x1 and
        // returns true so the base class schedules a rebind.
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
        // Copies and clears the flags together under the lock, so a change that lands while the
        // views are being written sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMyModelValueSellerPhotoUrl = null;
        android.arch.lifecycle.LiveData<com.telravia.vesti.search.BrandDetailModel> viewModelMyModel = null;
        com.telravia.vesti.search.BrandDetailViewModel viewModel = mViewModel;
        java.lang.String viewModelMyModelValueBio = null;
        java.lang.String viewModelMyModelValueFormattedPhone2 = null;
        java.lang.String viewModelMyModelValueSiteUrl = null;
        java.lang.String viewModelMyModelValueFormattedPhone1 = null;
        java.lang.String viewModelMyModelValueInstagram = null;
        com.telravia.vesti.search.BrandDetailModel viewModelMyModelValue = null;
        java.lang.String viewModelMyModelValueIconUrl = null;
        java.lang.String viewModelMyModelValueSellerName = null;
        java.lang.String viewModelMyModelValueFormattedSellerPhone = null;
        java.lang.String viewModelMyModelValueTitle = null;

        // Mask 0x7 covers all three bits, so any cause reloads every value; for example
        // setViewModel plus a LiveData change gives 0x3, and 0x3 & 0x7 = 3, not zero.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    viewModelMyModel = viewModel.getMyModel();
                }
                // Points observation slot 0 at the current LiveData, which may be null when there
                // is no view model, so later values of that LiveData reach onFieldChange.
                updateLiveDataRegistration(0, viewModelMyModel);

                if (viewModelMyModel != null) {
                    viewModelMyModelValue = viewModelMyModel.getValue();
                }

                // With no view model or no current value, every string stays null and the views
                // below are written with null text and null image URLs.
                if (viewModelMyModelValue != null) {
                        viewModelMyModelValueFormattedPhone2 = viewModelMyModelValue.getFormattedPhone2();
                        viewModelMyModelValueSiteUrl = viewModelMyModelValue.getSiteUrl();
                        viewModelMyModelValueFormattedPhone1 = viewModelMyModelValue.getFormattedPhone1();
                        viewModelMyModelValueInstagram = viewModelMyModelValue.getInstagram();
                        viewModelMyModelValueSellerName = viewModelMyModelValue.getSellerName();
                        viewModelMyModelValueBio = viewModelMyModelValue.getBio();
                        viewModelMyModelValueSellerPhotoUrl = viewModelMyModelValue.getSellerPhotoUrl();
                        viewModelMyModelValueFormattedSellerPhone = viewModelMyModelValue.getFormattedSellerPhone();
                        viewModelMyModelValueTitle = viewModelMyModelValue.getTitle();
                        viewModelMyModelValueIconUrl = viewModelMyModelValue.getIconUrl();
                }
        }
        // Same mask as above, so views are written exactly when the values were just reloaded.
        if ((dirtyFlags & 0x7L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.biographyTextView, viewModelMyModelValueBio);
            // Images are loaded through the view model's static helper using the root view's
            // context, not through a text adapter.
            com.telravia.vesti.search.BrandDetailViewModel.loadRemoteImage(this.brandIconImageView, getRoot().getContext(), viewModelMyModelValueIconUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.brandNameTextView, viewModelMyModelValueTitle);
            // The title feeds both brandNameTextView and brandTitleTextView.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.brandTitleTextView, viewModelMyModelValueTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.instagramTextView, viewModelMyModelValueInstagram);
            // Phone 2 goes to phoneNumberTextView, and phone 1 goes to whatsappPhoneNumberTextView
            // below.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.phoneNumberTextView, viewModelMyModelValueFormattedPhone2);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sellerNameTextView, viewModelMyModelValueSellerName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sellerPhoneTextView, viewModelMyModelValueFormattedSellerPhone);
            com.telravia.vesti.search.BrandDetailViewModel.loadRemoteImage(this.sellerPhoto, getRoot().getContext(), viewModelMyModelValueSellerPhotoUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.siteTextView, viewModelMyModelValueSiteUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.whatsappPhoneNumberTextView, viewModelMyModelValueFormattedPhone1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.myModel
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
