/*
 * Gives typed access to the views of the fragment_brand_detail layout and to its bindable
 * BrandDetailViewModel. Each public final field is one view from that layout, handed in and stored
 * once by the constructor. The class is abstract: a subclass supplies setViewModel and the binding
 * logic. The static inflate and bind factories produce an instance through ViewDataBinding's
 * inflateInternal or bind, using this layout id. The overloads that take no binding component use
 * DataBindingUtil's default component.
 */
package com.telravia.vesti.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telravia.vesti.R;
import com.telravia.vesti.search.BrandDetailViewModel;

public abstract class FragmentBrandDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final View appbarDivider;

  @NonNull
  public final TextView askForAccessTextView;

  @NonNull
  public final Toolbar baseToolbar;

  @NonNull
  public final View biographyDivider;

  @NonNull
  public final TextView biographyTextView;

  @NonNull
  public final ImageView brandIconImageView;

  @NonNull
  public final TextView brandNameTextView;

  @NonNull
  public final TextView brandTitleTextView;

  @NonNull
  public final ConstraintLayout clSellerInfo;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView homeIconImageView;

  @NonNull
  public final View infoDivider;

  @NonNull
  public final ImageView instagramIconImageView;

  @NonNull
  public final TextView instagramTextView;

  @NonNull
  public final ImageView lockerImageView;

  @NonNull
  public final View navigationSearch;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView phoneNumberTextView;

  @NonNull
  public final RecyclerView rvPolicies;

  @NonNull
  public final TextView sellerNameTextView;

  @NonNull
  public final TextView sellerPhoneTextView;

  @NonNull
  public final ImageView sellerPhoto;

  @NonNull
  public final TextView siteTextView;

  @NonNull
  public final ScrollView svBrandDetail;

  @NonNull
  public final ConstraintLayout toolbarContainer;

  @NonNull
  public final TextView usefulInformations;

  @NonNull
  public final ImageView whatsappIconImageView;

  @NonNull
  public final TextView whatsappPhoneNumberTextView;

  /**
   * Backs getViewModel. Nothing in this class assigns it, so it stays null until a subclass's
   * setViewModel sets it.
   */
  @Bindable
  protected BrandDetailViewModel mViewModel;

  /**
   * _localFieldCount is passed to ViewDataBinding along with the root view. The view arguments are
   * stored one-to-one into the fields of the same names, so their order has to match the declared
   * parameter order.
   */
  protected FragmentBrandDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, View appbarDivider, TextView askForAccessTextView, Toolbar baseToolbar,
      View biographyDivider, TextView biographyTextView, ImageView brandIconImageView,
      TextView brandNameTextView, TextView brandTitleTextView, ConstraintLayout clSellerInfo,
      View divider, ImageView homeIconImageView, View infoDivider,
      ImageView instagramIconImageView, TextView instagramTextView, ImageView lockerImageView,
      View navigationSearch, ProgressBar pbLoading, TextView phoneNumberTextView,
      RecyclerView rvPolicies, TextView sellerNameTextView, TextView sellerPhoneTextView,
      ImageView sellerPhoto, TextView siteTextView, ScrollView svBrandDetail,
      ConstraintLayout toolbarContainer, TextView usefulInformations,
      ImageView whatsappIconImageView, TextView whatsappPhoneNumberTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.appbarDivider = appbarDivider;
    this.askForAccessTextView = askForAccessTextView;
    this.baseToolbar = baseToolbar;
    this.biographyDivider = biographyDivider;
    this.biographyTextView = biographyTextView;
    this.brandIconImageView = brandIconImageView;
    this.brandNameTextView = brandNameTextView;
    this.brandTitleTextView = brandTitleTextView;
    this.clSellerInfo = clSellerInfo;
    this.divider = divider;
    this.homeIconImageView = homeIconImageView;
    this.infoDivider = infoDivider;
    this.instagramIconImageView = instagramIconImageView;
    this.instagramTextView = instagramTextView;
    this.lockerImageView = lockerImageView;
    this.navigationSearch = navigationSearch;
    this.pbLoading = pbLoading;
    this.phoneNumberTextView = phoneNumberTextView;
    this.rvPolicies = rvPolicies;
    this.sellerNameTextView = sellerNameTextView;
    this.sellerPhoneTextView = sellerPhoneTextView;
    this.sellerPhoto = sellerPhoto;
    this.siteTextView = siteTextView;
    this.svBrandDetail = svBrandDetail;
    this.toolbarContainer = toolbarContainer;
    this.usefulInformations = usefulInformations;
    this.whatsappIconImageView = whatsappIconImageView;
    this.whatsappPhoneNumberTextView = whatsappPhoneNumberTextView;
  }

  /**
   * A subclass implements this to store the view model and update the bound views; passing null is
   * allowed.
   */
  public abstract void setViewModel(@Nullable BrandDetailViewModel viewModel);

  @Nullable
  public BrandDetailViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates the layout under the given parent. attachToRoot decides whether the new root is added
   * to that parent or only takes its layout params.
   */
  @NonNull
  public static FragmentBrandDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes R.layout.fragment_brand_detail to inflateInternal, which inflates it and returns the
   * binding for its root.
   */
  @Deprecated
  @NonNull
  public static FragmentBrandDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<FragmentBrandDetailBinding>inflateInternal(inflater, R.layout.fragment_brand_detail, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and attachToRoot false, so no parent layout params are applied to the
   * root.
   */
  @NonNull
  public static FragmentBrandDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBrandDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<FragmentBrandDetailBinding>inflateInternal(inflater, R.layout.fragment_brand_detail, null, false, bindingComponent);
  }

  /**
   * Binds a view that already exists instead of inflating one, using the default component.
   */
  public static FragmentBrandDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBrandDetailBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Passes this layout's id to ViewDataBinding.bind and casts the result. The view given should
    // be the root of a fragment_brand_detail layout.
    return (FragmentBrandDetailBinding)bind(bindingComponent, view, R.layout.fragment_brand_detail);
  }
}
