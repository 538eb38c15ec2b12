/*
 * When it receives any value, which it ignores, this replaces the content of fl_container in the
 * hosting activity with the fragment's summary fragment. requireActivity means the fragment must
 * still be attached when the value arrives.
 */
package app.learn.presenter

import cn.quavovia.R
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.ui.learn.BaseLessonTestFinishFragment3

class FragmentReplaceConsumer<T : Any>(val fragment: BaseLessonTestFinishFragment3) : io.reactivex.functions.Consumer<T> {
    override fun accept(a: T) {
        val fragmentManager = fragment.requireActivity().supportFragmentManager
        val beginTransaction = fragmentManager.beginTransaction()
        // Zero for all four animation resources makes the swap instant, with no enter, exit,
        // pop-enter or pop-exit transition.
        beginTransaction.setCustomAnimations(0, 0, 0, 0)
        val summaryFragment = fragment.createSummaryFragment()
        val simpleName = fragment.createSummaryFragment().javaClass.simpleName
        // The fragment is tagged with its class's simple name.
        beginTransaction.replace(R.id.fl_container, summaryFragment, simpleName)
        VdsAgent.onFragmentTransactionReplace(beginTransaction, R.id.fl_container, summaryFragment, simpleName, beginTransaction)
        beginTransaction.commit()
    }
}
