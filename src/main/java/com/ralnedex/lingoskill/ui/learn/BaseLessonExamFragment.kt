/*
 * Runs a lesson quiz screen. initViews reads the lesson id, builds an audio player and a
 * LessonDownloadPresenter, and the presenter then drives the screen through the StudyView
 * callbacks. playAudio shows download progress and, once ready, either an empty-result panel or a
 * three-beat countdown. loadImage plays a sound while running an image's frame animation, and
 * ImageResetCallback rewinds that animation. setSoundEnabled pops a random icon at the
 * background's current point, and ImageMoveRunnable floats it. scrollTo releases the player and
 * animators and hands the results to BaseLessonExamFinishFragment; onDestroyView runs the same
 * release.
 */
package com.ralnedex.lingoskill.ui.learn

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import cn.quavovia.R

import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.ui.base.BaseStudyTimeFragmentWithPresenter

import app.util.AudioPlayer
import app.base.BaseApplication
import app.learn.presenter.ExamCloseClickListener
import app.learn.presenter.ExamCountdownListener
import app.learn.presenter.exam.LessonPanelView
import app.learn.presenter.exam.StudyView
import app.lesson.test.presenter.LessonDownloadPresenter

import kotlinx.android.synthetic.main.fragment_lesson_exam.*

import androidx.core.view.ViewPropertyAnimatorCompat

import java.io.File
import java.util.Random

class BaseLessonExamFragment : BaseStudyTimeFragmentWithPresenter<LessonPanelView>(), StudyView {

    /**
     * Name of the last icon shown by setSoundEnabled, kept so that the next pick can differ from
     * it.
     */
    var iconName: String? = null
    var examPlayer: AudioPlayer? = null
    var lessonId: Long = 0
    var booAnimator: ObjectAnimator? = null
    var viewAnimator: ViewPropertyAnimatorCompat? = null
    var isFinished: Boolean = false

    var startTime: Long = 0
    /**
     * Rewinds the image that is animating along with the current sound; loadImage fires it before
     * switching to a new image.
     */
    var playCallback: AudioPlayer.StateListener? = null

    override fun initViews(savedInstanceState: Bundle?) {
        // This is the same key that scrollTo writes when it passes the id on to the finish screen.
        lessonId = requireArguments().getLong("extra_long")
        examPlayer = AudioPlayer(requireActivity())
        LessonDownloadPresenter(this, lessonId)
        presenter!!.refresh()
        iv_exam_top_banner!!.setImageResource(R.drawable.bg_exam_top_banner)
    }

    /**
     * Listeners are removed before cancel() because cancel() would otherwise call the countdown
     * listener's cancel and end callbacks.
     */
    fun cancelBooAnimator() {
        booAnimator?.let {
            it.removeAllUpdateListeners()
            it.removeAllListeners()
            it.cancel()
            booAnimator = null
        }
    }

    override fun loadImage(path: String, imageView: ImageView) {

        path?:return

        //reset image animation to first frame when new sound start
        playCallback?.onState(0)
        playCallback = ImageResetCallback(imageView)
        (imageView!!.background as? AnimationDrawable)?.run {
            selectDrawable(0)
            stop()
        }

        // Audio and animation start only if the file is on disk; otherwise the image stays on
        // frame 0.
        if (File(path).exists()) {
            examPlayer!!.stopIfPlaying()
            examPlayer!!.stateListener = playCallback
            examPlayer!!.play(path)
            (imageView.background as? AnimationDrawable)?.run {
                start()
            }
        }
    }

    override fun playAudio(status: String, isBoo: Boolean, booAnimationDuration: Int) {
        // The status text updates on every call, but the quiz setup below runs only when isBoo is
        // true.
        if (txt_dl_num == null) return
        if (txt_dl_num != null) {
            txt_dl_num!!.text = status
        }
        if (!isBoo) return
        rl_download!!.visibility = View.GONE
        tv_time!!.text = 3.toString()
        if (lessonId == -1L) {
            tv_title!!.text = "5分钟测试"
        } else {
            tv_title!!.text = getString(R.string.pop_quiz)
        }
        exm_bg!!.setDuration(booAnimationDuration)
        val frameBodyView = view_frame!!
        // This shifts the question frame one full screen width to the left, off screen.
        frameBodyView.translationX = (-LingoSkillApplication.applicationContext().resources.displayMetrics.widthPixels).toFloat()
        // With a score of 0, the countdown is skipped and a panel with a close button is shown
        // instead.
        if (presenter!!.score == 0) {
            frame_time.visibility = View.GONE
            tv_btm_title.visibility = View.GONE
            val emptyResultView = LayoutInflater.from(baseActivity).inflate(R.layout.include_lesson_exam_empty, null, false)
            emptyResultView.findViewById<View>(R.id.btn_back).setOnClickListener(ExamCloseClickListener(this))
            frame_body!!.addView(emptyResultView)
        } else {
            // Any earlier countdown is dropped so that two listeners never run at once.
            cancelBooAnimator()

            val animator = ObjectAnimator.ofPropertyValuesHolder(frame_time_bg,
                    PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.6f),
                    PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.6f))
                    .setDuration(1000)
            this.booAnimator = animator
            // A repeatCount of 2 gives three runs in total, about 3000 ms.
            animator.repeatCount = 2
            animator.repeatMode = ValueAnimator.RESTART
            animator.interpolator = BounceInterpolator()
            animator.addListener(ExamCountdownListener(this, booAnimationDuration))
            animator.start()
        }
    }

    override fun setSoundEnabled(isEnable: Boolean) {
        if (isEnable) {
            val bg = exm_bg ?: return
            val animationEndPoint = bg.getCurrentPoint()
            val imageView = ImageView(activity)

            // Picks an index from 1 to 4; even when nextInt returns Int.MIN_VALUE, MIN_VALUE % 4
            // is 0, which gives 1.
            iconName = if (iconName == null) {
                val range = 5 - 1
                if (range <= 0) throw RuntimeException()
                "ic_lesson_exam_boo_" + (Math.abs(Random().nextInt()) % range + 1)
            } else {
                var newIconName: String
                do {
                    val range = 5 - 1
                    if (range <= 0) throw RuntimeException()
                    newIconName = "ic_lesson_exam_boo_" + (Math.abs(Random().nextInt()) % range + 1)

                } while (iconName == newIconName)
                newIconName
            }
            val context = BaseApplication.getContext()
            val iconRes = context.resources.getIdentifier(iconName!!, "drawable", context.packageName)
            // getIdentifier returns 0 when no drawable has that name.
            if (iconRes == 0) throw IllegalArgumentException()
            imageView.setImageResource(iconRes)
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The icon is offset from the end point by 7dp to the left and 33dp up; at density 2,
            // 7dp is (14 + 0.5).toInt() = 14 px.
            params.leftMargin = animationEndPoint.x.toInt() - (7 * BaseApplication.getContext().resources.displayMetrics.density + 0.5f).toInt()
            params.topMargin = animationEndPoint.y.toInt() - (33 * BaseApplication.getContext().resources.displayMetrics.density + 0.5f).toInt()
            imageView.layoutParams = params
            root_parent!!.addView(imageView)
            // The move is posted so it runs after the view is added and laid out, when view.y
            // includes these margins.
            imageView.post(ImageMoveRunnable(imageView))
        }
    }

    override fun setFavorite(upNext: Boolean) {

        if (upNext) {
            rl_download!!.visibility = View.VISIBLE
        } else {
            rl_download!!.visibility = View.GONE
        }
    }

    override fun setTitle(score: Int) {
        tv_btm_title!!.text = getString(R.string.your_best_score_is_s, "${score}")
    }

    override fun setPresenter(presenter: LessonPanelView) {
        this.presenter = presenter
    }

    override fun showMessage(filePath: String) {

        filePath?:return

        examPlayer!!.play(filePath)
    }

    override fun goBack() {
        // Both listeners are cleared before stopping, so stopping playback cannot reach them
        // before the presenter takes over frame_body.
        examPlayer!!.stateListener = null
        examPlayer!!.completionListener = null
        examPlayer!!.stopIfPlaying()
        presenter!!.setContainer(frame_body!!)

    }

    override fun scrollTo(correctCount: Int, correctRate: Int) {
        val score = intArrayOf(correctCount, correctRate)
        // Playback and animations stop before the finish screen is shown.
        releaseResources()
        val lessonId = this.lessonId
        // Time spent is measured from startTime.
        val timeSpent = System.currentTimeMillis() - this.startTime

        val bundle = Bundle()
        bundle.putLong("extra_long", lessonId)
        bundle.putIntArray("extra_int_array", score)
        bundle.putLong("extra_long_2", timeSpent)
        val fragment = BaseLessonExamFinishFragment()
        fragment.arguments = bundle
        baseActivity!!.showFragment(fragment)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_lesson_exam, container,false)
    }

    override val container: FrameLayout get() {
        return root_parent
    }

    fun getViewContext(): Context {
        return requireContext()
    }

    fun requirePresenter(): LessonPanelView {
        return presenter!!
    }

    /**
     * This runs from both scrollTo and onDestroyView; the animators are nulled after cancelling,
     * so a second call skips them.
     */
    fun releaseResources() {
        isFinished = true
        if (frame_body != null) {
            frame_body!!.removeAllViews()
        }
        if (exm_bg != null) {
            exm_bg!!.stopAimation()
        }

        this.examPlayer?.let {
            it.stopIfPlaying()
            it.releasePlayer()
        }
        cancelBooAnimator()
        this.viewAnimator?.let {
            it.cancel()
            this.viewAnimator = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseResources()
    }

    companion object {
        const val DEFAULT_TYPE = 0

    }
}
