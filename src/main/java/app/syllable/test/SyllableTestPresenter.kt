/*
 * Drives a syllable lesson as a sequence of cards. reload turns each line of the lesson text into
 * typed (type, id) pairs. showEmpty then steps through them one at a time, building a learn card,
 * a single-character test or a pairing test, and tells the view to show it and move its progress
 * bar. showImage and showTitle play audio files through one shared AudioPlayer, swapping in a
 * state listener each time so an earlier image's animation is stopped first. reload must run
 * before showEmpty, since lessonData is lateinit.
 */
package app.syllable.test

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView
import app.base.activity.BaseActivity
import app.data.ar.ArDataManager
import app.lessonindex.contract.SyllableIndexPresenter
import app.lessonindex.contract.SyllableIndexView
import app.syllable.learn.card.CardItem
import app.syllable.learn.card.IntPair
import app.syllable.lesson.SyllableCardLearnModel
import app.syllable.lesson.SyllableLessonData
import app.util.AudioPlayer
import app.util.DisposableHolder
import com.ralnedex.lingoskill.ar.ui.`object`.ARSyllableLesson
import com.ralnedex.lingoskill.ar.ui.syllable.ARSyllableTestFragment
import com.ralnedex.lingoskill.ar.ui.syllable.models.ARSyllableTestModel01
import com.ralnedex.lingoskill.ar.ui.syllable.models.ARSyllableTestModel02
import com.ralnedex.lingoskill.`object`.HwCharacter
import com.ralnedex.lingoskill.unity.env.Env
import java.io.File

class SyllableTestPresenter(
    override val view: SyllableIndexView, activity: BaseActivity,
    private val lesson: ARSyllableLesson
) : SyllableIndexPresenter {
    private val env: Env = activity.env
    private val disposables: DisposableHolder = DisposableHolder()

    private val tokens = ArrayList<String>()
    /**
     * Starts at -1 so the first showEmpty, called at the end of reload, moves to item 0.
     */
    private var currentIndex: Int = -1
    private var totalCount: Int = 0
    private var currentModel: CardItem? = null
    private lateinit var lessonData: SyllableLessonData

    /**
     * The listener tied to the current playback. It is told state 0 before being replaced, so it
     * can stop its image animation.
     */
    private var progressListener: AudioPlayer.StateListener? = null

    private val audioPlayer = AudioPlayer(activity)

    init {
        (view as ARSyllableTestFragment).setPresenter(this)
    }

    override fun start() {
    }

    override fun destroy() {
        disposables.dispose()
    }

    override fun reload() {
        lessonData = SyllableLessonData(this, env, lesson.lessonStr)

        val items = lessonData.items
        val answerPool = mutableListOf<IntPair>()
        // Lines that findChar doesn't match are skipped and add no item.
        Regex("\n").split(lessonData.lessonString, 0).forEach { item ->
            val arhw = ArDataManager.getInstance().findChar(item)
            if (arhw != null) {
                val id = arhw.charId
                val hwCharacter: HwCharacter? =
                    ArDataManager.getInstance().hwCharacterDao.load(id)
                // A character with a stored HwCharacter record gets type 0, a learn card. One
                // without a record gets type 1, a test, and is counted in the local pool.
                if (hwCharacter != null) {
                    val pair = IntPair()
                    pair.second = id.toInt()
                    pair.first = 0
                    items.add(pair)
                } else {
                    val pair = IntPair()
                    pair.second = id.toInt()
                    pair.first = 1
                    answerPool.add(pair)
                    items.add(pair)
                    // every second new character is followed by a pairing test
                    if (answerPool.size % 2 == 0) {
                        val testPair = IntPair()
                        testPair.second = id.toInt()
                        testPair.first = 2
                        items.add(testPair)
                    }
                }
            }
        }
        totalCount = lessonData.items.size
        view.setMax(totalCount)
        view.setLoading(false)
        showEmpty()
    }


    override fun showImage(path: String, imageView: ImageView) {
        progressListener?.onState(0)
        progressListener = ImageProgressListener(imageView)
        (imageView.background as? AnimationDrawable)?.apply {
            selectDrawable(0)
            stop()
        }
        // A missing file returns with the animation reset, while any audio already playing keeps
        // running.
        if (!File(path).exists()) {
            return
        }

        audioPlayer.stopIfPlaying()
        audioPlayer.stateListener = progressListener
        audioPlayer.play(path)
        (imageView.background as? AnimationDrawable)?.start()
    }

    override fun showTitle(path: String) {
        progressListener?.onState(0)
        progressListener = IdleProgressListener()
        // Unlike in showImage, playback stops here even when the file is missing.
        audioPlayer.stopIfPlaying()

        if (!File(path).exists()) {
            return
        }

        audioPlayer.stateListener = progressListener
        audioPlayer.play(path)
    }

    override fun showEmpty() {
        currentIndex++
        if (currentIndex < totalCount) {
            currentModel?.release()
            val model: CardItem? = lessonData.items.run {
                when (get(currentIndex).first) {
                    0 -> SyllableCardLearnModel(lessonData.presenter, lessonData.env, get(currentIndex).second)
                    1 -> {
                        ARSyllableTestModel01(lessonData.presenter, lessonData.env, get(currentIndex).second).also {
                            // Type 1 items fill lessonData.answerPool as they are shown, and the
                            // next type 2 item draws from that pool.
                            lessonData.answerPool.add(get(currentIndex))
                        }
                    }
                    2 -> {
                        // Picks a random answer from the pool, then redraws an index until it
                        // points at a different id to use as the second option. This needs at
                        // least two distinct ids in the pool; by reload's ordering, the pool then
                        // holds the two preceding type 1 items.
                        val answerItem = lessonData.answerPool.random().second

                        var randomIndex = (Math.random() * lessonData.answerPool.size).toInt()
                        while (lessonData.answerPool[randomIndex].second == answerItem) {
                            randomIndex = (Math.random() * lessonData.answerPool.size).toInt()
                        }

                        ARSyllableTestModel02(lessonData.presenter, lessonData.env, answerItem, lessonData.answerPool[randomIndex].second).also {
                            // Clearing the pool means the next pairing test uses only the type 1
                            // items shown after this one.
                            lessonData.answerPool.clear()
                        }
                    }
                    else -> null
                }
            }
            model?.loadData()
            currentModel = model
            view.setDownloadTask(model!!)
            view.setProgress(currentIndex)
        } else {
            // Past the last item, the view hides its progress once its animation ends.
            currentModel?.release()
            val listener = object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view.hideProgress()
                }
            }
            view.addAnimatorListener(listener)
        }
    }

    override fun isDownloading(): Boolean {
        // True only while the last item is shown.
        return currentIndex == totalCount - 1
    }

    override fun getItemIds(): ArrayList<String> {
        return tokens
    }

    /****************progress listener**************/
    class IdleProgressListener : AudioPlayer.StateListener {
        override fun onState(progressState: Int) {
        }
    }

    class ImageProgressListener(private val imageView: ImageView) : AudioPlayer.StateListener {
        /**
         * Any state, whatever its value, resets the image's frame animation to frame 0 and stops
         * it.
         */
        override fun onState(progressState: Int) {
            (imageView.background as? AnimationDrawable)?.apply {
                selectDrawable(0)
                stop()
            }
        }
    }
}
