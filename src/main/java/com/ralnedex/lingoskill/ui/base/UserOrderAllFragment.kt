/*
 * Shows one tab of the user's order list, filtered by a type passed in the fragment arguments. The
 * orders and products come from a StoreViewModel shared with the host activity, so every tab
 * instance observes the same data. Each emission refills a local list that the adapter already
 * holds, then asks the adapter to redraw. The adapter is built before the observers are registered
 * because both callbacks call it.
 */
package com.ralnedex.lingoskill.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.callback.ViewModelFactoryCopy
import app.ui.callback.store.StoreViewModel
import cn.quavovia.R
import com.ralnedex.lingoskill.base.ui.BaseFragment
import com.ralnedex.lingoskill.`object`.DeerOrder
import com.ralnedex.lingoskill.`object`.Product
import com.ralnedex.lingoskill.ui.base.adapter.OrderItemAdapter
import kotlinx.android.synthetic.main.fragment_user_order_all.*

class UserOrderAllFragment : BaseFragment() {

    // Scoped to the activity, so sibling tabs and the activity share one instance and one load.
    private val viewModel: StoreViewModel by activityViewModels { ViewModelFactoryCopy() }

    private var orderType = 0
    private lateinit var mAdapter: OrderItemAdapter
    // The adapter keeps these same list objects, so they are cleared and refilled in place, never
    // replaced.
    private val orders = ArrayList<DeerOrder>()
    private val products = ArrayList<Product>()

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_user_order_all, container, false)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Selects the filter below. A value outside 0 to 3 adds nothing, so the empty view shows.
        orderType = requireArguments().getInt("extra_int")

        mAdapter = OrderItemAdapter(R.layout.item_order_item, orders, products)
        recycler_view.layoutManager = LinearLayoutManager(requireContext())
        recycler_view.adapter = mAdapter
        mAdapter.setEmptyView(R.layout.fragment_user_order_empty, recycler_view)

        viewModel.orders.observe(this, Observer {
            orders.clear()
            // 0: all orders, 1: no delivery address, 2: address but no delivery code, 3: has a delivery code
            when (orderType) {
                0 -> orders.addAll(it)
                // The filters overlap: an order with a delivery code but a blank address appears
                // under both type 1 and type 3.
                1 -> orders.addAll(it.filter { order ->
                    order.delivery_Address.isNullOrEmpty()
                })
                2 -> orders.addAll(it.filter { order ->
                    !order.delivery_Address.isNullOrEmpty() && order.delivery_Code.isEmpty()
                })
                3 -> orders.addAll(it.filter { order ->
                    order.delivery_Code.isNotEmpty()
                })
            }
            mAdapter.notifyDataSetChanged()
        })

        // Products are refreshed apart from orders and also redraw the list, so rows are complete
        // whichever list arrives last.
        viewModel.storeList.observe(this, Observer {
            products.clear()
            products.addAll(it.products)
            mAdapter.notifyDataSetChanged()
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Equals the unfiltered "all orders" type.
         */
        const val INITIAL_TYPE = 0
    }
}
