/*
 * Abstract binding for the fragment_catalog layout: it holds one final field per view of interest
 * and the CatalogViewModel variable. Its constructor only copies the views it is given, in the
 * order FragmentCatalogBindingImpl casts them from its bindings array, and it leaves setViewModel
 * to that subclass. Every static inflate and bind method routes to ViewDataBinding with
 * R.layout.fragment_catalog. The overloads without a component use DataBindingUtil's default
 * component.
 */
package com.telravia.vesti.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravia.vesti.R;
import com.telravia.vesti.component.BulletTextView;
import com.telravia.vesti.search.CatalogViewModel;

public abstract class FragmentCatalogBinding extends ViewDataBinding {
  @NonNull
  public final TextView actionbarTitle;
  @NonNull
  public final AppBarLayout appBar;
  @NonNull
  public final Toolbar baseToolbar;
  @NonNull
  public final ImageView brandIcon;
  @NonNull
  public final Button buttonBackCatalog;
  @NonNull
  public final BulletTextView cartCountTextView;
  @NonNull
  public final ImageButton cartIcon;
  @NonNull
  public final TextView emptyListTextView;
  @NonNull
  public final TextView filterCountTextView;
  @NonNull
  public final ConstraintLayout filterElement;
  @NonNull
  public final ImageView filterIcon;
  @NonNull
  public final RecyclerView filterRecyclerView;
  @NonNull
  public final ImageView homeImageView;
  @NonNull
  public final TextView homeSubTitleTextView;
  @NonNull
  public final ConstraintLayout homeWelcomeLayout;
  @NonNull
  public final TextView homeWelcomeTextView;
  @NonNull
  public final ImageView ivSearchToolbar;
  @NonNull
  public final View navigationSearch;
  @NonNull
  public final ConstraintLayout recyclerViewLayout;
  @NonNull
  public final RecyclerView rvCatalog;
  @NonNull
  public final ConstraintLayout searchElementCont;
  @NonNull
  public final SwipeRefreshLayout swipeContainer;
  @NonNull
  public final ConstraintLayout toolbarContainer;
  /**
   * Marked Bindable so that getViewModel is tied to BR.viewModel for property notifications; only
   * the subclass's setViewModel writes it.
   */
  @Bindable
  protected CatalogViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass watches;
   * FragmentCatalogBindingImpl passes 1. The view parameters are matched only by position, so
   * their order must stay the same as the order in which the subclass passes its casts.
   */
  protected FragmentCatalogBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView actionbarTitle
      , AppBarLayout appBar
      , Toolbar baseToolbar
      , ImageView brandIcon
      , Button buttonBackCatalog
      , BulletTextView cartCountTextView
      , ImageButton cartIcon
      , TextView emptyListTextView
      , TextView filterCountTextView
      , ConstraintLayout filterElement
      , ImageView filterIcon
      , RecyclerView filterRecyclerView
      , ImageView homeImageView
      , TextView homeSubTitleTextView
      , ConstraintLayout homeWelcomeLayout
      , TextView homeWelcomeTextView
      , ImageView ivSearchToolbar
      , View navigationSearch
      , ConstraintLayout recyclerViewLayout
      , RecyclerView rvCatalog
      , ConstraintLayout searchElementCont
      , SwipeRefreshLayout swipeContainer
      , ConstraintLayout toolbarContainer
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionbarTitle = actionbarTitle;
    this.appBar = appBar;
    this.baseToolbar = baseToolbar;
    this.brandIcon = brandIcon;
    this.buttonBackCatalog = buttonBackCatalog;
    this.cartCountTextView = cartCountTextView;
    this.cartIcon = cartIcon;
    this.emptyListTextView = emptyListTextView;
    this.filterCountTextView = filterCountTextView;
    this.filterElement = filterElement;
    this.filterIcon = filterIcon;
    this.filterRecyclerView = filterRecyclerView;
    this.homeImageView = homeImageView;
    this.homeSubTitleTextView = homeSubTitleTextView;
    this.homeWelcomeLayout = homeWelcomeLayout;
    this.homeWelcomeTextView = homeWelcomeTextView;
    this.ivSearchToolbar = ivSearchToolbar;
    this.navigationSearch = navigationSearch;
    this.recyclerViewLayout = recyclerViewLayout;
    this.rvCatalog = rvCatalog;
    this.searchElementCont = searchElementCont;
    this.swipeContainer = swipeContainer;
    this.toolbarContainer = toolbarContainer;
  }

  /**
   * FragmentCatalogBindingImpl stores the model, marks it dirty and requests a rebind, so the
   * views change only on the next binding pass.
   */
  public abstract void setViewModel(@Nullable CatalogViewModel vm);

  @Nullable
  public CatalogViewModel getViewModel() {
    // Returns null until a view model has been set.
    return mViewModel;
  }

  @NonNull
  public static FragmentCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  /**
   * When attachToRoot is true the inflated layout is added to root; otherwise root, if given, only
   * supplies layout parameters.
   */
  @NonNull
  @Deprecated
  public static FragmentCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (FragmentCatalogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_catalog, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static FragmentCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static FragmentCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and never attaches, so the caller must add the returned root view to
    // the hierarchy.
    return (FragmentCatalogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_catalog, null, false, bindingComponent);
  }
  /**
   * Binds a view that was already inflated from fragment_catalog instead of inflating a new one.
   */
  public static FragmentCatalogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static FragmentCatalogBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Uses ViewDataBinding's static bind with the layout id and casts the result to this type.
    return (FragmentCatalogBinding)bind(bindingComponent, view, R.layout.fragment_catalog);
  }
}
