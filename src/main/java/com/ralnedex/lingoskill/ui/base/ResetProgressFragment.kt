/*
 * Builds the clear-progress screen: a toolbar with a back arrow, a label for each language row and
 * a click listener for each row. Six rows get the text of their first child set to the
 * reset_s_learning_progress format, filled with the language name. The ru, it and ar rows keep the
 * text from the layout. Taps on each row go to ResetOptionClickListener with a distinct code and
 * this fragment. showResetDialog builds the warning dialog, whose confirm button is handled by
 * ResetProgressDialogListener2.
 */
package com.ralnedex.lingoskill.ui.base

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import cn.quavovia.R

import com.ralnedex.lingoskill.base.ui.BaseFragment

import app.ui.callback.ResetProgressDialogListener2
import app.util.ActivityFinishClickListener
import com.afollestad.materialdialogs.MaterialDialog
import unnamed.ResetOptionClickListener

class ResetProgressFragment : BaseFragment() {
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_reset_progress, container, false)
    }

    /**
     * Turns off the lint check on string formats for the getString calls below, which pass a
     * language name into reset_s_learning_progress.
     */
    @SuppressLint("StringFormatInvalid")
    override fun initViews(bundle: Bundle?) {


        val titleString: String = getString(R.string.clear_progress)
        val activity = baseActivity!!
        // baseActivity and rootView must be non-null when this runs, or the !! operators throw.
        // The action bar must exist after setSupportActionBar, for the same reason.
        val toolbar: Toolbar = rootView!!.findViewById(R.id.toolbar)
        toolbar.setTitle(titleString)
        activity.setSupportActionBar(toolbar)
        val actionBar = activity.getSupportActionBar()!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)
        actionBar.setHomeButtonEnabled(true)
        actionBar.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener(ActivityFinishClickListener(activity))

        val ll_reset_cn: LinearLayout = requireView().findViewById(R.id.ll_reset_cn)
        // Each language row must have a TextView as its first child; any other view type makes the
        // cast throw ClassCastException.
        val cnText = ll_reset_cn.getChildAt(0)
        (cnText as TextView).setText(getString(R.string.reset_s_learning_progress, getString(R.string.chinese)))

        val ll_reset_jp: LinearLayout = requireView().findViewById(R.id.ll_reset_jp)
        val jpText = ll_reset_jp.getChildAt(0)
        (jpText as TextView).setText(getString(R.string.reset_s_learning_progress, getString(R.string.japanese)))

        val ll_reset_ko: LinearLayout = requireView().findViewById(R.id.ll_reset_ko)
        val koText = ll_reset_ko.getChildAt(0)
        (koText as TextView).setText(getString(R.string.reset_s_learning_progress, getString(R.string.korean)))

        val ll_reset_vt: LinearLayout = requireView().findViewById(R.id.ll_reset_vt)
        val vtText = ll_reset_vt.getChildAt(0)
        (vtText as TextView).setText(getString(R.string.reset_s_learning_progress, getString(R.string.vietnamese)))

        val ll_reset_pt: LinearLayout = requireView().findViewById(R.id.ll_reset_pt)
        val ptText = ll_reset_pt.getChildAt(0)
        (ptText as TextView).setText(getString(R.string.reset_s_learning_progress, getString(R.string.portuguese)))

        val ll_reset_en: LinearLayout = requireView().findViewById(R.id.ll_reset_en)
        val enText = ll_reset_en.getChildAt(0)
        (enText as TextView).setText(getString(R.string.reset_s_learning_progress, getString(R.string.english)))

        // The codes are: all 1, cn 2, jp 3, ko 4, vt 5, pt 6, en 7, ru 8, it 9 and ar 0. Each code
        // must stay distinct, because it is the only thing that tells the rows apart in
        // ResetOptionClickListener.
        requireView().findViewById<LinearLayout>(R.id.ll_reset_all).setOnClickListener(ResetOptionClickListener(1, this))
        requireView().findViewById<LinearLayout>(R.id.ll_reset_cn).setOnClickListener(ResetOptionClickListener(2, this))
        requireView().findViewById<LinearLayout>(R.id.ll_reset_jp).setOnClickListener(ResetOptionClickListener(3, this))
        requireView().findViewById<LinearLayout>(R.id.ll_reset_ko).setOnClickListener(ResetOptionClickListener(4, this))
        requireView().findViewById<LinearLayout>(R.id.ll_reset_vt).setOnClickListener(ResetOptionClickListener(5, this))
        requireView().findViewById<LinearLayout>(R.id.ll_reset_pt).setOnClickListener(ResetOptionClickListener(6, this))
        requireView().findViewById<LinearLayout>(R.id.ll_reset_en).setOnClickListener(ResetOptionClickListener(7, this))
        requireView().findViewById<LinearLayout>(R.id.ll_reset_ru).setOnClickListener(ResetOptionClickListener(8, this))
        requireView().findViewById<LinearLayout>(R.id.ll_reset_it).setOnClickListener(ResetOptionClickListener(9, this))
        requireView().findViewById<LinearLayout>(R.id.ll_reset_ar).setOnClickListener(ResetOptionClickListener(0, this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun showResetDialog(resetProgressFragment: ResetProgressFragment, resetCode: Int) {
            MaterialDialog.Builder(resetProgressFragment.baseActivity!!).apply {
                title(resetProgressFragment.getString(R.string.warnings))
                customView(R.layout.dialog_lesson_erase_progress, false)
                autoDismiss(true)
                onPositive(ResetProgressDialogListener2(resetProgressFragment))
                positiveText(resetProgressFragment.getString(R.string.confirm))
                negativeText(resetProgressFragment.getString(R.string.cancel))
            }.show()
        }
        const val DEFAULT_RESET_TYPE = 0x00
    }

}
