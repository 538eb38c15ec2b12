/*
 * Bottom sheet shown when leaving a lesson. Stay only dismisses the sheet, while quit finishes the
 * host activity.
 */
package com.ralnedex.lingoskill.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.quavovia.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.util.DisposableHolder
import kotlinx.android.synthetic.main.fragment_lesson_quit_dialog.*

class LessonQuitBottomSheetDialogFragment: BottomSheetDialogFragment() {
    private val helper = DisposableHolder()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is built, so the custom bottom-sheet
        // theme applies.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_lesson_quit_dialog, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The synthetic button references need the inflated view, so listeners are attached here
        // rather than in onCreate.
        btn_stay.setOnClickListener {
            dismiss()
        }
        btn_quit.setOnClickListener {
            requireActivity().finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This disposes whatever the holder tracks once the view is gone.
        helper.dispose()
    }

}
