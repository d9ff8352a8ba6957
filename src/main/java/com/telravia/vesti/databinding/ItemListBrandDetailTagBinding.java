/*
 * Holds the three views of a brand detail tag list item and the tag string shown in
 * filterTextView. The static inflate and bind methods pass R.layout.item_list_brand_detail_tag to
 * the library and cast the result to this type. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The subclass supplies setTag and the writing of the
 * string into the text view.
 */
package com.telravia.vesti.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravia.vesti.R;

public abstract class ItemListBrandDetailTagBinding extends ViewDataBinding {

    @NonNull
    public final ImageView checkImageView;

    @NonNull
    public final ConstraintLayout containerListFilter;

    @NonNull
    public final TextView filterTextView;

    /**
     * Last string given to setTag, null until one is set. It is this binding's own variable,
     * separate from any tag stored on a View.
     */
    @Bindable
    protected String mTag;

    /**
     * The views must already be resolved from the inflated item; they are stored as given.
     */
    protected ItemListBrandDetailTagBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView checkImageView,
            ConstraintLayout containerListFilter, TextView filterTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkImageView = checkImageView;
        this.containerListFilter = containerListFilter;
        this.filterTextView = filterTextView;
    }

    /**
     * Abstract so the subclass can mark the text stale and schedule a rebind; null is accepted.
     */
    public abstract void setTag(@Nullable String Tag);

    @Nullable
    public String getTag() {
        return mTag;
    }

    @NonNull
    public static ItemListBrandDetailTagBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemListBrandDetailTagBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final Object _bindingComponent) {
        // With no parent and attachToRoot false, the returned root is not added to any view group.
        return ((ItemListBrandDetailTagBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_list_brand_detail_tag, null, false, _bindingComponent));
    }

    @NonNull
    public static ItemListBrandDetailTagBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Same as the four-argument form, using the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemListBrandDetailTagBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup root, final boolean attachToRoot,
            @Nullable final Object _bindingComponent) {
        // When root is given, the inflater can take layout parameters from it, and attachToRoot
        // decides whether the item is also added to it.
        return ((ItemListBrandDetailTagBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_list_brand_detail_tag, root, attachToRoot, _bindingComponent));
    }

    public static ItemListBrandDetailTagBinding bind(@NonNull final View view) {
        // Wraps an already inflated item view instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated()
    public static ItemListBrandDetailTagBinding bind(@NonNull final View view,
            @Nullable final Object _bindingComponent) {
        // The view is expected to be the root of an item_list_brand_detail_tag layout, since the
        // result is cast to this type.
        return (ItemListBrandDetailTagBinding)bind(_bindingComponent, view, R.layout.item_list_brand_detail_tag);
    }


}
