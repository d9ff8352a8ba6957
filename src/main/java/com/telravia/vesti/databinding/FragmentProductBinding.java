/*
 * Exposes each view of the product screen layout as a public final field and holds the
 * ProductViewModel that a concrete subclass pushes into those views. The static inflate and bind
 * methods pass R.layout.fragment_product to ViewDataBinding.inflateInternal or bind, then cast the
 * result to this type. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The constructor takes every view already resolved from
 * the layout. Subclasses supply setViewModel and the work of writing model values into the views.
 */
package com.telravia.vesti.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telravia.vesti.R;
import com.telravia.vesti.component.BulletTextView;
import com.telravia.vesti.component.CoverGrid;
import com.telravia.vesti.component.WrapContentViewPager;
import com.telravia.vesti.search.ProductViewModel;

import me.relex.circleindicator.CircleIndicator;

public abstract class FragmentProductBinding extends ViewDataBinding {

    /**
     * Last model passed to setViewModel, null until one is set; the subclass reads it each time it
     * rebinds the views.
     */
    @Bindable
    protected ProductViewModel mViewModel;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ImageButton backHome;

    @NonNull
    public final Toolbar baseToolbar;

    @NonNull
    public final ImageView brandIconImageView;

    @NonNull
    public final Button buttonContinueShopping;

    @NonNull
    public final BulletTextView cartCountTextView;

    @NonNull
    public final ImageButton cartIcon;

    @NonNull
    public final CircleIndicator circleIndicator;

    @NonNull
    public final CoverGrid gridProduct;

    @NonNull
    public final TextView productBrandNameTextView;

    @NonNull
    public final TextView productCompanyNameTextView;

    @NonNull
    public final TextView productCompositionTextView;

    @NonNull
    public final TextView productCurrencyTextView;

    @NonNull
    public final TextView productDescriptionTextView;

    @NonNull
    public final WrapContentViewPager productImageViewPager;

    @NonNull
    public final TextView productOldCurrencyTextView;

    @NonNull
    public final TextView productOldPriceTextView;

    @NonNull
    public final TextView productPriceTextView;

    @NonNull
    public final ProgressBar productProgressBar;

    @NonNull
    public final TextView productReferenceTextView;

    @NonNull
    public final ScrollView productScrollView;

    @NonNull
    public final ImageButton productShareButton;

    @NonNull
    public final TextView productTitleTextView;

    @NonNull
    public final ConstraintLayout toolbarContainer;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass will register.
     * The view arguments are stored without checks, so the caller must resolve them from the
     * inflated layout and pass them in this order.
     */
    protected FragmentProductBinding(Object _bindingComponent, View _root,
            int _localFieldCount, AppBarLayout appBar, ImageButton backHome,
            Toolbar baseToolbar, ImageView brandIconImageView, Button buttonContinueShopping,
            BulletTextView cartCountTextView, ImageButton cartIcon, CircleIndicator circleIndicator,
            CoverGrid gridProduct, TextView productBrandNameTextView,
            TextView productCompanyNameTextView, TextView productCompositionTextView,
            TextView productCurrencyTextView, TextView productDescriptionTextView,
            WrapContentViewPager productImageViewPager, TextView productOldCurrencyTextView,
            TextView productOldPriceTextView, TextView productPriceTextView,
            ProgressBar productProgressBar, TextView productReferenceTextView,
            ScrollView productScrollView, ImageButton productShareButton,
            TextView productTitleTextView, ConstraintLayout toolbarContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.backHome = backHome;
        this.baseToolbar = baseToolbar;
        this.brandIconImageView = brandIconImageView;
        this.buttonContinueShopping = buttonContinueShopping;
        this.cartCountTextView = cartCountTextView;
        this.cartIcon = cartIcon;
        this.circleIndicator = circleIndicator;
        this.gridProduct = gridProduct;
        this.productBrandNameTextView = productBrandNameTextView;
        this.productCompanyNameTextView = productCompanyNameTextView;
        this.productCompositionTextView = productCompositionTextView;
        this.productCurrencyTextView = productCurrencyTextView;
        this.productDescriptionTextView = productDescriptionTextView;
        this.productImageViewPager = productImageViewPager;
        this.productOldCurrencyTextView = productOldCurrencyTextView;
        this.productOldPriceTextView = productOldPriceTextView;
        this.productPriceTextView = productPriceTextView;
        this.productProgressBar = productProgressBar;
        this.productReferenceTextView = productReferenceTextView;
        this.productScrollView = productScrollView;
        this.productShareButton = productShareButton;
        this.productTitleTextView = productTitleTextView;
        this.toolbarContainer = toolbarContainer;
    }

    /**
     * Abstract so the concrete class can record which of its state is stale and schedule a rebind
     * when the model changes; null is accepted.
     */
    public abstract void setViewModel(@Nullable ProductViewModel viewModel);

    /**
     * Returns the stored reference only and triggers no binding work.
     */
    @Nullable
    public ProductViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentProductBinding inflate(@NonNull final LayoutInflater inflater) {
        // Delegates with the process-wide default component, which is null when none has been
        // configured.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentProductBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final Object _bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the returned root is not added to any
        // view group. The cast relies on the library mapping fragment_product to a subclass of
        // this type.
        return ((FragmentProductBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_product, null, false, _bindingComponent));
    }

    @NonNull
    public static FragmentProductBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Same as the four-argument form, using the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentProductBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup root, final boolean attachToRoot,
            @Nullable final Object _bindingComponent) {
        // When root is given, the inflater can take layout parameters from it, and attachToRoot
        // decides whether the new hierarchy is also added to root.
        return ((FragmentProductBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_product, root, attachToRoot, _bindingComponent));
    }

    public static FragmentProductBinding bind(@NonNull final View view) {
        // Wraps an existing, already inflated view hierarchy instead of inflating a new one, using
        // the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated()
    public static FragmentProductBinding bind(@NonNull final View view,
            @Nullable final Object _bindingComponent) {
        // The view is expected to be the root of a fragment_product layout, since the result is
        // cast to this type.
        return (FragmentProductBinding)bind(_bindingComponent, view, R.layout.fragment_product);
    }


}
