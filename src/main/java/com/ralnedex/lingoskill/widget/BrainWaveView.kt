/*
 * Draws pulses of a single decoded bitmap that grow from the bitmap's own size at the centre of
 * the view until they fill it, fading as they grow. start posts a runnable that calls newBrain
 * every mSpeed ms while mIsRunning is true. onDraw draws each entry that is still alive, removes
 * each expired one, and schedules another draw every 10 ms while any entries remain. onSizeChanged
 * must run before the first draw because both rects come from it.
 */
package com.ralnedex.lingoskill.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import cn.quavovia.R

class BrainWaveView : View {
    /**
     * One bitmap is shared by every pulse. Each pulse only supplies the destination rect and the
     * alpha.
     */
    private var bitmap: Bitmap? = null
    private var mDuration: Long = 2000
    /** 用户自定义速度  */
    internal var mSpeed = 500
    /** 上一次创建图形的时间戳  */
    private var mLastCreateTime: Long = 0
    /** 是否处于运行状态  */
    internal var mIsRunning = false
    /** 图形还没扩展开的初始大小  */
    private var mBmpOriRect: Rect? = null
    /** 最大扩展到的大小  */
    private var mMaxRect: Rect? = null
    /** 画笔  */
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Entries are kept in creation order. They are removed only by onDraw once they expire, or all
     * at once by stopImmediately.
     */
    private val mBrainList = ArrayList<BrainBitmap>()

    /** 插值器  */
    private var mInterpolator: Interpolator = LinearInterpolator()

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    private fun init() {
        bitmap = BitmapFactory.decodeResource(resources, R.drawable.pic_danao_outter)
    }

    /**
     * 创建一个新的图形
     */
    internal fun newBrain() {
        val currentTime = System.currentTimeMillis()
        // This throttles creation: with mSpeed 500, a call 300 ms after the last pulse returns
        // without adding one.
        if (currentTime - mLastCreateTime < mSpeed)
            return
        val bitmap = BrainBitmap()
        mBrainList.add(bitmap)
        invalidate()
        mLastCreateTime = currentTime
    }

    fun destroy() {
        if (bitmap != null) {
            bitmap!!.recycle()
            bitmap = null
        }
    }

    override fun onDraw(canvas: Canvas) {
        val it = mBrainList.iterator()
        while (it.hasNext()) {
            val bitmap = it.next()
            // An entry is drawn only while its age is below mDuration. With 2000 ms, a pulse
            // created 2100 ms ago is removed in this pass.
            if (System.currentTimeMillis() - bitmap.mCreateTime < mDuration) {
                val correntRect = bitmap.currentRect
                mPaint.alpha = bitmap.alpha
                // After destroy the bitmap is null, so nothing is drawn, but expired entries are
                // still removed.
                if (this.bitmap != null && !this.bitmap!!.isRecycled)
                    canvas.drawBitmap(this.bitmap!!, null, correntRect, mPaint)
            } else {
                it.remove()
            }
        }

        // The redraw loop ends by itself once the list is empty.
        if (mBrainList.size > 0) {
            postInvalidateDelayed(10)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        mMaxRect = Rect(0, 0, w, h)
        // This needs the bitmap decoded in init; if it is null here, this throws.
        val bmp = bitmap!!
        // This centres the bitmap. For w=400 and a bitmap 100 wide, left is 150 and right is 250.
        mBmpOriRect = Rect(
                (w - bmp.width) / 2, (h - bmp.height) / 2,
                w / 2 + bmp.width / 2, h / 2 + bmp.height / 2
        )
    }

    /**
     * 设置画笔颜色
     */
    fun setColor(color: Int) {
        mPaint.color = color
    }

    /**
     * 设置图形从产生到消失的时间
     */
    fun setDuration(duration: Long) {
        mDuration = duration
    }

    /**
     * 设置相邻两个图形创建的速度，单位毫秒，不能保证绝对精确
     */
    fun setSpeed(speed: Int) {
        mSpeed = speed
    }

    /**
     * 设置view的扩散插值效果，决定图形变换的大小
     */
    fun setInterpolator(interpolator: Interpolator) {
        mInterpolator = interpolator
        if (mInterpolator == null)
            mInterpolator = LinearInterpolator()
    }

    /**
     * 启动
     */
    fun start() {
        if (!mIsRunning) {
            mIsRunning = true
            // The first run happens at once, so one pulse appears without waiting mSpeed.
            mCreateCircle.run()
        }
    }

    /**
     * 停止，已经在发射的图形飘完再消失
     */
    fun stop() {
        // Stops the runnable from posting again, while the pulses already in flight finish
        // expanding.
        mIsRunning = false
    }

    /**
     * 立马停止
     */
    fun stopImmediately() {
        mIsRunning = false
        mBrainList.clear()
        invalidate()
    }

    /**
     * 创建图形任务
     */
    private val mCreateCircle = object : Runnable {
        override fun run() {
            if (mIsRunning) {
                newBrain()
                // The runnable reposts itself only while running.
                postDelayed(this, mSpeed.toLong())
            }
        }
    }

    inner class BrainBitmap {
        val mCreateTime: Long = System.currentTimeMillis()

        //透明度
        internal val alpha: Int
            get() {
                // The fraction comes from how far the width has grown, and then passes through the
                // interpolator again. With original width 100, max 400 and current 250, per is
                // 0.5, and a linear interpolator gives alpha 127.
                val per = (currentRect.width() - mBmpOriRect!!.width()).toFloat() / (mMaxRect!!.width() - mBmpOriRect!!.width())
                val a = (255 - 255 * mInterpolator.getInterpolation(per)).toInt()
                return a
            }

        /**
         * 获取当前大小
         */
        internal val currentRect: Rect
            get() {
                val runningTime = System.currentTimeMillis() - mCreateTime
                // This is the fraction of the lifetime used. At 1000 ms of 2000 it is 0.5, so with
                // original width 100 and max 400, left moves out by 0.5*300/2=75 px.
                val per = runningTime * 1.0f / mDuration

                val rect = Rect()
                rect.left = (mBmpOriRect!!.left - mInterpolator.getInterpolation(per) * (mMaxRect!!.width() - mBmpOriRect!!.width()) / 2).toInt()
                rect.right = (mBmpOriRect!!.right + mInterpolator.getInterpolation(per) * (mMaxRect!!.width() - mBmpOriRect!!.width()) / 2).toInt()
                rect.top = (mBmpOriRect!!.top - mInterpolator.getInterpolation(per) * (mMaxRect!!.height() - mBmpOriRect!!.height()) / 2).toInt()
                rect.bottom = (mBmpOriRect!!.bottom + mInterpolator.getInterpolation(per) * (mMaxRect!!.height() - mBmpOriRect!!.height()) / 2).toInt()
                return rect
            }
    }
}
