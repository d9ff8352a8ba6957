/*
 * Shows saved addresses in a RecyclerView, one row per Address kept in the adapter's own list.
 * Callers fill and empty that list through add, addAll, remove and clear. Binding a row writes the
 * formatted address text and paints the row by the Address isMarked flag. It also wires the row's
 * clicks to the AddressesClickListener. Tapping a row toggles its action panel before the listener
 * is told. updateItem sets isMarked by id and redraws every row, and selectedAddress reads that
 * mark back.
 */
package com.telravia.vesti.component.adapters

import android.animation.Animator
import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Build
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.telravia.vesti.R
import com.telravia.vesti.rest.models.api.Address
import com.telravia.vesti.util.FontsOverride

/**
 * The activity supplies strings, font assets and drawables, and the callback receives every click
 * from a row.
 */
class AddressesAdapter(private val activity: Activity, private val callback : AddressesClickListener) :RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  companion object {
    const val ITEM = 1
    const val LOADING = 2
  }

  /**
   * Owned by the adapter and read by getItemCount and bind, so any change to it must be followed
   * by a notify call before the RecyclerView shows it.
   */
  private val addressList: MutableList<Address>
  init {
    addressList = ArrayList()
  }


  /**
   * Looks each view up once per inflated row and reuses it each time the row is rebound to another
   * position.
   */
  inner class AddressVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val addressTitleTextView : TextView = itemView.findViewById(R.id.address_title)
    private val addressItemLayout : ConstraintLayout = itemView.findViewById(R.id.address_item_layout)
    private val addressDataLayout : ConstraintLayout = itemView.findViewById(R.id.address_data_layout)
    private val addressAddressNumberTextView : TextView = itemView.findViewById(R.id.address_address_number)
    private val addressNeightbournhoodZipCodeTextView : TextView = itemView.findViewById(R.id.address_neighbourhood_zip_code)
    private val addressCityUfTextView : TextView = itemView.findViewById(R.id.address_city_uf)
    private val addressActionLayout : ConstraintLayout = itemView.findViewById(R.id.address_action_layout)
    private val addressDeleteButton : Button = itemView.findViewById(R.id.button_address_delete)
    private val addressEditButton : Button = itemView.findViewById(R.id.button_address_edit)
    private val addressMoreInformationLayout : ConstraintLayout = itemView.findViewById(R.id.layout_more_informations)

    fun bind(position: Int) {
      when (getItemViewType(position)) {
        ITEM -> {
          val address: Address = addressList[position]
          setTypeFace()
          setTittleText(position)
          setItemsText(address)
          setItemSelected(address)
          setOnClickListeners(position, address)
          // A recycled row may come with the panel that another address had toggled.
          addressActionLayout.visibility = View.VISIBLE
        }
      }
    }

    private fun setTypeFace(){
      addressTitleTextView.typeface = FontsOverride.fontHeavy(activity.assets)
      addressAddressNumberTextView.typeface = FontsOverride.fontMedium(activity.assets)
      addressNeightbournhoodZipCodeTextView.typeface = FontsOverride.fontMedium(activity.assets)
      addressCityUfTextView.typeface = FontsOverride.fontMedium(activity.assets)
      addressDeleteButton.typeface = FontsOverride.fontHeavy(activity.assets)
      addressEditButton.typeface = FontsOverride.fontHeavy(activity.assets)
    }

    /**
     * Only the first two rows get a header: position 0 shows addressDefaultTittle and position 1
     * shows addressOthersTittle. Rows from position 2 on use GONE, so the header takes no space
     * there.
     */
    private fun setTittleText(position: Int) {
      when{
        (position == 0) -> {
          addressTitleTextView.visibility = View.VISIBLE
          addressTitleTextView.text = activity.getString(R.string.addressDefaultTittle)
        }
        (position == 1) -> {
          addressTitleTextView.visibility = View.VISIBLE
          addressTitleTextView.text = activity.getString(R.string.addressOthersTittle)
        }
        else -> {
          addressTitleTextView.visibility = View.GONE
        }
      }
    }

    private fun setItemsText(address: Address) {
      val complement = address.complement
      val reference = address.reference
      // The branch order matters: the both-empty case must come first, because it would also
      // satisfy the single-empty tests. Example: address "Main St", number 10, complement "Apt 2"
      // and empty reference give "Main St, 10 - Apt 2". With a reference "near park" as well, the
      // result is "Main St, 10 - Apt 2, near park".
      val addressText: String = when {
          complement.isNullOrEmpty() && reference.isNullOrEmpty() -> {
            address.address + ", " + address.addressNumber
          }
          reference.isNullOrEmpty() -> {
            address.address + ", " + address.addressNumber + " - " + complement
          }
          complement.isNullOrEmpty() -> {
            address.address + ", " + address.addressNumber + " - " + reference
          }
          else -> {
            address.address + ", " + address.addressNumber + " - " + complement + ", " + reference
          }
        }
      addressAddressNumberTextView.text = addressText
      val addressNeightbournhoodZipCodeText = address.neighborhood + " - " + address.cep
      addressNeightbournhoodZipCodeTextView.text = addressNeightbournhoodZipCodeText
      // City and state are asserted non-null, so an Address missing either one throws while its
      // row is being bound.
      addressCityUfTextView.text = address.city!!.name + " - " + address.state!!.initials
    }

    /**
     * Both branches set both backgrounds, so a recycled row never keeps the colours of the address
     * it showed before.
     */
    private fun setItemSelected(address: Address) {
      if(address.isMarked) {
        showSelectedAddress(itemView)
        showSelectedAddressActionLayout(itemView)
      } else{
        showUnselectedAddress(itemView)
        showUnselectedAddressActionLayout(itemView)
      }
    }

    /**
     * The listeners are replaced on every bind and capture this row's address and position. The
     * position stays as it was at bind time until the row is bound again.
     */
    private fun setOnClickListeners(position: Int, address: Address) {
      addressItemLayout.setOnClickListener {
        changeVisibility()
        callback.onAddressRowClick(address, position, itemView)
      }
      addressMoreInformationLayout.setOnClickListener {
        callback.onAddressMoreInformationClick(itemView)
      }
      addressEditButton.setOnClickListener {
        callback.onAddressEditClick(address, position)
      }
      addressDeleteButton.setOnClickListener {
        callback.onAddressDeleteClick(address, position)
      }
    }

    /**
     * Flips this row's action panel. When it is visible on Lollipop and later, a circle centred on
     * the panel's right edge at half height shrinks from radius 1000 to 0 over 500 ms. The panel
     * is only set to GONE in onAnimationEnd, so the shrinking clip stays on screen while it runs.
     * Below Lollipop the panel is hidden at once.
     */
    private fun changeVisibility(){
      if(addressActionLayout.visibility == View.VISIBLE){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          // get the center for the clipping circle
          val cx = addressActionLayout.width
          val cy = addressActionLayout.height / 2

          // get the initial radius for the clipping circle
          val initialRadius = 1000f

          // create the animation (the final radius is zero)
          val anim = ViewAnimationUtils.createCircularReveal(addressActionLayout, cx, cy, initialRadius, 0f)
          anim.duration = 500
          anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {
            }
            override fun onAnimationEnd(animator: Animator) {
              addressActionLayout.visibility = View.GONE
            }
            override fun onAnimationCancel(animator: Animator) {
            }
            override fun onAnimationStart(animator: Animator) {
            }
          })
          // start the animation
          anim.start()
        } else {
          addressActionLayout.visibility = View.GONE
        }
      } else{
        // Visibility is set before the reveal starts, so the growing circle has a shown view to
        // clip. Its centre comes from addressDataLayout's size, not the panel's.
        addressActionLayout.visibility = View.VISIBLE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          val cx = addressDataLayout.width
          val cy = addressDataLayout.height / 2f

          val finalRadius = 1000f

          val anim = ViewAnimationUtils.createCircularReveal(addressActionLayout, cx, cy.toInt(), 0f, finalRadius)
          anim.setDuration(500)
          anim.start()
        }
      }
    }
  }

  /**
   * Wraps the item_progress layout and carries no data of its own.
   */
  private inner class LoadingVH(itemView: View) : RecyclerView.ViewHolder(itemView)


  /**
   * Returns ITEM for every position, so onCreateViewHolder builds an AddressVH and
   * onBindViewHolder always casts to it.
   */
  override fun getItemViewType(position: Int): Int {
    return ITEM
  }


  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val viewHolder: RecyclerView.ViewHolder
    val inflater = LayoutInflater.from(parent.context)
    when (viewType) {
      ITEM -> {
        viewHolder = getViewHolder(parent, inflater)
      }
      else -> {
        val v2 = inflater.inflate(R.layout.item_progress, parent, false)
        viewHolder = LoadingVH(v2)
      }
    }
    return viewHolder
  }


  private fun getViewHolder(parent: ViewGroup, inflater: LayoutInflater): RecyclerView.ViewHolder {
    return AddressVH(inflater.inflate(R.layout.item_list_address, parent, false))
  }


  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (getItemViewType(position)) {
      ITEM -> (holder as AddressVH).bind(position)
    }
  }


  override fun getItemCount(): Int {
    return addressList.size
  }

  /**
   * Finds the address with indexOf, so a match depends on Address equality. When no match is found
   * the list is left as is, yet notifyDataSetChanged still runs and redraws all rows.
   */
  fun remove(r: Address?) {
    val position = addressList.indexOf(r)
    if (position > -1) {
      addressList.removeAt(position)
      notifyItemRemoved(position)
    }
    notifyDataSetChanged()
  }

  /**
   * Removes the head item until getItemCount reaches zero, and each pass goes through remove and
   * its notifications.
   */
  fun clear() {
    while (itemCount > 0) {
      remove(getItem(0))
    }
  }

  /**
   * Announces only the new last position: adding a third address notifies position 2.
   */
  fun add(r: Address) {
    addressList.add(r)
    notifyItemInserted(addressList.size - 1)
  }

  fun addAll(lAddress: List<Address>) {
    for (c in lAddress) {
      add(c)
    }
  }

  fun getItem(position: Int): Address? {
    return addressList[position]
  }

  /**
   * Marks every address whose id equals the given one and clears the mark on all others. It then
   * redraws all rows so setItemSelected repaints them. Example: with ids 5, 7 and 9 and an
   * argument with id 7, only the middle row ends up marked.
   */
  fun updateItem(address: Address) {
    for(item in addressList){
      item.isMarked = item.id == address.id
    }
    notifyDataSetChanged()
  }

  /**
   * Scans the whole list and overwrites the result on each mark. When several addresses are marked
   * the last one wins; the result is null when none is marked or the list is empty.
   */
  val selectedAddress: Address? get() {
    var addressSelected : Address? = null
    for (item in addressList) {
      if(item.isMarked)
        addressSelected = item
    }
    return addressSelected
  }


  /**
   * Looks the layout up in the given view instead of using the holder's fields. A view without
   * address_item_layout makes the non-null assertion throw.
   */
  fun showSelectedAddress(view: View){
    val drawable = ContextCompat.getDrawable(activity, R.drawable.shape_field_diabled)
    val itemLayout = view.findViewById<ConstraintLayout>(R.id.address_item_layout)
    setSupportBackground(drawable!!, itemLayout!!)
  }

  fun showUnselectedAddress(view: View){
    // A colour resource is loaded as a drawable, so the row gets a plain colour background.
    val drawable = ContextCompat.getDrawable(activity, R.color.colorWhite)
    val itemLayout = view.findViewById<ConstraintLayout>(R.id.address_item_layout)
    setSupportBackground(drawable!!, itemLayout!!)
  }

  fun showSelectedAddressActionLayout(view: View){
    val drawable = ContextCompat.getDrawable(activity, R.color.colorLineGrid)
    val actionLayout = view.findViewById<ConstraintLayout>(R.id.address_action_layout)
    setSupportBackground(drawable!!, actionLayout)
  }

  fun showUnselectedAddressActionLayout(view: View){
    val drawable = ContextCompat.getDrawable(activity, R.color.colorWhite)
    val actionLayout = view.findViewById<ConstraintLayout>(R.id.address_action_layout)
    setSupportBackground(drawable!!, actionLayout!!)
  }

  /**
   * Picks the background setter by API level: the background property from Jelly Bean on, and
   * setBackgroundDrawable below it.
   */
  fun setSupportBackground(drawable: Drawable, view: View) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      view.background = drawable
    } else {
      @Suppress("DEPRECATION")
      view.setBackgroundDrawable(drawable)
    }
  }
}
