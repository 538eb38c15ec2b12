/*
 * Binds each order row by joining it with its product from the list given at construction, then
 * filling the image, title, description, price and order number. The delivery block has two
 * states. With no address, the empty label and the add-address button show and the name, phone and
 * address views hide; otherwise the reverse happens and the order's delivery fields are filled in.
 * Each visibility change is followed by a VdsAgent.onSetViewVisibility call with the same view and
 * value.
 */
package com.ralnedex.lingoskill.ui.base.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.quavovia.R

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.`object`.DeerOrder
import com.ralnedex.lingoskill.`object`.Product

import app.store.ui.AddressAddClickListener

class OrderItemAdapter(layoutResId: Int, data: List<DeerOrder>, val products: List<Product>): BaseQuickAdapter<DeerOrder, BaseViewHolder>(layoutResId, data)  {
    override fun convert(baseViewHolder: BaseViewHolder, deerOrder: DeerOrder) {

        // first throws NoSuchElementException when no product's purchase_productid equals the
        // order's entityProductId. Every bound order therefore needs a matching product in
        // products.
        val product = products.first { products -> products.purchase_productid == deerOrder.entityProductId }

        val iv = baseViewHolder.getView<ImageView>(R.id.iv_item)
        val title = baseViewHolder.getView<TextView>(R.id.tv_item_title)
        val subtitle = baseViewHolder.getView<TextView>(R.id.tv_item_subtitle)
        val price = baseViewHolder.getView<TextView>(R.id.tv_price)
        val labelOrderId = baseViewHolder.getView<TextView>(R.id.tv_order_number)

        Glide.with(iv).load(product.iconimageurl).into(iv)
        title.text = product.title
        subtitle.text = product.description
        // strip trailing zeros and a trailing dot from the price in yuan
        var priceText = (product.price / 100.0f).toString()
        // Only text that contains a dot is stripped, so zeros in a whole number written without a
        // dot are kept.
        if (priceText.indexOf(".") > 0) {
            priceText = priceText.replace(Regex("0+?$"), "").replace(Regex("[.]$"), "")
        }
        price.text = "\u00A5" + priceText
        labelOrderId.text = "订单号: ${deerOrder.entityOrderId}"

        val textAddressEmpty = baseViewHolder.getView<TextView>(R.id.tv_address_empty)
        val textUserName = baseViewHolder.getView<TextView>(R.id.tv_user_name)
        val textPhoneNumber = baseViewHolder.getView<TextView>(R.id.tv_phone_number)
        val textAddressDetail = baseViewHolder.getView<TextView>(R.id.tv_address_detail)
        val textDeliveryCode = baseViewHolder.getView<TextView>(R.id.tv_delivery_code)

        val btnAddAddress = baseViewHolder.getView<TextView>(R.id.add_address)

        // A null address and an empty address are handled the same way. The !! is reached only
        // when the value is not null.
        if (deerOrder.delivery_Address == null || deerOrder.delivery_Address!!.isEmpty()) {
            textAddressEmpty.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(textAddressEmpty, View.VISIBLE)
            btnAddAddress.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(btnAddAddress, View.VISIBLE)

            textUserName.visibility = View.GONE
            VdsAgent.onSetViewVisibility(textUserName, View.GONE)
            textPhoneNumber.visibility = View.GONE
            VdsAgent.onSetViewVisibility(textPhoneNumber, View.GONE)
            textAddressDetail.visibility = View.GONE
            VdsAgent.onSetViewVisibility(textAddressDetail, View.GONE)

            // The listener is attached only in this branch, where the button is visible, and it
            // receives this adapter.
            btnAddAddress.setOnClickListener (AddressAddClickListener(this))

        } else {
            // Both states set all five views explicitly, so a recycled holder never keeps the
            // other state's visibility.
            textAddressEmpty.visibility = View.GONE
            VdsAgent.onSetViewVisibility(textAddressEmpty, View.GONE)
            btnAddAddress.visibility = View.GONE
            VdsAgent.onSetViewVisibility(btnAddAddress, View.GONE)

            textUserName.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(textUserName, View.VISIBLE)
            textPhoneNumber.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(textPhoneNumber, View.VISIBLE)
            textAddressDetail.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(textAddressDetail, View.VISIBLE)
            textUserName.text = deerOrder.delivery_FullName
            textPhoneNumber.text = deerOrder.delivery_PhoneNumber
            textAddressDetail.text = deerOrder.delivery_Address
        }

        // An empty delivery code shows a fixed placeholder text instead of a blank label.
        if (deerOrder.delivery_Code.isEmpty()) textDeliveryCode.text = "暂无单号" else textDeliveryCode.text = deerOrder.delivery_Code
    }
}
