package com.ralnedex.lingoskill.ui.learn

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewPropertyAnimatorCompat
import app.audio2.AudioPlayer
import app.learn.presenter.AnswerSlideConsumer
import app.learn.presenter.exam.ExamPresenter
import app.learn.presenter.exam.ExamView
import app.lessontest.LessonTestPresenter
import app.ui.ListItem
import app.util.DisposableHolder
import cn.quavovia.R
import com.ralnedex.lingoskill.ui.base.BaseStudyTimeFragmentWithPresenter
import com.ralnedex.lingoskill.ui.base.LessonQuitBottomSheetDialogFragment
import com.ralnedex.lingoskill.widget.LessonTestBugReport
import io.reactivex.Observable
import java.io.File
import java.io.Serializable

/**
 * Hosts one lesson test: the presenter puts each question into rl_body, the check button judges
 * it (presenter.reset) and the answer panel then leads to the next question (presenter.setRoot).
 * Question models reach back through the state and playback members below.
 */
open class BaseLessonTestFragment : BaseStudyTimeFragmentWithPresenter<ExamPresenter>(), ExamView {

    /** Review tests hide audio-only hints and the romanisation line; set by the review screens. */
    @JvmField
    var isReviewMode = false

    @JvmField
    var isListeningMode = false

    @JvmField
    var isDebugMode = false

    /** Set by a model that writes its own answer into the answer panel when it shows. */
    @JvmField
    var answerRectListener: AnswerRectListener? = null

    @JvmField
    var w: AnswerTextSetter? = null

    @JvmField
    var testController: Any? = null

    @JvmField
    var player: AudioPlayer? = null

    var mAudioPlayer: AudioPlayer?
        get() = player
        set(value) {
            player = value
        }

    var isTypeActionDisabled = false
    var answerBtmAnimator: ViewPropertyAnimatorCompat? = null
    var flagAnimator: ViewPropertyAnimatorCompat? = null
    /** The answer panel's report button, for the question just judged. */
    var bugReport: LessonTestBugReport? = null
    val compositeDisposable = DisposableHolder()

    private var lessonIdValue = -1L
    private var checkState = 0
    private var playing = false
    private var questionShown = false

    override val lessonId: Long
        get() = lessonIdValue

    override val isPlaying: Boolean
        get() = playing

    override val audioPlayer: AudioPlayer
        get() = player!!

    override val root: RelativeLayout
        get() = requireView().findViewById(R.id.root_parent)

    override val isLoaded: Boolean
        get() = isReviewMode

    val tv_prompt_desc: View
        get() = requireView().findViewById(R.id.tv_prompt_desc)
    val rl_answer_btm: View
        get() = requireView().findViewById(R.id.rl_answer_btm)
    val rl_answer_rect: ConstraintLayout
        get() = requireView().findViewById(R.id.rl_answer_rect)
    val answer_flag_img: View
        get() = requireView().findViewById(R.id.answer_flag_img)
    val answer_flag_img_btm: View
        get() = requireView().findViewById(R.id.answer_flag_img_btm)

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_base_lesson_test, container, false)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        lessonIdValue = arguments?.getLong("extra_long", -1L) ?: -1L
        player = AudioPlayer(requireContext())
        requireView().findViewById<View>(R.id.iv_close).setOnClickListener { handleKeyDown(KeyEvent.KEYCODE_BACK, null) }
        initData()
        createPresenter()
        setCheckState(0)
        presenter?.restoreState(savedInstanceState)
    }

    /** Reads the arguments; review screens override this to start their own presenter. */
    open fun initData() {
    }

    /** Builds the presenter, which registers itself through setPresenter. */
    open fun createPresenter() {
        if (presenter != null) return
        LessonTestPresenter(this, lessonIdValue, arguments?.getBoolean("extra_boolean") ?: false)
    }

    override fun setPresenter(presenter: ExamPresenter) {
        this.presenter = presenter
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter?.saveState(outState)
    }

    /**
     * States 0 and 1 wait for an answer, 4 and 5 can be checked; 1 and 5 also offer the skip
     * button for questions that need listening or speaking.
     */
    fun setCheckState(state: Int) {
        checkState = state
        val root = view ?: return
        val checkButton = root.findViewById<AppCompatButton>(R.id.check_button)
        checkButton.isEnabled = state == 4 || state == 5
        checkButton.setText(R.string.lesson_test_check)
        checkButton.setOnClickListener(if (checkButton.isEnabled) ClickListener(1, this) else null)
        val skip = root.findViewById<TextView>(R.id.txt_skip_btn)
        if (state == 1 || state == 5) {
            skip.visibility = View.VISIBLE
            skip.setOnClickListener(ClickListener(0, this))
        }
    }

    fun setSkipVisibility(visibility: Int) {
        view?.findViewById<View>(R.id.txt_skip_btn)?.visibility = visibility
    }

    /** Shows the check row again after the skip button changed the question's recording mode. */
    fun refresh() {
        val root = view ?: return
        root.findViewById<LinearLayout>(R.id.check_button_parent).visibility = View.VISIBLE
        setSkipVisibility(View.INVISIBLE)
        setCheckState(checkState)
    }

    fun getAnswerView(): View = rl_answer_rect

    fun getPopupParent(): FrameLayout = requireView().findViewById(R.id.popup_parent)

    fun getAnchorView(): View = requireView().findViewById(R.id.rl_body)

    fun playAudio(path: String) {
        playAudio(path, null)
    }

    fun playAudio(path: String, imageView: ImageView?) {
        playAudioWithSpeed(path, imageView, 1f)
    }

    fun playAudioWithSpeed(path: String, imageView: ImageView?, speed: Float) {
        if (!File(path).exists()) return
        val audio = player ?: return
        audio.setSpeed(speed, false)
        audio.callback = object : AudioPlayer.PlaybackCallback {
            override fun start() {
                playing = true
                imageView?.isActivated = true
            }

            override fun onStopped() {
                playing = false
                imageView?.isActivated = false
            }
        }
        audio.playUrl(path)
    }

    fun resetPlayer() {
        player?.stop()
        playing = false
    }

    /** The presenter calls this with true once the last question is passed: the lesson is done. */
    override fun setEnabledAll(all: Boolean) {
        view?.findViewById<View>(R.id.check_button)?.isEnabled = all
        if (all) goBack()
    }

    override fun setProgress(progress: Int) {
        view?.findViewById<ProgressBar>(R.id.progress_bar)?.max = progress
    }

    override fun setMode(mode: Int, type: Boolean) {
        view?.findViewById<ProgressBar>(R.id.progress_bar)?.progress = if (type) mode else mode - 1
    }

    /** The question models pass an audio file and its speaker icon here: the file plays. */
    override fun loadImage(url: String, iv: ImageView?) {
        playAudio(url, iv)
    }

    /** Plays the audio at the given path at the given speed, as the slow-play switch asks (0.8). */
    override fun loadImageWithRatio(url: String, backgroundImg: ImageView, widthHeightRatio: Float) {
        playAudioWithSpeed(url, backgroundImg, widthHeightRatio)
    }

    /** Download area shown while the question material is fetched. */
    override fun setFavorite(favorite: Boolean) {
        view?.findViewById<View>(R.id.ll_download)?.visibility = if (favorite) View.VISIBLE else View.GONE
        // Hidden again when the material is there or could not be fetched: the first question shows.
        if (!favorite) showFirstQuestion()
    }

    /** [running] is true once the last download of the batch has ended. */
    override fun showText(text: String, running: Boolean) {
        view?.findViewById<TextView>(R.id.txt_dl_num)?.text = text
        if (running) setFavorite(false)
    }

    private fun showFirstQuestion() {
        val root = view ?: return
        if (questionShown) return
        questionShown = true
        presenter?.setRoot(root.findViewById(R.id.rl_body))
    }

    /** Plays the audio file at the given path. */
    override fun showMessage(error: String) {
        playAudio(error)
    }

    /** The question's answer state (0, 1, 4 or 5, as setCheckState reads it): 4 once an option is chosen. */
    override fun setCount(count: Int) {
        setCheckState(count)
    }

    /** Streak of right answers in a row, shown from three on. */
    override fun setIndex(index: Int) {
        val tv = view?.findViewById<TextView>(R.id.tv_prompt_desc) ?: return
        tv.text = index.toString()
        tv.visibility = if (index >= 3) View.VISIBLE else View.GONE
    }

    /**
     * The question was judged: the answer panel slides in with the answer text, and the check button
     * becomes the way to the next question.
     */
    override fun playSound(play: Boolean, model: ListItem) {
        val root = view ?: return
        logAnswer(play)
        root.findViewById<TextView>(R.id.txt_answer_txt).setText(if (play) R.string.correct else R.string.wrong)
        answerRectListener?.onAnswerRect(rl_answer_rect)
        answerRectListener = null
        w?.setText(root.findViewById(R.id.txt_answer_txt_2))
        w = null
        bugReport = LessonTestBugReport(root, baseActivity!!, requireEnv(), play).also { it.init(model) }
        Observable.just(0L).subscribe(AnswerSlideConsumer<Long>(this))
        root.findViewById<LinearLayout>(R.id.check_button_parent).visibility = View.VISIBLE
        val checkButton = root.findViewById<AppCompatButton>(R.id.check_button)
        checkButton.isEnabled = true
        checkButton.setText(R.string.lesson_test_continue)
        checkButton.setOnClickListener { nextQuestion() }
    }

    /** Hook for a judged answer. */
    open fun logAnswer(isCorrect: Boolean) {
    }

    fun onAnswerShow() {
        setSkipVisibility(View.INVISIBLE)
    }

    fun handleAnswerType() {
        isTypeActionDisabled = true
    }

    fun afterAnswerFlag() {
        answer_flag_img.visibility = View.VISIBLE
    }

    private fun nextQuestion() {
        val root = view ?: return
        root.findViewById<View>(R.id.rl_answer_btm).visibility = View.GONE
        root.findViewById<View>(R.id.answer_flag_img).visibility = View.GONE
        bugReport?.destroy()
        bugReport = null
        isTypeActionDisabled = false
        setCheckState(0)
        presenter?.setRoot(root.findViewById(R.id.rl_body))
    }

    /** Every question is done. */
    override fun goBack() {
        resetPlayer()
        showTestResult(true)
    }

    open fun showTestResult(flag: Boolean) {
        val bundle = Bundle()
        bundle.putLong("extra_long", lessonIdValue)
        bundle.putLong("extra_long_2", arguments?.getLong("extra_long_2") ?: -1L)
        bundle.putInt("extra_int", arguments?.getInt("extra_int") ?: 1)
        bundle.putSerializable("extra_object", presenter?.getScores() as Serializable?)
        // A review test ends on the review finish screen, which saves the items' remember levels.
        val fragment = if (isReviewMode) com.ralnedex.lingoskill.ui.review.FragmentLessonReviewFinish() else BaseLessonTestFinishFragment3()
        fragment.arguments = bundle
        baseActivity!!.showFragment(fragment)
        finishWithResult()
    }

    /** Review screens hand their list back to the caller here. */
    open fun finishWithResult() {
    }

    open fun hideMenuIcon() {
        view?.findViewById<View>(R.id.iv_theme_btn)?.visibility = View.GONE
    }

    open fun isMultiType(): Boolean = false

    open fun onStatusChanged(status: String, noty: Boolean) {
        showText(status, noty)
    }

    override fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    open fun clearFindViewByIdCache() {
    }

    /** Back asks in the quit sheet whether to leave the test. */
    fun handleKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) return false
        presenter?.stopRecord()
        resetPlayer()
        LessonQuitBottomSheetDialogFragment().show(childFragmentManager, "LessonQuitBottomSheetDialogFragment")
        return true
    }

    override fun getContext(): Context? = super.getContext()

    override fun onDestroyView() {
        player?.clearListener()
        player?.callback = null
        player?.release()
        compositeDisposable.dispose()
        super.onDestroyView()
    }

    interface AnswerRectListener {
        fun onAnswerRect(answerRect: ConstraintLayout)
    }

    interface AnswerRectCallback {
        fun bindAnswerRect(answerRect: ConstraintLayout)
    }

    interface AnswerCallback {
        fun showAnswer(dstView: ConstraintLayout)
    }

    interface AnswerTextSetter {
        fun setText(tv: TextView?)
    }

    companion object {
        const val FLAG = "BaseLessonTestFragment"

        @JvmStatic
        fun newInstance(lessonId: Long, from: Long, ui: Int, ui2: Int, autoNext: Boolean): BaseLessonTestFragment {
            val bundle = Bundle()
            bundle.putLong("extra_long", lessonId)
            bundle.putLong("extra_long_2", from)
            bundle.putInt("extra_int", ui)
            bundle.putInt("extra_int_2", ui2)
            bundle.putBoolean("extra_boolean", autoNext)
            val fragment = BaseLessonTestFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
