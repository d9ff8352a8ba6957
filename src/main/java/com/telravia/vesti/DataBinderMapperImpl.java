package com.telravia.vesti;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.telravia.vesti.databinding.FragmentBrandDetailBindingImpl;
import com.telravia.vesti.databinding.FragmentBudgetDetailBindingImpl;
import com.telravia.vesti.databinding.ItemListBrandDetailPolicyBindingImpl;
import com.telravia.vesti.databinding.ItemListBrandDetailTagBindingImpl;
import com.telravia.vesti.databinding.ItemListBudgetBindingImpl;

/**
 * The mapper DataBindingUtil asks for the binding of each bound layout.
 *
 * A bound layout is written in processed form: its root carries android:tag="layout/NAME_0" (NAME
 * is the layout's file name), each view the binding sets from an expression carries
 * android:tag="binding_N" (N its slot in the Impl's mapBindings, the tag alone finds it, no id
 * needed), and every other view the binding holds is found by its id in the Impl's sViewsWithIds
 * (such a view carries no binding_ tag). To add a layout, add one line to the switch below:
 * case R.layout.NAME: return new NameBindingImpl(component, checked(view, layoutId));
 */
public class DataBinderMapperImpl {

    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        switch (layoutId) {
            // Each case pairs a layout with its Impl. The view must be that layout's root, which
            // checked tests.
            case R.layout.fragment_brand_detail: return new FragmentBrandDetailBindingImpl(component, checked(view, layoutId));
            case R.layout.fragment_budget_detail: return new FragmentBudgetDetailBindingImpl(component, checked(view, layoutId));
            case R.layout.item_list_brand_detail_policy: return new ItemListBrandDetailPolicyBindingImpl(component, checked(view, layoutId));
            case R.layout.item_list_brand_detail_tag: return new ItemListBrandDetailTagBindingImpl(component, checked(view, layoutId));
            case R.layout.item_list_budget: return new ItemListBudgetBindingImpl(component, checked(view, layoutId));
            case R.layout.fragment_catalog: return new com.telravia.vesti.databinding.FragmentCatalogBindingImpl(component, checked(view, layoutId));
            case R.layout.fragment_product: return new com.telravia.vesti.databinding.FragmentProductBindingImpl(component, checked(view, layoutId));
        }
        // Any other layout id gives null, as no binding is mapped for it here.
        return null;
    }

    /** The view, if its tag is the root tag of the layout; as the real mapper, it throws otherwise. */
    private static View checked(View view, int layoutId) {
        // The entry name is the layout's file name. For fragment_budget_detail the expected tag is
        // layout/fragment_budget_detail_0.
        String name = view.getResources().getResourceEntryName(layoutId);
        // A root from another layout, or one with no tag (null), throws here instead of being
        // bound with slots that do not match.
        if (!("layout/" + name + "_0").equals(view.getTag())) {
            throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + view.getTag());
        }
        return view;
    }
}
