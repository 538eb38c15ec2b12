/*
 * Shows the list of travel categories for the current language, opens a detail screen for a tapped
 * category and reacts when that screen returns. The presenter loads the categories and hands them
 * back through showCategories. That method refills the list the adapter already holds. Two view
 * models are created lazily and scoped to the hosting activity: one drives the sale banner and the
 * current-fragment signal, the other syncs progress after a detail screen closes. Each time this
 * fragment becomes current, the list is pushed out of view and revealed again.
 */
package com.ralnedex.lingoskill.sc.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.quavovia.R

import com.ralnedex.lingoskill.`object`.TravelCategory
import com.ralnedex.lingoskill.sc.adapter.ScCateAdapter
import com.ralnedex.lingoskill.ui.base.BaseStudyTimeFragmentWithPresenter
import com.ralnedex.lingoskill.ui.base.ExplorerMoreLanguageBottomSheetFragment

import app.util.LanguageUtil
import app.util.SaleTitleConsumer
import app.util.SubscriptionClickListener
import app.util.CountTimeConsumer
import app.util.VisibilityConsumer
import app.billing.remoteconfig.AchievementViewModel
import app.billing.remoteconfig.RemoteConfigViewModel
import app.travel.contract.CategoryPresenter
import app.travel.contract.CategoryView
import app.sc.review.CategoryPresenterImpl
import app.review.anim.RecyclerRevealTask
import app.util2.CommonUtils

import org.greenrobot.eventbus.EventBus

class ScFragment : BaseStudyTimeFragmentWithPresenter<CategoryPresenter>(), CategoryView {

    /**
     * The adapter is given this list by reference, so showCategories refills this same instance
     * and the adapter never needs to be recreated.
     */
    private val categories = ArrayList<TravelCategory>()

    /**
     * Created on first access in the activity's store, so fragments of the same activity share it;
     * it uses the factory from index 1.
     */
    private val viewModel: RemoteConfigViewModel by createViewModelLazy(
        RemoteConfigViewModel::class, ViewModelStoreSupplier(0, this), ViewModelFactorySupplier.viewModelFactory
    )
    /**
     * Also stored in the activity's store, but built with the factory from index 0; it is only
     * read after a detail screen returns.
     */
    private val sharedViewModel: AchievementViewModel by createViewModelLazy(
        AchievementViewModel::class, ViewModelStoreSupplier(1, this), ViewModelFactorySupplier.sharedViewModelFactory
    )

    override fun setPresenter(presenter: CategoryPresenter) {
        this.presenter = presenter
    }

    /**
     * Clearing first means repeated loads replace the data rather than append to it; if this runs
     * before the adapter exists, the data is still kept and appears once the adapter is bound.
     */
    override fun showCategories(data: List<TravelCategory>) {
        categories.clear()
        categories.addAll(data)
        adapter?.notifyDataSetChanged()
    }

    private var adapter: ScCateAdapter? = null

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        return inflater.inflate(R.layout.fragment_sc, container, false)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        CategoryPresenterImpl(this)
        // The adapter is built and attached before load() is called, so categories delivered
        // during loading reach a non-null adapter; load() needs the presenter field set, and here
        // only setPresenter assigns it.
        adapter = ScCateAdapter(R.layout.item_cs_sc_cate, categories, resourceManager)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(baseActivity)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        (presenter as CategoryPresenter).load()
        adapter?.setOnItemClickListener { _, _, position ->
            val intent = Intent(baseActivity!!, ScDetailActivity::class.java)
            // The position indexes the shared categories list; request code 100 is how
            // onActivityResult recognises this screen's return.
            intent.putExtra("extra_object", adapter!!.getItem(position)!!)
            startActivityForResult(intent, 100)
        }

        requireView().findViewById<TextView>(R.id.tv_title).text =
            getString(R.string.deer_speak_s, LanguageUtil.languageName)

        with(viewModel) {
            requireView().findViewById<LinearLayout>(R.id.ll_prompt_sale).apply {
                // Visibility, sale title and countdown each follow their LiveData, bound to the
                // fragment's own lifecycle rather than the view's.
                canEnterUnit.observe(this@ScFragment, VisibilityConsumer(this))
                billingConfig.observe(this@ScFragment, SaleTitleConsumer(findViewById(R.id.tv_prompt_sale_title)))
                setOnClickListener(SubscriptionClickListener(null, requireContext()))
                countdownDisplay.observe(this@ScFragment, CountTimeConsumer(findViewById(R.id.tv_count_time)))
            }
        }
        requireView().findViewById<FrameLayout>(R.id.frame_top).setOnClickListener {
            ExplorerMoreLanguageBottomSheetFragment().show(
                childFragmentManager, "ExplorerMoreLanguageBottomSheetFragment"
            )
        }

        // Hide the list below its own height and reveal it when this fragment becomes current
        viewModel.currentFragment.observe(viewLifecycleOwner) {
            if (it is ScFragment) {
                // On the first showing the height can still be 0, which gives no offset; the
                // reveal task is posted so it runs after the pending layout.
                requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility = View.INVISIBLE
                requireView().findViewById<RecyclerView>(R.id.recycler_view).translationY =
                    requireView().findViewById<RecyclerView>(R.id.recycler_view).height.toFloat()
                requireView().findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(0)
                requireView().findViewById<RecyclerView>(R.id.recycler_view).post(
                    RecyclerRevealTask(this@ScFragment)
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs for every result code, cancelled ones included. The nested calls run innermost
        // first, posting 5, then 1, then 2, with each call's return feeding the next; progress is
        // synced afterwards.
        if (requestCode == 100) {
            CommonUtils.postEvent(
                2,
                CommonUtils.postLessonEvent(
                    1,
                    CommonUtils.postLessonEvent(
                        5,
                        EventBus.getDefault()
                    )
                )
            )
            sharedViewModel.syncProgress(null)
        }
    }

    /**
     * Only defers to the base class; every view above is looked up through requireView and none is
     * stored in a field.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
