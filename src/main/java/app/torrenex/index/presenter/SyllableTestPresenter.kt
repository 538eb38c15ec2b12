/*
 * Runs a character test session for one lesson. reload builds an ordered list of steps, then
 * either starts fetching a resource archive or unzips the one already present. Each showEmpty call
 * then advances one step, builds the card model for that step and hands it to the view. Steps are
 * IntPair entries in session.items: first picks the kind of card, and second holds a character
 * index. A lessonId of -1 switches to a mode that only draws random choice cards from the lesson's
 * indices. reload must run before showEmpty, because showEmpty dereferences session.
 */
package app.torrenex.index.presenter

import app.util.DimenUtils
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView
import app.base.activity.BaseViewActivity
import app.download.queue.DownloadItem
import app.download.queue.Downloader
import app.lingo.core.lang.korean.syllable.models.CharChoiceTestModel4
import app.lingo.core.lang.korean.syllable.models.CharPartsAudioModel
import app.lingo.core.lang.korean.syllable.models.CharSessionState
import app.lingo.core.lang.korean.syllable.models.CharTestModel
import app.lingo.core.lang.korean.syllable.models.CharMelletiaTestModel3
import app.syllable.learn.card.CardItem
import app.syllable.learn.card.IntPair
import app.lessonindex.contract.SyllableIndexPresenter as CharTestPresenter
import app.lessonindex.contract.SyllableIndexView as CharTestView
import app.util.AudioPlayer
import app.util.AudioPlayer.StateListener
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.koreanskill.ui.syllable.`object`.KOCharLesson
import com.ralnedex.lingoskill.koreanskill.ui.syllable.ui.KOSyllableTestFragment
import com.ralnedex.lingoskill.unity.env.Env
import java.io.File
import java.util.Collections
import java.util.Random

class SyllableTestPresenter(view: CharTestView, activity: BaseViewActivity, lesson: KOCharLesson)
    : CharTestPresenter {

    override val view: CharTestView = view
    private var lesson: KOCharLesson = lesson
    val env: Env = LingoSkillApplication.AppSettings.getEnv()
    /**
     * Starts at -1 so the first showEmpty call moves to step 0.
     */
    var index = -1
    /**
     * Holds the string form of each non-zero card charId with no duplicates. getItemIds returns
     * this same list, not a copy.
     */
    private val seenKeys = ArrayList<String>()
    val audioPlayer: AudioPlayer
    val lessonId: Int
    val downloader: Downloader
    var session: CharSessionState? = null
    var card: CardItem? = null
    /**
     * Number of steps, set from session.items.size in reload. showEmpty stops building cards once
     * index reaches it.
     */
    var count: Int = 0
    /**
     * Callback of the most recently started clip. The next showImage or showTitle calls onState(0)
     * on it before replacing it.
     */
    var listener: StateListener? = null

    /**
     * The cast throws unless the view is a KOSyllableTestFragment.
     */
    init {
        (view as KOSyllableTestFragment).setPresenter(this)
        audioPlayer = AudioPlayer(activity)
        lessonId = lesson.id
        downloader = Downloader(env, false)
    }

    /**
     * Stays 0 until a progress callback stores the running task's id. onDestroy cancels whatever
     * value is held.
     */
    var downloadId: Int = 0

    override fun onDestroy() {
        downloader.cancel(downloadId)
        audioPlayer.releasePlayer()
        // The card is null if showEmpty never ran, so the release is skipped.
        card?.release()
    }

    override fun start() {

    }

    private fun zipName(): String {
        // Returns the same archive name that reload passes to DownloadItem.
        return "krcn-zy-" + 1 + ".zip"
    }

    override fun reload() {
        session = CharSessionState(this, env, lesson.charIndices).also { session ->
            if (lessonId != -1) {
                // Sets how many introductions form one group: 10 indices give 2, 12 give 3, 16
                // give 4, and any other size gives 2.
                val span = when (session.indexes.size) {
                    10 -> 2
                    12 -> 3
                    16 -> 4
                    else -> 2
                }
                // first: 0 introduces a character, 1 reviews one, 4 and 3 close a block
                val cachedIndex = ArrayList<IntPair>()
                // Trace with 10 indices and span 2. Each index adds an introduction. After the 2nd
                // index, index 0 is reviewed; after the 4th, indices 2 and 1 are reviewed,
                // followed by 4 and 3. After the 6th, indices 4 and 3 are reviewed; after the 8th,
                // indices 6 and 5, then 4 and 3. The last index reviews 7, 8 and 9, then 4 and 3.
                // That makes 26 steps.
                for (i in 0 until session.indexes.size) {
                    val pair = IntPair()
                    pair.second = session.indexes[i]
                    pair.first = 0
                    session.items.add(pair)
                    cachedIndex += pair
                    if ((i + 1) % span == 0 && i != session.indexes.size - 1) {
                        // Only the first group boundary takes the else branch, where exactly span
                        // characters are cached. It reviews the first span-1 of them.
                        if (cachedIndex.size > span) {
                            for (j in 0 until span) {
                                val index = cachedIndex[cachedIndex.size - (span + j)].second
                                val newPair = IntPair()
                                newPair.second = index
                                newPair.first = 1
                                session.items.add(newPair)
                            }
                        } else {
                            for (j in 0 until span - 1) {
                                val index = cachedIndex[j].second
                                val newPair = IntPair()
                                newPair.second = index
                                newPair.first = 1
                                session.items.add(newPair)
                            }
                        }
                        // A closing pair is added at every second group boundary. The final group
                        // always gets its own pair from the branches below.
                        if ((i + 1) % (span * 2) == 0 && i != session.indexes.size - 1) {
                            val marker = IntPair()
                            marker.first = 4
                            session.items.add(marker)
                            val c = IntPair()
                            c.first = 3
                            session.items.add(c)
                        }
                    } else if ((i + 1) % span == 0 && i == session.indexes.size - 1) {
                        for (j in 0 until span + 1) {
                            val newPair = IntPair()
                            newPair.second = cachedIndex[cachedIndex.size - (span + 1) + j].second
                            newPair.first = 1
                            session.items.add(newPair)
                        }
                        val marker = IntPair()
                        marker.first = 4
                        session.items.add(marker)
                        val c = IntPair()
                        c.first = 3
                        session.items.add(c)
                    } else if ((i + 1) % span != 0 && i == session.indexes.size - 1) {
                        for (j in 0 until span) {
                            val index = cachedIndex[cachedIndex.size - (span + j)].second
                            val newPair = IntPair()
                            newPair.second = index
                            newPair.first = 1
                            session.items.add(newPair)
                        }
                        val marker = IntPair()
                        marker.first = 4
                        session.items.add(marker)
                        val c = IntPair()
                        c.first = 3
                        session.items.add(c)
                    }
                }
            } else {
                // In this mode showEmpty ignores the kind of each step. The five entries only make
                // reload's count equal items.size, and every card draws from selectedIndices.
                session.selectedIndices = ArrayList<Int>().also {
                    for (currentIndex in session.indexes) {
                        it += currentIndex
                    }
                }
                for (j in 0 until 5) {
                    val newPair = IntPair()
                    newPair.first = 3
                    session.items.add(newPair)
                }
                Collections.shuffle(session.selectedIndices)
            }
        }
        // count is taken after the list is built, so the view's maximum matches the number of
        // steps.
        count = session!!.items.size
        view.setMax(count)
        // Paired language codes share a directory, and any code not listed falls back to
        // env.dataDir.
        val mainDir = when (env.keyLanguage) {
            1, 12 -> env.jsMainDir
            2, 13 -> env.koMainDir
            3, 18 -> env.enMainDir
            4, 14 -> env.esMainDir
            5, 15 -> env.frMainDir
            6, 16 -> env.deMainDir
            8, 17 -> env.ptMainDir
            19 -> env.jpupupMainDir
            20 -> env.krupupMainDir
            21, 22 -> env.ruMainDir
            23, 24 -> env.itMainDir
            25, 26 -> env.arMainDir
            else -> env.dataDir
        }
        // mainDir is joined to the name with no separator, so it must already end with one.
        val file = File("$mainDir${zipName()}")
        val relPath = DimenUtils.encryptUrl("krcn/z/krcn-zy-1.zip")
        val downloadItem = DownloadItem(relPath, env, "krcn-zy-1.zip")
        // A missing archive shows loading and starts a download whose progress reaches the view
        // through DownloadProgressListener. An existing empty file is not unzipped but is still
        // reported as done.
        if (!file.exists()) {
            view.setLoading(true)
            downloader.download(downloadItem, DownloadProgressListener(this))
        } else {
            if (file.length() != 0L) {
                DimenUtils.unzip(file.parent, zipName(), false)
            }
            view.showMessage("", true)
        }
    }

    /**
     * Resetting the old listener first stops the previous image's animation. The new
     * ImageAnimationStopper rewinds and stops this image's animation on any player state. If the
     * path does not exist, the listener is replaced but never attached to the player.
     */
    override fun showImage(path: String, imageView: ImageView) {
        listener?.onState(0)
        listener = ImageAnimationStopper(imageView)
        (imageView.background as? AnimationDrawable)?.let {
            it.selectDrawable(0)
            it.stop()
        }
        if (File(path).exists()) {
            audioPlayer.stopIfPlaying()
            audioPlayer.stateListener = listener
            audioPlayer.play(path)
            (imageView.background as? AnimationDrawable)?.start()
        }
    }

    /**
     * The no-op listener makes the next call's onState(0) harmless. Audio stops even when the path
     * does not exist, unlike showImage.
     */
    override fun showTitle(path: String) {
        listener?.onState(0)
        listener = NoopDownloadCallback()
        audioPlayer.stopIfPlaying()
        if (!File(path).exists()) return
        audioPlayer.stateListener = listener
        audioPlayer.play(path)
    }

    /**
     * Advances one step per call. Past the last step it releases the final card and hides progress
     * once the view's animation ends.
     */
    override fun showEmpty() {
        index += 1
        if (index < count) {
            card?.release()
            if (lessonId == -1) {
                val size = session!!.selectedIndices.size
                val random = Random()
                // Picks up to 4 distinct random positions by redrawing repeats. With 6 indices, 4
                // distinct positions out of 0 to 5 are drawn; with 3, all three come back in
                // random order. With 0 indices the loop never runs.
                val boundSize = if (4 <= size) 4 else size
                val result = ArrayList<Int>()
                while (result.size < boundSize) {
                    val value = random.nextInt(size)
                    if (-1 == result.indexOf(value)) {
                        result.add(value)
                    }
                    if (result.size >= size) break
                }
                val resultInt = IntArray(boundSize)
                for (i in 0 until boundSize) {
                    resultInt[i] = result[i]
                }
                val currentSelectIndexes = ArrayList<Long>()
                for (i in 0 until boundSize) {
                    val submittedOptions = session!!.selectedIndices
                    val char = submittedOptions[resultInt[i]]
                    currentSelectIndexes += char.toLong()
                }
                card = CharMelletiaTestModel3(session!!.controller, session!!.env, currentSelectIndexes).also {
                    it.loadData()
                }
            } else {
                card = session!!.let {
                    when (it.items[index].first) {
                        // Each introduction is also appended to options, so options holds every
                        // character introduced so far for later review and choice steps.
                        0 -> CharPartsAudioModel(it.controller, it.env, it.items[index].second).also {model-> it.options.add(it.items[index])}
                        1 -> {
                            // Pick a previously shown character that differs from the current one
                            var picked: Int
                            // Redraws until the option's character differs from the current one.
                            // options must contain at least one other character for the loop to
                            // end; after the first group of two it holds both characters.
                            do {
                                picked = (Math.random() * it.options.size).toInt()
                            } while (it.options[picked].second == it.items[index].second)
                            CharTestModel(it.controller, it.env, it.items[index].second,
                                    it.options[picked].second)
                        }
                        3 -> {
                            // Takes the four most recently introduced characters, so at least four
                            // introductions must come before a closing pair. With span 2 the first
                            // pair follows the 4th introduction. With four options the loop yields
                            // a random ordering of all four.
                            val submittedOptions = it.options.subList(it.options.size - 4, it.options.size)
                            val size = submittedOptions.size
                            val random = Random()
                            val boundSize = if (4 <= size) 4 else size
                            val result = ArrayList<Int>()
                            while (result.size < boundSize) {
                                val value = random.nextInt(size)
                                if (-1 == result.indexOf(value)) {
                                    result.add(value)
                                }
                                if (result.size >= size) break
                            }
                            val resultInt = IntArray(boundSize)
                            for (i in 0 until boundSize) {
                                resultInt[i] = result[i]
                            }
                            val currentSelectIndexes = ArrayList<Long>()
                            for (i in 0 until boundSize) {
                                val char = submittedOptions[resultInt[i]]
                                currentSelectIndexes += char.second.toLong()
                            }
                            CharMelletiaTestModel3(it.controller, it.env, currentSelectIndexes)
                        }
                        4 -> {
                            // Uses the same draw as step kind 3. Because 4 is added before 3, this
                            // choice card comes right before the kind-3 card.
                            val submittedOptions = it.options.subList(it.options.size - 4, it.options.size)
                            val size = submittedOptions.size
                            val random = Random()
                            val boundSize = if (4 <= size) 4 else size
                            val result = ArrayList<Int>()
                            while (result.size < boundSize) {
                                val value = random.nextInt(size)
                                if (-1 == result.indexOf(value)) {
                                    result.add(value)
                                }
                                if (result.size >= size) break
                            }
                            val resultInt = IntArray(boundSize)
                            for (i in 0 until boundSize) {
                                resultInt[i] = result[i]
                            }
                            val currentSelectIndexes = ArrayList<Long>()
                            for (i in 0 until boundSize) {
                                val char = submittedOptions[resultInt[i]]
                                currentSelectIndexes += char.second.toLong()
                            }
                            CharChoiceTestModel4(it.controller, it.env, currentSelectIndexes)
                        }
                        else -> null
                    }.also { model-> model!!.loadData() }
                }
            }
            view.setDownloadTask(card!!)
            view.setProgress(index)
            // Each non-zero charId is recorded once in seenKeys.
            val current = card!!.charId
            current.let {
                if (!seenKeys.contains(current.toString())) {
                    resetItemId(current)
                }
            }
        } else {
            card!!.release()
            view.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view.hideProgress()
                }
            })
        }
    }

    override fun isDownloading(): Boolean {
        // True only while the current step is the last one.
        return index == count - 1
    }

    override fun getItemIds(): ArrayList<String> {
        return seenKeys
    }

    private fun resetItemId(id: Long) {
        // An id of 0 is never recorded.
        if (id != 0L && !seenKeys.contains(id.toString())) {
            seenKeys.add(id.toString())
        }
    }

    private class NoopDownloadCallback : StateListener {
        /**
         * Ignores every state.
         */
        override fun onState(i: Int) {

        }
    }

    private class ImageAnimationStopper(private val imageView: ImageView) : StateListener {
        /**
         * Ignores the state value; any report rewinds the animation to its first frame and stops
         * it.
         */
        override fun onState(i: Int) {
            (imageView.background as? AnimationDrawable)?.let {
                it.selectDrawable(0)
                it.stop()
            }
        }
    }
}
