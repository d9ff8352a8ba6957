package com.telravia.vesti.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import com.telravia.vesti.R
import com.telravia.vesti.home.BaseActivity
import com.telravia.vesti.rest.models.api.CatalogFilterItem

/**
 * The filter screen: every filter of the catalog ("filter") with a check box, those of
 * "filterIds" checked. Apply answers the target with RESULT_OK, the checked filters ("filter") and
 * their ids joined by "_" ("filterIds"); clear answers CLEAR_ALL.
 */
class FilterFragment : Fragment() {

    /**
     * A LinkedHashMap keeps the boxes in list order, so the chosen filters and their ids come out
     * in the order shown.
     */
    private val boxes = LinkedHashMap<CheckBox, CatalogFilterItem>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_filter, container, false)
        @Suppress("UNCHECKED_CAST")
        val filters = arguments!!.getSerializable("filter") as ArrayList<CatalogFilterItem>
        // Ids use the format apply writes: "4_9" gives "4" and "9".
        val chosenIds = arguments!!.getString("filterIds", "").split("_")
        val list = view.findViewById<LinearLayout>(R.id.filter_list)
        // Each parent is followed by its children in one flat list. Children are labelled "parent:
        // name".
        for (item in filters.flatMap { listOf(it) + (it.childList ?: emptyList()) }) {
            val box = CheckBox(context)
            box.text = if (item.parent.isEmpty()) item.displayName else "${item.parent}: ${item.displayName}"
            box.isChecked = item.id in chosenIds
            list.addView(box)
            boxes[box] = item
        }
        view.findViewById<Button>(R.id.filter_apply).setOnClickListener { apply() }
        view.findViewById<Button>(R.id.filter_clear).setOnClickListener { clear() }
        return view
    }

    private fun apply() {
        val chosen = ArrayList<CatalogFilterItem>()
        for ((box, item) in boxes) {
            item.isMarked = box.isChecked
            if (box.isChecked) chosen.add(item)
        }
        answer(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("filter", chosen)
            .putExtra("filterIds", chosen.joinToString("_") { it.id }))
    }

    /** The filters that apply had checked (on the catalog's own items) are unchecked first. */
    private fun clear() {
        for (item in boxes.values) item.isMarked = false
        answer(CLEAR_ALL, null)
    }

    private fun answer(resultCode: Int, data: Intent?) {
        // The target must be set or the !! throws. It gets the result before this screen is
        // popped.
        targetFragment!!.onActivityResult(targetRequestCode, resultCode, data)
        (activity as BaseActivity).backPressed()
    }

    companion object {
        /**
         * This code is distinct from RESULT_OK (-1) and RESULT_CANCELED (0), so the target can
         * tell a clear from an apply.
         */
        const val CLEAR_ALL = 1000
    }
}
