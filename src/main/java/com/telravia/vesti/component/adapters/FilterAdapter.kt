/*
 * Shows catalog filters as chips, with an optional "more" icon slot. getItemCount and
 * getItemViewType decide the slot from shouldShowMoreIcon and moreIconPosition. Every list change
 * rebinds the whole bar except updateItem. Taps go back to the screen through
 * CustomItemClickListener, and chip taps pass this adapter along.
 */
package com.telravia.vesti.component.adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.telravia.vesti.R
import com.telravia.vesti.rest.models.api.CatalogFilterItem

/**
 * The catalog's chip bar. Each filter is a chip (marked ones show a check); while shouldShowMoreIcon
 * is set, the slot at moreIconPosition (an item, or one past the last) shows the "more" icon
 * instead. A chip tap calls onFilterItemClick, the "more" icon onItemClick.
 */
class FilterAdapter(
    private val context: Context,
    private val listener: CustomItemClickListener,
    var moreIconPosition: Int,
    var shouldShowMoreIcon: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<CatalogFilterItem>()

    /**
     * One extra row only when the icon sits one past the last item. When moreIconPosition points
     * inside the list, the icon takes that slot and the item there is not shown. For example, with
     * 3 items, position 3 gives 4 rows, while position 1 gives 3 rows with items 0 and 2 as chips.
     */
    override fun getItemCount(): Int =
        if (shouldShowMoreIcon && moreIconPosition == items.size) items.size + 1 else items.size

    override fun getItemViewType(position: Int): Int =
        if (shouldShowMoreIcon && position == moreIconPosition) MORE else CHIP

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == MORE) R.layout.item_list_filter_more else R.layout.item_list_filter
        return object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == MORE) {
            // adapterPosition is read at tap time, so it holds after rows move.
            holder.itemView.setOnClickListener { listener.onItemClick(it, holder.adapterPosition) }
            return
        }
        // Chips index items directly by their row position.
        val item = items[position]
        holder.itemView.findViewById<TextView>(R.id.filterTextView).text = item.displayName
        holder.itemView.findViewById<ImageView>(R.id.checkImageView).visibility =
            if (item.isMarked) View.VISIBLE else View.GONE
        holder.itemView.isSelected = item.isMarked
        // Passes this adapter so the screen can update or trim the bar from the tap.
        holder.itemView.setOnClickListener { listener.onFilterItemClick(it, holder.adapterPosition, this) }
    }

    fun getItem(position: Int): CatalogFilterItem = items[position]

    fun add(item: CatalogFilterItem) {
        items.add(item)
        notifyDataSetChanged()
    }

    fun addAll(list: List<CatalogFilterItem>) {
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    fun remove(item: CatalogFilterItem) {
        val position = items.indexOf(item)
        // An item not in the list is ignored.
        if (position < 0) return
        items.removeAt(position)
        // Moves the icon back with the items before it, so it stays after the same item. For
        // example, with the icon at 3, removing item 0 moves it to 2, and an icon one past the end
        // stays one past the new end.
        if (position < moreIconPosition) moreIconPosition--
        notifyDataSetChanged()
    }

    fun updateItem(item: CatalogFilterItem, position: Int) {
        items[position] = item
        // The position must already hold an item; only that row is rebound.
        notifyItemChanged(position)
    }

    /** Keeps only the item at position. */
    fun removeEveryOtherItem(position: Int) {
        // The position must exist. moreIconPosition is left as it is; call showMoreIcon to put the
        // icon after the kept item.
        val kept = items[position]
        items.clear()
        items.add(kept)
        notifyDataSetChanged()
    }

    /** Shows the "more" icon in the slot after the current items. */
    fun showMoreIcon() {
        shouldShowMoreIcon = true
        // One past the last item, which is the case where getItemCount adds a row.
        moreIconPosition = items.size
        notifyDataSetChanged()
    }

    companion object {
        private const val CHIP = 0
        private const val MORE = 1
    }
}
