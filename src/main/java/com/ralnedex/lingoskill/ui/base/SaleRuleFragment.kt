/*
 * Shows the sale rules page from the billing config in the activity-scoped RemoteConfigViewModel.
 * initViews sets up the payment objects and the confirm button, then observes the config for the
 * life of the view. Each config that arrives rebuilds the picture column: rule pictures first,
 * then one tappable picture per product that has one. Views are found through a per-id cache that
 * onDestroyView clears along with the payment helper.
 */
package com.ralnedex.lingoskill.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.billing.remoteconfig.BillingViewModel
import app.billing.remoteconfig.RemoteConfigViewModel
import app.ui.callback.SaleRuleDialogClickListener
import app.ui.callback.SaleRuleImageTarget
import app.ui.callback.SaleRulePayClickListener
import app.util.OneKeyLoginHelper
import cn.quavovia.R
import com.bumptech.glide.Glide
import com.ralnedex.lingoskill.`object`.BillingPageConfig
import com.ralnedex.lingoskill.base.ui.BaseFragment

/**
 * The sale rules page (SaleRuleActivity): the remote config's rule title and pictures, one
 * picture per sale product that buys it when tapped (SaleRulePayClickListener), and the button
 * that opens the plan chooser (SaleRuleBottomSheetDialogFragment).
 */
class SaleRuleFragment : BaseFragment() {
    /** The product being bought, and its shown price ("¥98"), for the payment event. */
    var itemId: String = ""
    var price: String = ""
    /**
     * Created in initViews and released in onDestroyView.
     */
    var paymentHelper: OneKeyLoginHelper? = null
    lateinit var paymentViewModel: BillingViewModel

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.fragment_sale_rule, container, false)

    override fun initViews(savedInstanceState: Bundle?) {
        paymentViewModel = ViewModelProvider(requireActivity()).get(BillingViewModel::class.java)
        paymentHelper = OneKeyLoginHelper(requireActivity() as AppCompatActivity)
        // If the button is not in the layout, no listener is set.
        findCachedViewById(R.id.btn_confirm)?.setOnClickListener(SaleRuleDialogClickListener(this))
        // Observing with viewLifecycleOwner drops the observer with the view, and LiveData hands
        // over an already loaded config at once.
        ViewModelProvider(requireActivity()).get(RemoteConfigViewModel::class.java).billingConfig
            .observe(viewLifecycleOwner, Observer { config: BillingPageConfig? ->
                config ?: return@Observer
                val page = config.saleRulePageConfig
                (findCachedViewById(R.id.tv_title) as TextView?)?.text = page.saleRuleTitle
                val parent = findCachedViewById(R.id.ll_pic_parent) as LinearLayout? ?: return@Observer
                // Each new config replaces the pictures instead of adding to them. For example, 2
                // rule pictures and 3 products, one with an empty bindingPicUrl, give 4 images,
                // and only the last 2 are tappable.
                parent.removeAllViews()
                for (url in page.saleRulePicUrls) {
                    addPicture(parent, url)
                }
                for (item in page.productItems) {
                    // A product with no picture gets no entry, so it cannot be bought from this
                    // page.
                    if (item.bindingPicUrl.isNotEmpty()) {
                        addPicture(parent, item.bindingPicUrl).setOnClickListener(SaleRulePayClickListener(this, item))
                    }
                }
            })
    }

    private fun addPicture(parent: LinearLayout, url: String): ImageView {
        val imageView = ImageView(requireContext())
        // Full width; the height follows the loaded bitmap.
        parent.addView(imageView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Glide.with(this) ties the load to this fragment's lifecycle.
        Glide.with(this).asBitmap().load(url).into(SaleRuleImageTarget(this, imageView))
        return imageView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        paymentHelper?.release()
        viewCache.clear()
    }

    private val viewCache = hashMapOf<Int, View?>()

    override fun findCachedViewById(@IdRes id: Int): View? {
        return viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }
    }
}
