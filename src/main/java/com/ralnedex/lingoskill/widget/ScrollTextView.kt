package com.ralnedex.lingoskill.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * One line of text that steps through a list: startScroll shows each entry in turn, stopScroll
 * halts it (the splash screen's feature lines).
 */
class ScrollTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private val handler = Handler(Looper.getMainLooper())
    private var list: List<String> = emptyList()
    private var index = 0
    private val step = object : Runnable {
        override fun run() {
            if (list.isEmpty()) return
            text = list[index % list.size]
            index++
            handler.postDelayed(this, 2000L)
        }
    }

    fun setList(list: List<String>) {
        this.list = list
        index = 0
    }

    fun startScroll() {
        handler.removeCallbacks(step)
        step.run()
    }

    fun stopScroll() {
        handler.removeCallbacks(step)
    }
}
