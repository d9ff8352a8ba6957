/*
 * Concrete binding for the product screen: it resolves 25 views from the root and shows the view
 * model's countToShow LiveData as text in the cart count view. Every change sets a bit in
 * mDirtyFlags under a lock and requests a rebind. executeBindings later takes and clears the bits
 * and writes the text. Bit 0x1 means the LiveData value changed, 0x2 a new view model and 0x4 a
 * full invalidate, and any of them recomputes the same single text. The one observable slot, slot
 * 0, holds the countToShow LiveData, which is re-registered on every pass so that it follows the
 * current model.
 */
package com.telravia.vesti.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.telravia.limelight.R;
import com.telravia.vesti.search.ProductViewModel;

public class FragmentProductBindingImpl extends FragmentProductBinding  {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its index in the bindings array. Indexes 0 and 1 have no entry: the
     * root and the cart count text are found through their binding tags, which the constructor
     * later clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.app_bar, 2);
        sViewsWithIds.put(R.id.base_toolbar, 3);
        sViewsWithIds.put(com.telravia.vesti.R.id.toolbar_container, 4);
        sViewsWithIds.put(R.id.back_home, 5);
        sViewsWithIds.put(R.id.cart_icon, 6);
        sViewsWithIds.put(R.id.product_scroll_view, 7);
        sViewsWithIds.put(R.id.brandIconImageView, 8);
        sViewsWithIds.put(R.id.productCompanyNameTextView, 9);
        sViewsWithIds.put(R.id.productImageViewPager, 10);
        sViewsWithIds.put(R.id.circleIndicator, 11);
        sViewsWithIds.put(R.id.productShareButton, 12);
        sViewsWithIds.put(R.id.productOldCurrencyTextView, 13);
        sViewsWithIds.put(R.id.productOldPriceTextView, 14);
        sViewsWithIds.put(R.id.productCurrencyTextView, 15);
        sViewsWithIds.put(R.id.productPriceTextView, 16);
        sViewsWithIds.put(R.id.productBrandNameTextView, 17);
        sViewsWithIds.put(R.id.productTitleTextView, 18);
        sViewsWithIds.put(R.id.productReferenceTextView, 19);
        sViewsWithIds.put(R.id.productCompositionTextView, 20);
        sViewsWithIds.put(R.id.productDescriptionTextView, 21);
        sViewsWithIds.put(R.id.grid_product, 22);
        sViewsWithIds.put(R.id.buttonContinueShopping, 23);
        sViewsWithIds.put(R.id.product_progress_bar, 24);
    }
    /**
     * Root ConstraintLayout at index 0, kept so its binding tag can be cleared.
     */
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    /**
     * 25 is the size of the bindings array, covering indexes 0 to 24, and 24 is the highest index
     * put in sViewsWithIds.
     */
    public FragmentProductBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentProductBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observable slot, used as slot 0 for countToShow in
        // executeBindings. Each array entry is cast to the view type the parent expects, for
        // example index 1 to BulletTextView for cartCountTextView.
        super(bindingComponent, root, 1
            , (android.support.design.widget.AppBarLayout) bindings[2]
            , (android.widget.ImageButton) bindings[5]
            , (android.support.v7.widget.Toolbar) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.Button) bindings[23]
            , (com.telravia.vesti.component.BulletTextView) bindings[1]
            , (android.widget.ImageButton) bindings[6]
            , (me.relex.circleindicator.CircleIndicator) bindings[11]
            , (com.telravia.vesti.component.CoverGrid) bindings[22]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[21]
            , (com.telravia.vesti.component.WrapContentViewPager) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ProgressBar) bindings[24]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ScrollView) bindings[7]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.TextView) bindings[18]
            , (android.support.constraint.ConstraintLayout) bindings[4]
            );
        // Clears the binding tag that mapBindings used to find this view now that it is resolved.
        this.cartCountTextView.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding so a later lookup on the same root can find it.
        setRootTag(root);
        // Makes the first pass run even before any model is set; with no model the cart count
        // shows 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing any pending bits. That is enough because
                // executeBindings treats every bit of 0x7 alike.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True between any change and the next executeBindings, which resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and changes nothing.
        if (com.telravia.vesti.BR.viewModel == variableId) {
            // The cast throws ClassCastException if something other than a ProductViewModel is
            // passed under the viewModel id.
            setViewModel((ProductViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ProductViewModel ViewModel) {
        // Setting null is allowed; the next pass then unregisters the old LiveData and shows 0.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding's own viewModel property before the rebind is
        // scheduled.
        notifyPropertyChanged(com.telravia.vesti.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called by the base class when an observed field changes. Local id 0 is the countToShow
        // LiveData registered in executeBindings, and any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCountToShow((android.arch.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCountToShow(android.arch.lifecycle.LiveData<java.lang.Integer> ViewModelCountToShow, int fieldId) {
        // fieldId 0 means the whole value changed. Only then is bit 0x1 set and true returned,
        // which makes the base class schedule a rebind.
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
        // Reads and clears the flags in one locked step, so a change that arrives during the rest
        // of the pass sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCountToShowToString = null;
        android.arch.lifecycle.LiveData<java.lang.Integer> viewModelCountToShow = null;
        com.telravia.vesti.search.ProductViewModel viewModel = mViewModel;
        java.lang.Integer viewModelCountToShowGetValue = null;

        // Any of the three bits recomputes the text; after invalidateAll only 0x4 is set, and 0x4
        // & 0x7 is nonzero.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.countToShow
                    viewModelCountToShow = viewModel.getCountToShow();
                }
                // Runs even when the model or its LiveData is null, so the LiveData of a replaced
                // or cleared model is unregistered from slot 0.
                updateLiveDataRegistration(0, viewModelCountToShow);


                if (viewModelCountToShow != null) {
                    // read viewModel.countToShow.getValue()
                    viewModelCountToShowGetValue = viewModelCountToShow.getValue();
                }


                // a missing count is shown as 0
                viewModelCountToShowToString = java.lang.Integer.toString(ViewDataBinding.safeUnbox(viewModelCountToShowGetValue));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Uses the same mask, so the text is written whenever it was recomputed; a LiveData
            // value of 3 shows "3", and a null value shows "0".
            android.databinding.adapters.TextViewBindingAdapter.setText(this.cartCountTextView, viewModelCountToShowToString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.countToShow
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
