/*
 * Shows one store product. initViews reads the product id and title from the arguments and sets up
 * the toolbar. It then observes the view model's product list and asks it to load, so the page is
 * filled whenever a list holding that id arrives. Each update wires the buy and free-offer
 * buttons, formats the price, fills the descriptions, banner and picture strip, and logs an
 * analytics event. An EventBus event with value 24 opens order confirmation for purchaseProductId
 * and logs a payment event built from priceText. This class reads those two fields but never
 * assigns them.
 */
package com.ralnedex.lingoskill.ui.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import cn.quavovia.R
import com.bumptech.glide.Glide
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.base.ui.BaseFragment
import com.ralnedex.lingoskill.`object`.DeerProduct
import com.ralnedex.lingoskill.`object`.DeerProductImage
import com.ralnedex.lingoskill.`object`.DeerProductBanner
import app.store.ui.ProductBannerAdapter
import com.umeng.analytics.MobclickAgent
import com.youth.banner.Banner
import app.ui.learn.value.EndIndex
import app.ui.callback.BannerImageTarget
import app.ui.callback.StoreProductImageTarget
import app.ui.callback.ViewModelFactory4
import deer.store.DeerViewModel
import app.util.ActivityFinishClickListener
import app.util.OneKeyLoginHelper
import com.afollestad.materialdialogs.MaterialDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ProductClickListener
import java.text.SimpleDateFormat
import java.util.Date

class DeerStoreProductFragment : BaseFragment() {
    /**
     * Holds 0 until initViews replaces it with the argument. Only a product whose productid equals
     * this value is shown.
     */
    private var productId = DEFAULT_VALUE
    /**
     * Scoped to this fragment and built by ViewModelFactory4 on first access, which is the observe
     * call in initViews.
     */
    private val viewModelLazy by viewModels<DeerViewModel> { ViewModelFactory4() }
    /**
     * Created at the end of initViews and released in onDestroyView, so it is null before the
     * first view exists.
     */
    var paymentHelper: OneKeyLoginHelper? = null
    var purchaseProductId:String = ""
    var priceText:String = ""
    private var title:String = ""
    var glideManager: MaterialDialog? = null

    /**
     * Opts this fragment in to event bus delivery, which onRefreshEvent depends on.
     */
    override fun usesEventBus(): Boolean = true

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_deer_store_product, container, false)
    }

    override fun initViews(bundle: Bundle?) {
        // requireArguments throws if the fragment was shown without arguments. getInt returns 0
        // when the key is absent.
        productId = requireArguments().getInt("extra_int")
        title = requireArguments().getString("extra_string", "")
        val activity = requireActivity() as AppCompatActivity
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = title
        activity.setSupportActionBar(toolbar)
        // The non-null assertion holds because setSupportActionBar was just given a toolbar.
        val actionBar = activity.supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)
        actionBar.setHomeButtonEnabled(true)
        actionBar.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener(ActivityFinishClickListener(activity))

        // Bound to the view lifecycle, so the requireView calls inside only run while the view
        // exists. Every list update repeats all the steps below.
        viewModelLazy.productList.observe(viewLifecycleOwner, object : Observer<List<DeerProduct>> {
            override fun onChanged(productList: List<DeerProduct>) {

                // Stops here if no product in the list has the requested id.
                val p = productList.firstOrNull {
                    it.productid == productId
                } ?: return

                // The first argument separates this buy action (0) from the free-offer action (1)
                // further down. Both receive the matched product.
                requireView().findViewById<TextView>(R.id.tv_buy_now).setOnClickListener(ProductClickListener(0, this@DeerStoreProductFragment, p))

                // price without trailing zeros or a trailing dot
                var priceValue = (p.price / 100f).toString()
                // The check for a dot keeps the zeros of a whole number such as "100" from being
                // stripped.
                if (priceValue.indexOf(".") > 0) {
                    priceValue = priceValue.replace(Regex("0+?$"), "").replace(Regex("[.]$"), "")
                }
                val price = "¥$priceValue"
                requireView().findViewById<TextView>(R.id.tv_price).text = price
                requireView().findViewById<TextView>(R.id.tv_price_desc).text = p.price_description
                requireView().findViewById<TextView>(R.id.tv_product_desc).text = p.product_description

                // set banner
                val banner = requireView().findViewById<Banner<DeerProductBanner, ProductBannerAdapter>>(R.id.banner)
                // Only the first banner's image URL is loaded, but the target is given the whole
                // product.
                if (banner != null && p.banners.isNotEmpty()) {
                    Glide.with(requireContext())
                        .asBitmap()
                        .load(p.banners[0].bannerimageurl)
                        .into(BannerImageTarget(banner, ProductHolder(this@DeerStoreProductFragment), p))

                }

                // set image list
                for (di in p.image_list) {
                    val iv = ImageView(requireContext())
                    requireView().findViewById<LinearLayout>(R.id.ll_pic_parent).addView(iv)

                    Glide.with(requireContext())
                        .asBitmap()
                        .load((di as DeerProductImage).imageurl)
                        .into(StoreProductImageTarget(ProductHolder(this@DeerStoreProductFragment), iv))
                }

                // With no free-offer tips, the free button is hidden and the buy button gets the
                // rectangular background. Otherwise the free button is shown and wired, and the
                // buy button keeps its layout background.
                if (p.promote_image_free_tips.isEmpty()) {
                    requireView().findViewById<TextView>(R.id.tv_get_free).apply {
                        visibility = View.GONE
                    }
                    requireView().findViewById<TextView>(R.id.tv_buy_now).setBackgroundResource(R.drawable.bg_store_product_buy_rect)
                } else {
                    requireView().findViewById<TextView>(R.id.tv_get_free).apply {
                        visibility = View.VISIBLE
                    }

                    requireView().findViewById<TextView>(R.id.tv_get_free).setOnClickListener(ProductClickListener(1,this@DeerStoreProductFragment,p))
                }
                // The event name ends with the product's purchase_productid, so each product is
                // counted separately.
                MobclickAgent.onEvent(requireContext(), "Enter_Detail_Page_${p.purchase_productid}")
            }
        })

        // Results come back through the observer registered above, not as a return value.
        viewModelLazy.loadStoreAndProductLists()

        // The cast throws if the host is not an AppCompatActivity.
        paymentHelper = OneKeyLoginHelper(requireActivity() as AppCompatActivity)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        paymentHelper?.apply { release() }
    }

    /**
     * Delivered on the main thread, because the handler starts an activity and uses the context.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(refreshEvent: EndIndex) {
        // Any other value is ignored.
        when (refreshEvent.value) {
            24 -> {
                val intent = Intent(requireContext(), UserOrderConfirmActivity::class.java)
                // The confirmation page receives purchaseProductId under the same extra_string key
                // the product page uses for its title.
                intent.putExtra("extra_string", purchaseProductId)
                startActivity(intent)

                val eventMap = HashMap<String, String>()
                eventMap["userid"] = LingoSkillApplication.env.uid
                eventMap["item"] = purchaseProductId
                // The order id is the current local time formatted to the second. Two events
                // within the same second therefore share an id.
                val orderid = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
                eventMap["orderid"] = orderid
                // Strips the currency sign, so "¥19.9" is logged as "19.9".
                eventMap["amount"] = priceText.replace("¥", "")
                MobclickAgent.onEvent(requireContext(), "__finish_payment", eventMap)

            }
        }
    }

    companion object {
        /**
         * Used as productId until the arguments are read.
         */
        const val DEFAULT_VALUE = 0

    }

    /** Hands this page to the product picture targets. */
    class ProductHolder(val fragment: DeerStoreProductFragment)

    /**
     * Looks the view up again on every call without caching. Returns null when the fragment has no
     * view.
     */
    override fun findCachedViewById(id: Int): View? = view?.findViewById(id)
}
