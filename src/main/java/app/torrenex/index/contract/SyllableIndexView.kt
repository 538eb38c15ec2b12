/*
 * Declares the view contract that receives the loaded list of lessons for display.
 */
package app.torrenex.index.contract

import app.base.mvp.BaseView
import com.ralnedex.lingoskill.koreanskill.ui.syllable.`object`.KOCharLesson

interface SyllableIndexView : BaseView<SyllableIndexPresenter> {
    fun showLessons(lessons: List<KOCharLesson>)
}
