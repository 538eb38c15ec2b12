/*
 * Draws a dark curved hill along the bottom of the view, a lighter quadratic arc just above it,
 * and a ship bitmap that travels along the arc while tilting with it. onMeasure fixes the arc's
 * start, control and end points from the view size and resets the ship to the start.
 * startAnimation then drives a ValueAnimator from start to end, and each update stores the ship's
 * position and tilt angle in fields and calls invalidate. onDraw only reads those fields, so
 * startAnimation should follow a measure pass, or the arc points are still zero.
 */
package com.ralnedex.lingoskill.widget

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat

import cn.quavovia.R

import com.ralnedex.lingoskill.LingoSkillApplication

import app.util.BezierEvaluator
import app.base.BaseApplication
import app.base.rx.UiUtils

class LessonExamBg : View {

    private lateinit var mBgPaint: Paint
    private lateinit var mLinePaint: Paint


    private var mStartPointX: Float = 0f
    private var mStartPointY: Float = 0f

    private var mControlPointX: Float = 0f
    private var mControlPointY: Float = 0f

    private var mEndPointX: Float = 0f
    private var mEndPointY: Float = 0f


    private var anim: ValueAnimator? = null
    private var point1: PointF? = null
    private var point2: PointF? = null
    private var fraction = 0f
    private var mMovePointX: Float = 0f
    private var mMovePointY: Float = 0f
    private var bitmap: Bitmap? = null
    /**
     * Tilt in degrees that onDraw uses until the first animation update replaces it; a NaN value
     * skips drawing the ship.
     */
    private var angel = 18.4236
    private var squal = 0.0
    /**
     * Animation length in seconds; startAnimation multiplies it by 1000, so the default runs 90
     * seconds.
     */
    private var duration = 90
    private var destory = false //标示判断控件是否销毁(释放了动画)，销毁后不再处理动画更新。


    constructor(context: Context) : super(context) {
        init()
    }


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }


    private fun destoryAnim() {
        if (null != anim) {
            anim!!.removeAllUpdateListeners()
            anim!!.removeAllListeners()
            anim!!.cancel()
            anim = null
        }
    }

    private fun init() {
        mBgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mBgPaint.color = context.resources.getColor(R.color.colorPrimaryDark)
        mBgPaint.style = Paint.Style.FILL


        mLinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mLinePaint.color = context.resources.getColor(R.color.color_E1E9F6)
        mLinePaint.style = Paint.Style.STROKE
        // Rounds 2dp to whole pixels: at density 2.75, 5.5 + 0.5 truncates to 6.
        mLinePaint.strokeWidth = (BaseApplication.getContext().resources.displayMetrics.density * 2.0f + 0.5f).toInt().toFloat()

        // Only a BitmapDrawable resource works here; while bitmap stays null, onDraw draws nothing
        // at all.
        ContextCompat.getDrawable(LingoSkillApplication.app!!, R.drawable.ic_exam_ship)?.let { bitmap = (it as BitmapDrawable).bitmap }
    }

    /**
     * Returns a fresh PointF, so callers cannot move the ship by editing it.
     */
    fun getCurrentPoint(): PointF {
        val point = PointF()
        point.x = mMovePointX
        point.y = mMovePointY
        return point
    }


    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (bitmap == null) {
            return
        }
        val path = Path()
        path.moveTo(0f, measuredHeight.toFloat())
        // The hill's edges sit 16dp above the bottom, and the quadratic bulges up toward a control
        // point 40dp from the top at mid-width.
        path.lineTo(0f, (measuredHeight - (BaseApplication.getContext().resources.displayMetrics.density * 16.0f + 0.5f).toInt()).toFloat())
        path.quadTo((measuredWidth / 2).toFloat(), (BaseApplication.getContext().resources.displayMetrics.density * 40.0f + 0.5f).toInt().toFloat(), measuredWidth.toFloat(), (measuredHeight - (BaseApplication.getContext().resources.displayMetrics.density * 16.0f + 0.5f).toInt()).toFloat())
        path.lineTo(measuredWidth.toFloat(), measuredHeight.toFloat())
        path.close()

        canvas.drawPath(path, mBgPaint)
        //画曲线

        val path1 = Path()
        path1.moveTo(mStartPointX, mStartPointY)
        path1.quadTo(mControlPointX, mControlPointY, mEndPointX, mEndPointY)
        canvas.drawPath(path1, mLinePaint)

        // These offsets put the pixel a quarter of the way across and three quarters down the
        // bitmap on the arc, which is also the pivot for the rotation.
        val x = mMovePointX - bitmap!!.width / 4
        val y = mMovePointY - bitmap!!.height * 3 / 4

        canvas.save()
        if (!angel.isNaN()) {
            // Negated because the angle is measured with y pointing up, while a positive canvas
            // rotation turns clockwise.
            canvas.rotate((-angel).toFloat(), mMovePointX, mMovePointY)
            canvas.drawBitmap(bitmap!!, x, y, null)
        }
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val height = View.getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        val width = View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)


        mStartPointX = 0f
        // The 17dp offset (16dp plus 1dp) lifts the arc off the hill's 16dp edge; the control y
        // becomes 56 - 17 = 39dp from the top.
        mStartPointY = (height - UiUtils.dpToPx(16f) - UiUtils.dpToPx(1f)).toFloat()

        mControlPointX = (width / 2).toFloat()
        mControlPointY = (UiUtils.dpToPx(56f) - UiUtils.dpToPx(16f) - UiUtils.dpToPx(1f)).toFloat()

        mEndPointX = width.toFloat()
        mEndPointY = (height - UiUtils.dpToPx(1f) - UiUtils.dpToPx(16f)).toFloat()


        mMovePointX = 0f
        mMovePointY = (height - UiUtils.dpToPx(16f) - UiUtils.dpToPx(1f)).toFloat()
    }

    fun setDuration(duration: Int) {
        this.duration = duration
    }

    fun startAnimation() {
        // Tearing down any previous animator first leaves anim null, so the branch below always
        // builds a fresh one.
        destoryAnim()
        if (null == anim) {
            anim = ValueAnimator.ofObject(BezierEvaluator(PointF(mControlPointX, mControlPointY)), PointF(mStartPointX, mStartPointY), PointF(mEndPointX, mEndPointY))
            anim!!.duration = duration * 1000L
            anim!!.addUpdateListener { animation ->
                if (destory) return@addUpdateListener
                point1 = animation.animatedValue as PointF
                fraction = animation.animatedFraction
                val startPoint = PointF(mStartPointX, mStartPointY)
                val controlPoint = PointF(mControlPointX, mControlPointY)
                val endPoint = PointF(mEndPointX, mEndPointY)
                // 控制点到终点连线上的点，用于计算船的倾斜角度
                val point2 = PointF()
                // Point at the same fraction along the control-to-end segment; the ship faces from
                // its current position toward it.
                point2.x = (1 - fraction) * controlPoint.x + fraction * endPoint.x
                point2.y = (1 - fraction) * controlPoint.y + fraction * endPoint.y
                this@LessonExamBg.point2 = point2
                // Truncated to whole pixels before storing.
                mMovePointX = point1!!.x.toInt().toFloat()
                mMovePointY = point1!!.y.toInt().toFloat()
                // dy is flipped because screen y grows downward. Example: at fraction 0 with start
                // (0, 1000) and control (540, 730), point2 is the control, so dy = 270, dx = 540,
                // and atan(0.5) gives about 26.6 degrees.
                val dy = point1!!.y - point2.y
                val dx = point2.x - point1!!.x
                squal = Math.atan((dy / dx).toDouble())
                // If point1 coincides with point2, 0/0 yields NaN and the last good angle is kept.
                if (!Math.toDegrees(squal).isNaN()) {
                    angel = Math.toDegrees(squal)
                }
                invalidate()
            }
            anim!!.interpolator = LinearInterpolator()
            anim!!.start()
        }
    }

    fun stopAimation() {
        // Set before teardown so that any update already queued returns early; nothing here clears
        // it again.
        destory = true
        destoryAnim()
    }
}
