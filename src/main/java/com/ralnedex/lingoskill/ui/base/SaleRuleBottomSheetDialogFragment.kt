/*
 * Builds the plan chooser's product cards from the billing config held by the host activity's
 * RemoteConfigViewModel. That config is read once, when the view is created. The billing view
 * model and payment helper are created at the same time, and the helper is released with the view.
 * View lookups go through a small per-id cache that is cleared in onDestroyView.
 */
package com.ralnedex.lingoskill.ui.base

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.billing.remoteconfig.BillingViewModel
import app.billing.remoteconfig.RemoteConfigViewModel
import app.ui.callback.SaleRuleClickListener
import app.util.OneKeyLoginHelper
import cn.quavovia.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.card.MaterialCardView

/**
 * The sale's plan chooser: one card per sale product (title, subtitle) in the remote config's
 * normal colours; tapping a card marks it selected and buys it (SaleRuleClickListener).
 */
class SaleRuleBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * Both start empty, and nothing in this class assigns them.
     */
    var itemId: String = ""
    var price: String = ""
    var paymentHelper: OneKeyLoginHelper? = null
    lateinit var paymentViewModel: BillingViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_sale_rule_products, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so every fragment of that activity that asks the same way shares
        // this instance.
        paymentViewModel = ViewModelProvider(requireActivity()).get(BillingViewModel::class.java)
        paymentHelper = OneKeyLoginHelper(requireActivity() as AppCompatActivity)
        val config = ViewModelProvider(requireActivity()).get(RemoteConfigViewModel::class.java)
            .billingConfig.value?.saleRulePageConfig ?: return
        // The cast fails if the layout has no ll_parent.
        val parent = findCachedView(R.id.ll_parent) as LinearLayout
        for (item in config.productItems) {
            val card = layoutInflater.inflate(R.layout.item_sale_rule_product, parent, false) as MaterialCardView
            card.findViewById<TextView>(R.id.tv_title).text = item.productTitle
            card.findViewById<TextView>(R.id.tv_sub_title).text = item.productSubTitle
            // An empty colour string keeps the layout's default background; a non-empty one must
            // be a form Color.parseColor accepts, or it throws.
            if (config.productNormalBgColor.isNotEmpty()) {
                card.setCardBackgroundColor(Color.parseColor(config.productNormalBgColor))
            }
            card.setOnClickListener(SaleRuleClickListener(this, config, card, item))
            parent.addView(card)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        paymentHelper?.release()
        // Clearing the cache keeps a recreated view from being served views of the old one.
        viewCache.clear()
    }

    /**
     * Only found views are stored, so a missing id is looked up again on each call.
     */
    private val viewCache = hashMapOf<Int, View?>()

    fun findCachedView(@IdRes id: Int): View? {
        return viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }
    }
}
