package com.ralnedex.lingoskill.onboarding

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.os.Looper
import cn.quavovia.R
import com.ralnedex.lingoskill.ui.base.SplashChooseKeyLanguageActivity
import com.ralnedex.lingoskill.unity.env.Env
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BackendStub

@RunWith(RobolectricTestRunner::class)
class ExploreTest {
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
    private fun idle(n: Int = 20) { for (i in 0 until n) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }
    private fun show(rv: RecyclerView, pos: Int): View {
        rv.scrollToPosition(pos)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        return rv.findViewHolderForAdapterPosition(pos)!!.itemView
    }
    @Test
    fun explore() {
        BackendStub.start()
        val a = Robolectric.buildActivity(SplashChooseKeyLanguageActivity::class.java).setup().get()
        idle()
        val rv = a.findViewById<RecyclerView>(R.id.recycler_view)
        val ad = rv.adapter!!
        for (p in 0 until ad.itemCount) println("ROW $p: " + texts(show(rv, p)))
        show(rv, 1).performClick(); idle()
        for (p in 0 until ad.itemCount) println("ROW2 $p: " + texts(show(rv, p)))
        show(rv, 2).performClick(); idle(40)
        val i1 = shadowOf(a).nextStartedActivity
        println("NEXT $i1")
        val b = Robolectric.buildActivity(Class.forName(i1.component!!.className).asSubclass(Activity::class.java), i1).setup().get()
        idle(100)
        println("B " + texts(b.window.decorView))
        val i2 = shadowOf(b).nextStartedActivity
        println("NEXT2 $i2 key=" + Env.getEnv().keyLanguage)
        val c = Robolectric.buildActivity(Class.forName(i2.component!!.className).asSubclass(Activity::class.java), i2).setup().get()
        idle(60)
        println("C " + texts(c.window.decorView))
    }
}
