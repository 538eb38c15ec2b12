/*
 * Shows the list of languages a user can pick from, inside a toolbar screen whose back arrow
 * finishes the host activity. initViews sets up the toolbar, creates the presenter, binds a
 * ChooseLanguageAdapter over languageItems and then asks the presenter to load data. The presenter
 * answers through showLanguages, which refills that same list in place and refreshes the adapter.
 * The adapter's subscriptions are disposed when the view is destroyed.
 */
package com.ralnedex.lingoskill.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import app.language.contract.LanguageListPresenter
import app.language.contract.LanguageListView
import app.download.ui.LanguageListPresenter as LanguageListPresenterImpl
import app.util.ActivityFinishClickListener
import cn.quavovia.R
import com.ralnedex.lingoskill.base.ui.BaseFragmentWithPresenter
import com.ralnedex.lingoskill.`object`.LanguageItemList
import com.ralnedex.lingoskill.ui.base.adapter.ChooseLanguageAdapter
import kotlinx.android.synthetic.main.fragment_explorer_more_language.*

class ExplorerMoreLanguageFragment: BaseFragmentWithPresenter<LanguageListPresenter>(), LanguageListView {

    // Stays null until initViews runs, so showLanguages must not be called before then.
    var languageAdapter: ChooseLanguageAdapter? = null
    // The adapter is built over this exact instance, so it is refilled in place and never
    // replaced.
    val languageItems = ArrayList<LanguageItemList>()

    override fun setPresenter(presenter: LanguageListPresenter) {
        this.presenter = presenter
    }

    // A null list is treated as empty, which clears the list on screen.
    override fun showLanguages(languageSectionList: List<LanguageItemList>?) {
        languageItems.clear()
        languageItems.addAll(languageSectionList.orEmpty())
        languageAdapter!!.notifyDataSetChanged()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val titleString = getString(R.string.choose_languages)
        // The cast throws ClassCastException if the host activity is not an AppCompatActivity.
        val activity = baseActivity as AppCompatActivity
        val toolbar = rootView!!.findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = titleString
        activity.setSupportActionBar(toolbar)
        val actionBar = activity.supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)
        actionBar.setHomeButtonEnabled(true)
        actionBar.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener(ActivityFinishClickListener(activity))

        // The new presenter is not stored here; the presenter!! call below throws unless
        // setPresenter has been called by then.
        LanguageListPresenterImpl(this)
        // The adapter has to exist before loadData, because the presenter's reply goes to
        // showLanguages, which dereferences languageAdapter.
        languageAdapter = ChooseLanguageAdapter(R.layout.item_choose_language, languageItems)
        recycler_view.layoutManager = LinearLayoutManager(baseActivity)
        languageAdapter!!.bindToRecyclerView(recycler_view)
        presenter!!.loadData()
    }

    // The ?. calls skip disposal when initViews never created the adapter; otherwise the adapter's
    // subscriptions are stopped once the view is gone.
    override fun onDestroyView() {
        super.onDestroyView()
        languageAdapter?.disposables?.dispose()
        languageAdapter?.disposables?.clear()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_explorer_more_language, container, false)
    }
}
