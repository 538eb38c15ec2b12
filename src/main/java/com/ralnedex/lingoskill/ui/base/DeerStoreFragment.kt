/*
 * Shows the store, a banner and a list of products, kept in a DeerViewModel and observed as
 * LiveData. initViews hands the products and deerProducts lists to the adapter and observes the
 * view model. With no Wi-Fi or mobile connection it asks the view model to load both lists itself;
 * otherwise it fetches them from the store service and pushes them into the view model through
 * consumers. Item taps open a product page, the order icon opens the order list or a login flow,
 * and an EndIndex event with value 24 opens order confirmation.
 */
package com.ralnedex.lingoskill.ui.base

import app.util.DimenUtils
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import cn.quavovia.R
import com.bumptech.glide.Glide
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.base.ui.BaseFragment
import com.ralnedex.lingoskill.http.service.DeerStoreService
import com.ralnedex.lingoskill.`object`.DeerBanner
import com.ralnedex.lingoskill.`object`.DeerProduct
import com.ralnedex.lingoskill.`object`.Product
import com.ralnedex.lingoskill.ui.base.adapter.DeerStoreAdapter
import com.umeng.analytics.MobclickAgent
import app.ui.callback.BannerBitmapTarget
import app.ui.callback.StoreItemChildClickListener
import app.ui.callback.ViewModelFactoryA
import app.ui.learn.value.EndIndex
import app.util.OneKeyLoginHelper
import app.login.config.LoginLayoutStyle
import deer.store.DeerViewModel
import deer.store.StoreListConsumer
import deer.store.ProductListConsumer
import app.network.deer.DeerNetwork
import app.network.deer.DeerStoreListSaver
import app.network.deer.DeerProductListSaver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.afollestad.materialdialogs.MaterialDialog
import kotlinx.android.synthetic.main.fragment_deer_store.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

class DeerStoreFragment : BaseFragment() {
    val viewModel: DeerViewModel by viewModels { ViewModelFactoryA() }
    var banners: List<DeerBanner> = ArrayList()
    lateinit var mAdapter: DeerStoreAdapter

    /**
     * The adapter receives these two list objects, so clearing and refilling them changes what it
     * shows without building a new adapter.
     */
    val products: MutableList<Product> = ArrayList()
    val deerProducts: MutableList<DeerProduct> = ArrayList()

    var productId: String = ""
    var price: String = ""
    var loginPopup: OneKeyLoginHelper? = null
    var progressDialog: MaterialDialog? = null
    override fun initViews(savedInstanceState: Bundle?) {
        mAdapter = DeerStoreAdapter(R.layout.item_deer_store_product, products, deerProducts)
        recycler_view.layoutManager = LinearLayoutManager(requireContext())
        recycler_view.adapter = mAdapter

        viewModel.storeList.observe(viewLifecycleOwner, Observer {
            // Each emission replaces the whole product list and refreshes the adapter. Only the
            // first banner's image is loaded, and none is loaded when the banner list is empty.
            banners = it.banner
            products.clear()
            products.addAll(it.products)
            mAdapter.notifyDataSetChanged()
            if (banners.isNotEmpty()) {
                Glide.with(banner).asBitmap().load(
                    banners[0].bannerimageurl
                ).into(BannerBitmapTarget(this))
            }
            // The child click listener is set again on every emission.
            mAdapter.setOnItemChildClickListener(StoreItemChildClickListener(this))
        })

        viewModel.productList.observe(viewLifecycleOwner, Observer {
            // Refills the list the adapter already holds; no adapter notification is sent from
            // here.
            deerProducts.clear()
            deerProducts.addAll(it)
        })

        val cm = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = cm.activeNetworkInfo

        // -1 means no active network or a type other than Wi-Fi (1) and mobile (2); for example,
        // an active Ethernet link also maps to -1.
        var networkType = -1

        if (netInfo != null) {
            val nType = netInfo.type
            networkType = when (nType) {
                ConnectivityManager.TYPE_WIFI -> 1
                ConnectivityManager.TYPE_MOBILE -> 2
                else -> -1
            }
        }
        if (networkType == -1) {
            viewModel.loadStoreAndProductLists()
        } else {
            val storeViewModel = viewModel
            // Both requests run on the I/O scheduler and map their response through a saver.
            // Consumers on the main thread then push the lists into the view model, and errors are
            // only printed. The disposables are collected in the view model's rxHandler.
            val storeListDisposable = DeerNetwork.createService(DeerStoreService.Service::class.java)
                .retrival_deerstore_list()
                .map(DeerStoreListSaver)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(StoreListConsumer(storeViewModel), Throwable::printStackTrace)
            DimenUtils.addTo(storeListDisposable, storeViewModel.rxHandler)
            val productListDisposable = DeerNetwork.createService(DeerStoreService.Service::class.java)
                .retrival_deerstore_products()
                .map(DeerProductListSaver)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProductListConsumer(storeViewModel), Throwable::printStackTrace)
            DimenUtils.addTo(productListDisposable, storeViewModel.rxHandler)
        }

        mAdapter.setOnItemClickListener { _, _, position ->
            val product = products[position]
            startActivity(
                DeerStoreProductActivity.createIntent(
                    requireContext(),
                    product.productid,
                    product.title
                )
            )
            // Logs an analytics event keyed by the product's purchase id, such as
            // Click_Item_<purchase_productid>.
            MobclickAgent.onEvent(
                requireContext(),
                "Click_Item_${product.purchase_productid}"
            )
        }

        iv_order_enter.setOnClickListener {
            // Logged-out users get the one-key login flow instead of the order list. loginPopup is
            // assigned at the end of initViews, before any click can arrive.
            if (LingoSkillApplication.env.isUnloginUser) {
                LingoSkillApplication.loginFlag = false
                loginPopup?.startAuth(LoginLayoutStyle.FULL_PORT)
            } else {
                startActivity(Intent(requireContext(), UserOrderListActivity::class.java))
                MobclickAgent.onEvent(requireContext(), "Click_Order_List")
            }
        }

        loginPopup = OneKeyLoginHelper(requireActivity() as AppCompatActivity)
    }

    override fun usesEventBus(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loginPopup?.release()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(refreshEvent: EndIndex) {
        // Only value 24 is acted on. productId and price hold whatever was last assigned to them,
        // and are empty by default.
        if (refreshEvent.value == 24) {
            val intent = Intent(requireContext(), UserOrderConfirmActivity::class.java)
            intent.putExtra("extra_string", productId)
            startActivity(intent)
            val param = HashMap<String, String>()
            val userId = LingoSkillApplication.env.uid
            param["userid"] = userId
            param["item"] = productId
            // The order id is the current time to the second, so two events in the same second
            // share one id.
            val orderId = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
            param["orderid"] = orderId
            // The yuan sign is dropped from the amount, so ¥68 becomes 68.
            param["amount"] = price.replace("¥", "")
            MobclickAgent.onEvent(
                requireContext(),
                "__finish_payment", param
            )
        }
    }

    companion object {
        const val defaultIndex = 0
    }

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup?): View {
        // attachToRoot is false, so the caller adds the view to parent.
        return inflater.inflate(R.layout.fragment_deer_store, parent, false)
    }
}
