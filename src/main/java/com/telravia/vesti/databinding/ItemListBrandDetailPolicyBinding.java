/*
 * Holds the two views of a brand detail policy list item and the policy string shown in it. The
 * static inflate and bind methods pass R.layout.item_list_brand_detail_policy to the library and
 * cast the result to this type. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The subclass supplies setPolicy and writes the string
 * into tvPolicyName.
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

public abstract class ItemListBrandDetailPolicyBinding extends ViewDataBinding {

    @NonNull
    public final ImageView instagramIconImageView;

    @NonNull
    public final TextView tvPolicyName;

    /**
     * Last string given to setPolicy, null until one is set.
     */
    @Bindable
    protected String mPolicy;

    /**
     * The views must already be resolved from the inflated item; they are stored as given.
     */
    protected ItemListBrandDetailPolicyBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView instagramIconImageView, TextView tvPolicyName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.instagramIconImageView = instagramIconImageView;
        this.tvPolicyName = tvPolicyName;
    }

    /**
     * Abstract so the subclass can mark the text stale and schedule a rebind; null is accepted.
     */
    public abstract void setPolicy(@Nullable String policy);

    @Nullable
    public String getPolicy() {
        return mPolicy;
    }

    @NonNull
    public static ItemListBrandDetailPolicyBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemListBrandDetailPolicyBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final Object _bindingComponent) {
        // With no parent and attachToRoot false, the returned root is not added to any view group.
        return ((ItemListBrandDetailPolicyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_list_brand_detail_policy, null, false, _bindingComponent));
    }

    @NonNull
    public static ItemListBrandDetailPolicyBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Same as the four-argument form, using the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemListBrandDetailPolicyBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup root, final boolean attachToRoot,
            @Nullable final Object _bindingComponent) {
        // When root is given, the inflater can take layout parameters from it, and attachToRoot
        // decides whether the item is also added to it.
        return ((ItemListBrandDetailPolicyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_list_brand_detail_policy, root, attachToRoot, _bindingComponent));
    }

    public static ItemListBrandDetailPolicyBinding bind(@NonNull final View view) {
        // Wraps an already inflated item view instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated()
    public static ItemListBrandDetailPolicyBinding bind(@NonNull final View view,
            @Nullable final Object _bindingComponent) {
        // The view is expected to be the root of an item_list_brand_detail_policy layout, since
        // the result is cast to this type.
        return (ItemListBrandDetailPolicyBinding)bind(_bindingComponent, view, R.layout.item_list_brand_detail_policy);
    }


}
