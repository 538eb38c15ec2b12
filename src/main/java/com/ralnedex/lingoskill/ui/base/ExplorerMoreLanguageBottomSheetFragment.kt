/*
 * Shows the language list in a bottom sheet with a sticky group header. onActivityCreated asks the
 * activity-scoped LanguageViewModel to load languages and copies each emitted list into items. It
 * also binds a ChooseLanguageAdapter2 over items to the recycler view. The header's flag, name and
 * expand icon are shared by its click listener and its data binder. onStart sizes and expands the
 * sheet, and onDestroyView disposes the adapter's subscriptions and cancels the animator.
 */
package com.ralnedex.lingoskill.ui.base

import app.base.rx.UiUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import cn.quavovia.R
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.ui.base.adapter.ChooseLanguageAdapter2
import com.ralnedex.lingoskill.unity.LinearLayoutManagerWrapper
import com.ralnedex.lingoskill.unity.stickyitemdecoration.StickyHeadContainer
import app.ui.callback.LanguageExpandClickListener
import app.ui.callback.LanguageHeaderBinder
import app.download.ui.LanguageViewModel
import common.app.core.util.decoration.StickyItemDecoration
import java.util.ArrayList

class ExplorerMoreLanguageBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Null until onActivityCreated, which is why the observer uses safe calls.
     */
    var adapter: ChooseLanguageAdapter2? = null
    /**
     * Not assigned in this class. onDestroyView cancels it only if it has been set.
     */
    var animator: ViewPropertyAnimator? = null
    /**
     * The adapter holds this same list, so the observer changes it in place and then notifies the
     * adapter.
     */
    private val items = ArrayList<MultiItemEntity>()
    var flags: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_explorer_more_language, container, false)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoped to the host activity, so the same LanguageViewModel instance outlives this dialog
        // and is shared with other users in that activity.
        val vm = ViewModelProvider(requireActivity()).get(LanguageViewModel::class.java)
        vm.loadLanguages(requireContext())
        vm.expandableItems.observe(viewLifecycleOwner, androidx.lifecycle.Observer { newItems ->
            if (newItems != null) {
                // Clearing before adding replaces the contents instead of appending to them.
                items.clear()
                items.addAll(newItems)
                adapter?.notifyDataSetChanged()
                // Opens the first group after every update.
                adapter?.expand(0)
            }
        })

        val settings = LingoSkillApplication.env
        adapter = ChooseLanguageAdapter2(items, settings, this, false)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManagerWrapper(requireContext())
        }
        // Attaches the adapter to the recycler view whose layout manager was set just above.
        adapter?.bindToRecyclerView(requireView().findViewById(R.id.recycler_view))

        // All three header views come from the sticky container. Giving the same instances to the
        // click listener and the binder keeps both working on one header.
        val ivFlag = requireView().findViewById<StickyHeadContainer>(R.id.shc).findViewById<ImageView>(R.id.iv_flag) as ImageView
        val tvName = requireView().findViewById<StickyHeadContainer>(R.id.shc).findViewById<TextView>(R.id.tv_group_name) as TextView
        val isExpand = requireView().findViewById<StickyHeadContainer>(R.id.shc).findViewById<ImageView>(R.id.iv_jian_hao) as ImageView
        requireView().findViewById<ConstraintLayout>(R.id.const_item).setOnClickListener(
            LanguageExpandClickListener(this, tvName, isExpand, ivFlag))
        requireView().findViewById<StickyHeadContainer>(R.id.shc).setDataCallback(
            LanguageHeaderBinder(this, tvName, isExpand, ivFlag))
        requireView().findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(StickyItemDecoration(
            requireView().findViewById<StickyHeadContainer>(R.id.shc), 0))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposes the adapter's subscriptions first, then empties the container.
        adapter?.run {
            disposables.dispose()
            disposables.clear()
        }
        animator?.apply {
            cancel()
        }
    }

    override fun onStart() {
        super.onStart()
        // The sizing only applies when the fragment is shown as a dialog.
        if (dialog != null) {
            val sheetContainer = requireView().parent as View

            sheetContainer.layoutParams.width =
                (UiUtils.screenWidth - sheetContainer.resources.getDimension(R.dimen.main_activity_padding_left_right) * 2).toInt()
            sheetContainer.layoutParams.height = (requireContext().resources.displayMetrics.heightPixels * 0.9).toInt()

            // Deferred to after layout so the parent's layout params carry the bottom sheet
            // behavior. The casts throw if the parent is not in a CoordinatorLayout or has no
            // BottomSheetBehavior.
            requireView().post {
                val bottomSheet = requireView().parent
                val behavior = ((bottomSheet as View)
                    .layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<*>
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

}
