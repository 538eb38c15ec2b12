/*
 * Shows the languages to choose from. It asks the activity-scoped LanguageViewModel to load them,
 * then copies each non-null emission of expandableItems into languageItems and notifies the
 * adapter built over that list. When the view is destroyed, the adapter's disposables are disposed
 * and cleared.
 */
package com.ralnedex.lingoskill.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.download.ui.LanguageViewModel
import cn.quavovia.R
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ralnedex.lingoskill.base.ui.BaseFragment
import com.ralnedex.lingoskill.ui.base.adapter.ChooseLanguageAdapter2
import kotlinx.android.synthetic.main.fragment_splash_choose_key_language.*
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Observer

class SplashChooseKeyLanguageFragment : BaseFragment() {
  private var languageAdapter: ChooseLanguageAdapter2? = null
  private val languageItems: ArrayList<MultiItemEntity> = ArrayList()
  override fun initViews(savedInstanceState: Bundle?) {
    // The view model is scoped to the activity, so it and its loaded data outlive this fragment's
    // view.
    val model = ViewModelProvider(requireActivity()).get(LanguageViewModel::class.java)

    model.loadLanguages(requireContext())
    // The observer is tied to viewLifecycleOwner. The list is cleared and refilled in place rather
    // than replaced, and then the adapter is notified. The safe call skips the notification if the
    // adapter has not been created yet.
    model.expandableItems.observe(viewLifecycleOwner, Observer {
      if (it != null) {
        languageItems.clear()
        languageItems.addAll(it)
        languageAdapter?.notifyDataSetChanged()
      }
    })
    languageAdapter = ChooseLanguageAdapter2(languageItems, requireEnv(), null, true)
    recycler_view.layoutManager = LinearLayoutManager(baseActivity)
    languageAdapter?.bindToRecyclerView(recycler_view)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    languageAdapter?.apply {
      disposables.dispose()
      disposables.clear()
    }

  }

  override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
    val inflateView = inflater.inflate(R.layout.fragment_splash_choose_key_language,
        container, false)
    return inflateView
  }


}
