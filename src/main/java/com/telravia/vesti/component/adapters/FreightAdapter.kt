/*
 * Shows freight options in a RecyclerView: every row but the last is a priced option, and the last
 * row is a custom entry the user can type into. Two inner view holders bind the rows and register
 * their row views and radio buttons with the adapter. A click on a row checks its radio button and
 * unchecks every other registered one, then passes the freight, view and position to the callback.
 * When the custom row binds, it stores its EditText and error TextView in adapter fields, and the
 * show, hide and error methods act on those fields, so that row must be bound before they are
 * called. Each Freight's isMarked flag holds the chosen state, which updateItem writes and
 * hasFreightIsChecked reads.
 */
package com.telravia.vesti.component.adapters

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView

import com.telravia.vesti.R
import com.telravia.vesti.rest.models.api.Freight
import com.telravia.vesti.util.FontsOverride
import com.telravia.vesti.util.Utils

/**
 * activity supplies the font assets, drawables and input method service; callback receives every
 * row click.
 */
class FreightAdapter(private val activity: Activity,  val callback:FreightClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The order sets the adapter positions, and the element at the last index is shown as the
     * custom entry.
     */
    private val freightList = mutableListOf<Freight>()
    /**
     * Each bind adds a view and nothing removes one, so a recycled view can be listed more than
     * once; the check methods loop over all entries.
     */
    private val viewList = arrayListOf<View>()
    private val radioButtonList = arrayListOf<RadioButton>()
    /**
     * Assigned only in MyFreightVH.setTypeFace; reading either field before the custom row has
     * bound throws UninitializedPropertyAccessException.
     */
    private lateinit var editText:EditText
    private lateinit var textView:TextView
    /**
     * Only showMyFreightLayout and hideMyFreightLayout change this flag.
     */
    private var myFreightIsChecked = false


    companion object {
        const val ITEM = 1
        const val MYFREIGHT = 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than ITEM inflates the custom-entry layout.
        return when (viewType) {

            ITEM -> {
                getViewHolder(parent, inflater)
            }

            else -> {
                val view = inflater.inflate(R.layout.item_my_freight, parent, false)
                MyFreightVH(view)
            }
        }
    }

    private fun getViewHolder(
        parent: ViewGroup,
        inflater: LayoutInflater
    ): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_list_freight
            , parent, false)
        return FreightVH(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(getItemViewType(position)){

            ITEM ->{
                (holder as FreightVH).bind(position)
            }

            MYFREIGHT->{
                (holder as MyFreightVH).bind(position)
            }

        }
    }

    override fun getItemCount(): Int {
       return freightList.size
    }

    // The last item is always the user's own freight entry
    override fun getItemViewType(position: Int): Int {
        // With 4 freights, position 3 is MYFREIGHT and positions 0 to 2 are ITEM; with a single
        // freight, its only row is the custom entry.
        return if(position == freightList.size -1 )
            MYFREIGHT
        else  ITEM
    }

    /**
     * indexOf uses equals and finds the first match; an absent item gives -1 and nothing changes.
     */
    private fun remove(r: Freight?) {
        val position = freightList.indexOf(r)
        if (position > -1) {
            freightList.removeAt(position)
            notifyItemRemoved(position)
        }
    }


    fun clear() {
        // Always removes index 0, because each removal shifts the rest down, and sends one removal
        // notification per item; an empty list skips the loop and the registered views and radio
        // buttons stay.
        while (itemCount > 0) {
            remove(getItem(0))
        }
    }


    fun add(r:Freight){
        freightList.add(r)
        // The new element takes the last index, so it becomes the row with the MYFREIGHT type.
        notifyItemInserted(freightList.size -1)
    }

    /**
     * Each element is added separately and gets its own insertion notification; the last element
     * of lFreight ends up as the custom entry.
     */
    fun addAll(lFreight: List<Freight>) {
        for (result in lFreight) {
            add(result)
        }
    }

    /**
     * Never returns null; a position outside 0 until size throws IndexOutOfBoundsException.
     */
    fun getItem(position: Int): Freight? {
        return freightList[position]
    }

    /**
     * Matching is by descricao text, so every freight with the same description becomes marked and
     * all others are unmarked; no notification is sent, so visible radio buttons change only on
     * rebind.
     */
    fun updateItem(freight:Freight){
        freightList.forEach{
            it.isMarked = it.descricao.equals(freight.descricao)
        }
    }

    /**
     * Returns a new list, so changing it leaves the adapter's list alone, but the Freight objects
     * in it are the same instances.
     */
    fun getAllItems(): ArrayList<Freight>? {
        val list = arrayListOf<Freight>()
        list.addAll(freightList)
        return list
    }


    /**
     * Compares views by reference: the matching row's radio button is checked and every other
     * registered row's is unchecked.
     */
    fun controllCheckView(view: View, position: Int) {
        viewList.forEach { viewItem ->
            val radio = viewItem.findViewById<RadioButton>(R.id.radio_button)
            if (viewItem == view)
                radio.isChecked = true
            else radio.isChecked = false
        }

    }

    /**
     * findViewById on a view whose own id is radio_button returns that view itself, so radio is
     * the registered button.
     */
    fun controllCheckRadioButton(view: View, position: Int) {
        radioButtonList.forEach { radioButton ->

            val radio = radioButton.findViewById<RadioButton>(R.id.radio_button)
            if (radioButton == view)
                radio.isChecked = true
            else radio.isChecked = false
        }

    }

    fun addViewList(view:View){
        viewList.add(view)
    }

    fun addRadioButtonList(radioButton: RadioButton){
        radioButtonList.add(radioButton)
    }

    /**
     * The field starts with the normal background and the error hidden, then is shown and focused,
     * and the keyboard is forced open.
     */
    fun showMyFreightLayout(){
        showDefaultEditText()
        editText.visibility = View.VISIBLE
        myFreightIsChecked = true
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        editText.requestFocus()
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED)
    }

    fun hideMyFreightLayout(){
        showDefaultEditText()
        editText.visibility = View.GONE
        myFreightIsChecked = false
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.applicationWindowToken, 0)
        // Clearing the text means a reopened field is empty unless setItemCheck first restores the
        // saved descricao.
        editText.text = null
    }

    fun showDefaultEditText(){
        // The !! throws NullPointerException if the drawable cannot be loaded.
        val background = ContextCompat.getDrawable(activity, R.drawable.shape_field)!!
        setSupportBackground(background)
        // INVISIBLE keeps the error text's space in the layout, so the field does not move when
        // showErrorEditText shows it.
        textView.visibility = View.INVISIBLE
    }

    fun showErrorEditText(){
        textView.visibility = View.VISIBLE
        val background = ContextCompat.getDrawable(activity, R.drawable.shape_error)!!
        setSupportBackground(background)
    }

    fun setSupportBackground(drawable: Drawable){
        // View.setBackground exists from API 16, so older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            editText.background = drawable
        }else{
            editText.setBackgroundDrawable(drawable)
        }
    }

    fun myFreightIsChecked() = myFreightIsChecked

    fun setMyFreightText(){
        // Copies the typed text into the last freight's descricao; on an empty list the index is
        // -1 and getItem throws.
        val freight = getItem(freightList.size -1)!!
        freight.descricao = editText.text.toString()
    }

    /**
     * Returns the field's live Editable, so text typed later shows through it.
     */
    fun getMyFreightText(): Editable {
        return editText.text
    }

    /**
     * True when at least one freight is marked; an empty list gives false.
     */
    fun hasFreightIsChecked():Boolean{
        var checked = false
        freightList.forEach{
            if(it.isMarked)
                checked = it.isMarked
        }
        return checked

    }


    private inner class MyFreightVH(itemView:View):RecyclerView.ViewHolder(itemView){
        private val myFreightItemLayout = itemView.findViewById<ConstraintLayout>(R.id.myFreightItemLayout)
        private val radioButton = itemView.findViewById<RadioButton>(R.id.radio_button)
        private val myFreightDescriptionTextview = itemView.findViewById<TextView>(R.id.freight_description_text_view)
        private val myFreightEditText = itemView.findViewById<EditText>(R.id.freight_my_freight_edit_text)
        private val errorTextView = itemView.findViewById<TextView>(R.id.error_text_view)

        fun bind(position: Int) {
            // The view type for position is computed again, and binding happens only when it is
            // still MYFREIGHT.
            if (getItemViewType(position) == MYFREIGHT) {
                val freight = freightList[position]
                // Runs first because setTypeFace stores this row's field and error view in the
                // adapter, and setItemCheck needs them through showMyFreightLayout or
                // hideMyFreightLayout.
                setTypeFace()
                setItemCheck(freight,position)
                setOnClickListeners(position, freight)
                addViewList(itemView)
                addRadioButtonList(radioButton)
            }
        }

        private fun setItemCheck(freight: Freight, position: Int) {
            // A marked custom entry restores its saved text into the field and reopens it with the
            // keyboard; an unmarked one is shown unchecked and closed, whatever the recycled view held.
            if(freight.isMarked && position == freightList.size - 1) {
                val radioButton = itemView.findViewById<RadioButton>(R.id.radio_button)
                radioButton.isChecked = freight.isMarked
                itemView.findViewById<EditText>(R.id.freight_my_freight_edit_text).setText(freight.descricao)
                showMyFreightLayout()
            } else {
                // Recycled views keep their old check state, so an unmarked entry is unchecked
                // explicitly.
                radioButton.isChecked = false
                hideMyFreightLayout()
            }
        }

        private fun setTypeFace() {
            myFreightDescriptionTextview.typeface = FontsOverride.fontMedium(activity.assets)
            myFreightEditText.typeface = FontsOverride.fontMedium(activity.assets)
            errorTextView.typeface = FontsOverride.fontMedium(activity.assets)
            editText = myFreightEditText
            textView = errorTextView
        }

        private fun setOnClickListeners(position: Int, freight: Freight) {
            myFreightItemLayout.setOnClickListener {
                // Checks this row and unchecks every other registered row before the callback
                // runs.
                controllCheckView(itemView, position)
                callback.onFreightItemClick(freight, it, position)
            }
            radioButton.setOnClickListener {
                controllCheckRadioButton(radioButton, position)
                callback.onFreightItemClick(freight, it, position)
            }
            // Tapping the field acts like tapping the row, so both go through the same check and
            // callback.
            myFreightEditText.setOnClickListener { myFreightItemLayout.performClick() }
        }
    }

    inner class FreightVH(itemView:View):RecyclerView.ViewHolder(itemView){
          private val freightItemLayout = itemView.findViewById<ConstraintLayout>(R.id.freightItemLayout)
          private val radioButton = itemView.findViewById<RadioButton>(R.id.radio_button)
          private val freightDescriptionTextView = itemView.findViewById<TextView>(R.id.freight_description_text_view)
          private val freightTermTextView = itemView.findViewById<TextView>(R.id.freight_term_text_view)
          private val freightCurrency = itemView.findViewById<TextView>(R.id.freight_currency_text_view)
          private val freightValueTextView = itemView.findViewById<TextView>(R.id.freight_value_text_view)


        fun bind(position: Int){
            if(getItemViewType(position) == ITEM) {
                val freight = freightList[position]
                setTypeFace()
                setItemsText(freight)
                setItemCheck(freight)
                setOnClickListeners(position, freight)
                addViewList(itemView)
                addRadioButtonList(radioButton)
            }
        }

        private fun setTypeFace(){
            freightDescriptionTextView.typeface = FontsOverride.fontMedium(activity.assets)
            freightTermTextView.typeface = FontsOverride.fontMedium(activity.assets)
            freightCurrency.typeface = FontsOverride.fontHeavy(activity.assets)
            freightValueTextView.typeface = FontsOverride.fontHeavy(activity.assets)
        }

        private fun setItemsText(freight: Freight){
            freightDescriptionTextView.text = freight.descricao
            freightTermTextView.text = freight.prazo
            // The !! throws NullPointerException when valor_frete is null.
            freightValueTextView.text = Utils.getFormattedPrice(freight.valor_frete!!)
        }

        private fun setItemCheck(freight: Freight){
            val radioButton = itemView.findViewById<RadioButton>(R.id.radio_button)
            // The radio button is set from isMarked on every bind, so a recycled view cannot keep
            // another row's check state.
            radioButton.isChecked =  freight.isMarked
        }

        private fun setOnClickListeners(position: Int, freight: Freight){
            freightItemLayout.setOnClickListener {
                // Same order as the custom row: registered rows are updated first, then the
                // callback gets this freight and position.
                controllCheckView(itemView, position)
                callback.onFreightItemClick(freight, it, position)
            }
            radioButton.setOnClickListener {
                controllCheckRadioButton(radioButton, position)
                callback.onFreightItemClick(freight, it, position)
            }
        }
    }

}
