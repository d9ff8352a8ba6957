/*
 * Observes a seller-info resource for a CartFragment and writes the result into the fragment's
 * view. On success with data, it fills and shows the seller name, phone and circle-cropped photo,
 * and turns a WhatsApp-capable phone into an underlined link. On success without data, it hides
 * the seller layout instead. On both success and error, it marks the seller as loaded, hides
 * loading and removes itself from the LiveData, so only the first terminal result is handled. Any
 * other status is ignored and the observer stays attached.
 */
package com.telravia.vesti.search

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.graphics.Paint
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.telravia.vesti.R
import com.telravia.vesti.rest.models.Resource
import com.telravia.vesti.rest.models.Status
import com.telravia.vesti.rest.models.api.UserResponse
import com.telravia.vesti.util.Utils

class SellerInfoObserver(private val fragment: CartFragment,
                         private val liveData: LiveData<Resource<UserResponse>>)
    : Observer<Resource<UserResponse>> {

    override fun onChanged(sellerInfo: Resource<UserResponse>?) {
        when (sellerInfo!!.status) {
            Status.SUCCESS -> {
                sellerInfo.data?.let { seller ->
                    fragment.view!!.findViewById<TextView>(R.id.name_text_view).text = seller.name
                    fragment.view!!.findViewById<TextView>(R.id.name_text_view).visibility = View.VISIBLE
                    fragment.view!!.findViewById<TextView>(R.id.cellphone_text_view).text = seller.phone
                    fragment.view!!.findViewById<TextView>(R.id.cellphone_text_view).visibility = View.VISIBLE

                    fragment.view!!.findViewById<ImageView>(R.id.circle_image_view).visibility = View.VISIBLE
                    // Only the first photo's small URL is loaded, cropped to a circle.
                    Glide.with(fragment.activity!!)
                            .load(seller.photos?.firstOrNull()?.small)
                            .apply(RequestOptions.circleCropTransform())
                            .into(fragment.view!!.findViewById<ImageView>(R.id.circle_image_view))
                    fragment.view!!.findViewById<ConstraintLayout>(R.id.seller_layout).visibility = View.VISIBLE

                    // Only numbers that Utils accepts as WhatsApp numbers get the underline and
                    // the click handler; other numbers stay plain text.
                    if (Utils.isWhatsAppNumber(seller.phone)) {
                        fragment.view!!.findViewById<TextView>(R.id.cellphone_text_view).paintFlags = fragment.view!!.findViewById<TextView>(R.id.cellphone_text_view).paintFlags or Paint.UNDERLINE_TEXT_FLAG
                        fragment.view!!.findViewById<TextView>(R.id.cellphone_text_view).setOnClickListener {
                            // The number is checked again at click time, and a toast is shown when
                            // the check fails.
                            if (Utils.isWhatsAppNumber(seller.phone)) Utils.sendWhatsAppMessage(fragment.activity!!, seller.phone)
                            else {
                                Toast.makeText(fragment.activity, "Este vendedor não possui telefone cadastrado", Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                } ?: run {
                    fragment.view!!.findViewById<ConstraintLayout>(R.id.seller_layout).visibility = View.GONE
                }
                fragment.setupFAB()
                fragment.isSellerLoaded = true
                fragment.hideLoading()
                // The observer detaches after a terminal result, so later emissions from the same
                // LiveData do not rewrite the views.
                liveData.removeObserver(this)
            }
            // On error the seller views are left as they are, but loading still finishes the same
            // way as on success.
            Status.ERROR -> {
                fragment.isSellerLoaded = true
                fragment.hideLoading()
                liveData.removeObserver(this)
            }
            else -> {
            }
        }
    }
}
