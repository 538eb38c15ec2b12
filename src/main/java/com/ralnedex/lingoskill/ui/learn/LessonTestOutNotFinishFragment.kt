/*
 * Reuses all of the finish fragment's score saving and button wiring, changing only the layout it
 * inflates.
 */
package com.ralnedex.lingoskill.ui.learn

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.quavovia.R

class LessonTestOutNotFinishFragment : LessonTestOutFinishFragment() {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_lesson_test_out_not_finish, container, false)
    }

}
