/*
 * Plays a list of story sentences as a slideshow. For each sentence it plays an audio clip, shows
 * the picture at the same index, builds a word layout and can optionally recolour words as
 * playback reaches them. setAudioPaths does the setup: it measures every clip for the progress
 * bar, creates the AudioPlayer whose finish callback moves to the next sentence after 500 ms, and
 * wires the click handlers. The shared fields paused and currentIndex, plus several timer
 * Disposables, tie those callbacks to pause(), loadSentence() and the timers. release() disposes
 * the player and every timer.
 */
package app.speak.podload

import android.content.Context
import android.media.MediaMetadataRetriever
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.base.BaseApplication
import app.model.entry.WordEntry
import app.model.entry.WordInfo
import app.util.AudioPlayer
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.flexbox.FlexboxLayout
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.speak.`object`.PodSentence
import com.ralnedex.lingoskill.widget.sentence_util.BaseSentenceLayout
import com.ralnedex.lingoskill.widget.sentence_util.SentenceLayoutUtil
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.extensions.LayoutContainer
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * picArray, sentences and any explicit audio paths are all indexed by the same sentence index.
 * lessonId is only used to build clip paths when no explicit paths are given. highlightWords gates
 * startWordHighlight.
 */
abstract class SentencePlayer<T : WordEntry, F : WordInfo, G : PodSentence<T, F>>(
        private val context: Context,
        override val containerView: FrameLayout,
        private val picArray: Array<String>,
        private val sentences: List<G>,
        private val lessonId: Int,
        private val highlightWords: Boolean = false) : LayoutContainer {

    private var viewCache: HashMap<Int, View>? = null
    /**
     * Looks up views by id through a lazily created map. A lookup that returns null stores null,
     * so the next call for that id searches the container again.
     */
    fun findView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        val view = viewCache!![viewId]
        if (view == null) {
            val value = containerView.findViewById<View>(viewId)
            viewCache!![viewId] = value
            return value
        }
        return view
    }

    /**
     * Starts false, but setAudioPaths ends by calling pause(), so playback waits for a tap on the
     * play control.
     */
    private var paused: Boolean = false
    /**
     * Indexes sentences, picArray, audioPaths and durations together. It equals sentences.size
     * once the last clip has finished.
     */
    private var currentIndex = 0
    /**
     * setAudioPaths replaces this instance, and only the replacement carries the state listener.
     */
    var audioPlayer: AudioPlayer = AudioPlayer(context)
    lateinit var sentenceLayout: BaseSentenceLayout

    private var nextSentenceDisposable: Disposable? = null

    /**
     * The resize is posted so it runs after layout, when the picture view has a real width.
     */
    init {
        ButterKnife.bind(this, containerView)

        (findView(R.id.iv_pic) as ImageView).post {
            // resize view according to its width
            if (findView(R.id.iv_pic) as ImageView? != null) {
                val ivPic = findView(R.id.iv_pic) as ImageView
                val layoutParams = ivPic.layoutParams
                // 0.5625 is 9/16, so a width of 1080 px gives 607.5, which truncates to a height
                // of 607 px.
                layoutParams.height = ((findView(R.id.iv_pic) as ImageView).width * 0.5625f).toInt() // 16:9
                (findView(R.id.iv_pic) as ImageView).layoutParams = layoutParams
            }
        }
    }

    private var audioPaths: List<String>? = null
    /**
     * A non-null list is used as given, one path per sentence index. A null list makes each
     * sentence's path from StoryPaths with lessonId and the sentence sid. Either way this must run
     * before startProgressTimer, because durations is only filled here.
     */
    fun setAudioPaths(audioPaths: List<String>?) {
        durations = ArrayList()
        var totalDuration = 0
        if (audioPaths != null) {
            for (audioPath in audioPaths) {
                val start = System.currentTimeMillis()
                var duration = 0
                try {
                    val retr = MediaMetadataRetriever()
                    val durationText = try {
                        retr.setDataSource(audioPath)
                        // A clip with no duration metadata is treated as "0" milliseconds.
                        retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) ?: "0"
                    } finally {
                        retr.release()
                    }
                    // Dividing by 1f and truncating leaves the millisecond count unchanged, so
                    // "3250" becomes 3250.
                    duration = (durationText.toInt() / 1f).toInt()
                    val end = System.currentTimeMillis()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                totalDuration += duration
                // Entries are added in sentence order, so durations[i] belongs to sentence i.
                durations!!.add(duration.toLong())
            }
        } else {
            for (sentence in sentences) {
                val audioPath = StoryPaths.getStoryMainDir(LingoSkillApplication.getSettings()) + StoryPaths.getStoryAudioName(LingoSkillApplication.getSettings(), lessonId, sentence.sid)!!
                val start = System.currentTimeMillis()
                var duration = 0
                try {
                    val retr = MediaMetadataRetriever()
                    val durationText = try {
                        retr.setDataSource(audioPath)
                        retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) ?: "0"
                    } finally {
                        retr.release()
                    }
                    duration = (durationText.toInt() / 1f).toInt()
                    val end = System.currentTimeMillis()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                totalDuration += duration
                durations!!.add(duration.toLong())
            }
        }

        val progressBar = findView(R.id.progress_bar) as ProgressBar
        // The bar's range is the sum of all clips in milliseconds, so clips of 3000 and 4500 give
        // a max of 7500.
        progressBar.max = totalDuration
        this.audioPaths = audioPaths

        audioPlayer = AudioPlayer(context)
        audioPlayer.stateListener = object : AudioPlayer.StateListener {
            override fun onState(state: Int) {
                // state 0: the current sentence has finished playing
                if (state == 0) {
                    // The index advances before the paused check, so a resume after a clip
                    // finishes picks up the following sentence.
                    val nextIndex = ++currentIndex
                    if (paused) return
                    if (nextIndex < sentences.size) {
                        nextSentenceDisposable?.dispose()
                        // Any earlier pending advance is cancelled first, so only one 500 ms gap
                        // timer is ever outstanding. pause() also cancels this timer.
                        nextSentenceDisposable = Flowable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe({
                            // Checks paused again because pause() may have been called during the
                            // 500 ms gap.
                            if (!paused) {
                                loadSentence()
                                startProgressTimer()
                            }
                        }, Throwable::printStackTrace)
                    } else {
                        // After the last sentence, the play control is shown and the bar is
                        // filled. currentIndex is left at sentences.size, which the play-control
                        // handler treats as a restart.
                        paused = true
                        val ivPlayCtr = findView(R.id.iv_play_ctr) as ImageView
                        ivPlayCtr.setImageResource(cn.quavovia.R.drawable.ic_video_play)
                        val flPlayCtr = findView(R.id.fl_play_ctr) as FrameLayout
                        flPlayCtr.visibility = View.VISIBLE
                        val frameMask = findView(R.id.frame_mask) as FrameLayout
                        frameMask.visibility = View.VISIBLE
                        val progressBar = findView(R.id.progress_bar) as ProgressBar
                        progressBar.progress = progressBar.max

                    }
                }
            }
        }

        val ivPic = findView(R.id.iv_pic) as ImageView
        // Tapping the picture toggles the control overlay. If the overlay is revealed during
        // playback, it hides itself again after 2000 ms.
        ivPic.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val flPlayCtr = findView(R.id.fl_play_ctr) as FrameLayout
                if (flPlayCtr.getVisibility() == View.GONE) {
                    val flPlayCtr = findView(R.id.fl_play_ctr) as FrameLayout
                    flPlayCtr.visibility = View.VISIBLE
                    val frameMask = findView(R.id.frame_mask) as FrameLayout
                    frameMask.visibility = View.VISIBLE
                    if (audioPlayer.isPlaying()) {
                        val ivPlayCtr = findView(R.id.iv_play_ctr) as ImageView
                        ivPlayCtr.setImageResource(cn.quavovia.R.drawable.ic_video_pause)
                        // Cancels the previous hide timer, so repeated taps restart the 2 s
                        // countdown instead of stacking timers.
                        hideControlsDisposable?.let {
                            if (!it.isDisposed)
                                it.dispose()
                        }
                        hideControlsDisposable = Flowable.timer(2000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe({
                            val flPlayCtr = findView(R.id.fl_play_ctr) as FrameLayout
                            flPlayCtr.visibility = View.GONE
                            val frameMask = findView(R.id.frame_mask) as FrameLayout
                            frameMask.visibility = View.GONE
                        }, Throwable::printStackTrace)
                    } else {
                        val ivPlayCtr = findView(R.id.iv_play_ctr) as ImageView
                        ivPlayCtr.setImageResource(cn.quavovia.R.drawable.ic_video_play)
                    }
                } else {
                    // A visible overlay is only hidden by a tap while audio plays. When playback
                    // is stopped, it stays on screen.
                    if (audioPlayer.isPlaying()) {
                        hideControlsDisposable?.let {
                            if (!it.isDisposed)
                                it.dispose()
                        }
                        val flPlayCtr = findView(R.id.fl_play_ctr) as FrameLayout
                        flPlayCtr.visibility = View.GONE
                        val frameMask = findView(R.id.frame_mask) as FrameLayout
                        frameMask.visibility = View.GONE
                    }
                }
            }

        })

        val flPlayCtr = findView(R.id.fl_play_ctr) as FrameLayout
        // Toggles between resuming and pausing, depending on the shared paused flag.
        flPlayCtr.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Cancels the progress timer in both branches, so resuming at the end starts
                // exactly one fresh timer.
                progressDisposable?.dispose()
                if (paused) {
                    nextSentenceDisposable?.dispose()

                    paused = false
                    val ivPlayCtr = findView(R.id.iv_play_ctr) as ImageView
                    ivPlayCtr.setImageResource(cn.quavovia.R.drawable.ic_video_pause)

                    if (currentIndex < sentences.size) {
                        var hasPlayed = false
                        // ready is set by pause() when it interrupts a playing clip. start()
                        // continues that clip from where it stopped, and only the highlighting
                        // needs restarting. Otherwise the current sentence is loaded and played
                        // from its start.
                        if (audioPlayer.ready) {
                            audioPlayer.ready = false
                            audioPlayer.player!!.start()
                            hasPlayed = true
                        }
                        if (!hasPlayed) {
                            loadSentence()
                        } else {
                            startWordHighlight(sentences[currentIndex])
                        }
                    } else {
                        // Playback had run past the last sentence, so it restarts from sentence 0
                        // with an empty bar.
                        currentIndex = 0
                        loadSentence()
                        val progressBar = findView(R.id.progress_bar) as ProgressBar
                        progressBar.progress = 0
                    }

                    val flPlayCtr = findView(R.id.fl_play_ctr) as FrameLayout
                    flPlayCtr.visibility = View.GONE
                    val frameMask = findView(R.id.frame_mask) as FrameLayout
                    frameMask.visibility = View.GONE
                    startProgressTimer()
                } else {
                    pause()
                }
            }
        })

        pause()

        // Shows the first picture straight away, before any audio has played.
        Glide.with(context).load(picArray[currentIndex]).into(findView(R.id.iv_pic) as ImageView)

        // Only applies if setTransView was called before this method. INVISIBLE keeps the view's
        // space in the layout, while VISIBLE shows the translation.
        if (transView != null) {
            if (LingoSkillApplication.getSettings().showStoryTrans) {
                transView!!.visibility = View.VISIBLE
            } else {
                transView!!.visibility = View.INVISIBLE
            }
        }
    }

    private var hideControlsDisposable: Disposable? = null
    /**
     * Cancels the pending next-sentence and hide-controls timers and pauses a playing clip. It
     * marks the player ready so the play control resumes mid-clip, then shows the overlay and
     * stops highlighting. The progress timer is not disposed here; it stops itself on its next
     * tick because the player is no longer playing.
     */
    fun pause() {
        nextSentenceDisposable?.let {
            if (!it.isDisposed)
                it.dispose()
        }
        hideControlsDisposable?.let {
            if (!it.isDisposed)
                it.dispose()
        }
        paused = true
        val player = audioPlayer.player
        if (player != null) {
            if (player.isPlaying) {
                player.pause()
                audioPlayer.ready = true
            }
        }
        val ivPlayCtr = findView(R.id.iv_play_ctr) as ImageView
        ivPlayCtr.setImageResource(cn.quavovia.R.drawable.ic_video_play)
        val flPlayCtr = findView(R.id.fl_play_ctr) as FrameLayout
        flPlayCtr.visibility = View.VISIBLE
        val frameMask = findView(R.id.frame_mask) as FrameLayout
        frameMask.visibility = View.VISIBLE

        highlightDisposable?.dispose()
    }

    fun release() {
        // pause() runs first, so the player is stopped and the ready flag is set before the player
        // is released.
        pause()
        audioPlayer.releasePlayer()
        hideControlsDisposable?.dispose()
        nextSentenceDisposable?.dispose()
        progressDisposable?.dispose()
        highlightDisposable?.dispose()
    }

    private var highlightDisposable: Disposable? = null
    /**
     * Requires currentIndex < sentences.size. It disposes the previous highlight ticker, plays
     * this sentence's clip, cross-fades its picture over 150 ms and builds a new word layout for
     * it.
     */
    fun loadSentence() {
        highlightDisposable?.dispose()

        val sentence = sentences[currentIndex]
        if (audioPaths != null) {
            audioPlayer.play(audioPaths!![currentIndex])
        } else {
            val audioPath = StoryPaths.getStoryMainDir(LingoSkillApplication.getSettings()) + StoryPaths.getStoryAudioName(LingoSkillApplication.getSettings(), lessonId, sentence.sid)!!
            audioPlayer.play(audioPath)
        }
        Glide.with(context).load(picArray[currentIndex]).transition(DrawableTransitionOptions().crossFade(150)).into(findView(R.id.iv_pic) as ImageView)

        // A fresh layout is built for every sentence. Word audio paths are empty and clicks are
        // disabled, so the words are display only.
        sentenceLayout = object : BaseSentenceLayout(context, null, sentence.words as List<Word>, findView(R.id.fl_sentence) as FlexboxLayout) {
            override fun genWordAudioPath(word: Word): String {
                return ""
            }

            override fun setText(word: Word, tvTop: TextView, tvMiddle: TextView, tvBottom: TextView) {
                SentenceLayoutUtil.setElemText(word, tvTop, tvMiddle, tvBottom)
            }
        }
        val currLang = LingoSkillApplication.getSettings().keyLanguage
        // these key languages get the narrower right margin
        if (currLang == 0 ||
                currLang == 1 ||
                currLang == 2 ||
                currLang == 13 ||
                currLang == 12 ||
                currLang == 19 ||
                currLang == 20) {
            // Converts 1 dp (or 2 dp in the branch below) to pixels, rounding by adding 0.5. At
            // density 3.0 that gives 3.5 truncated to 3 px, or 6.5 truncated to 6 px.
            sentenceLayout.setRightMargin((1F * BaseApplication.getContext().resources.displayMetrics.density + 0.5f).toInt())
        } else {
            sentenceLayout.setRightMargin((2F * BaseApplication.getContext().resources.displayMetrics.density + 0.5f).toInt())
        }
        sentenceLayout.setTextSize(0, 14, 0)

        sentenceLayout.setTextColor(context.resources.getColor(cn.quavovia.R.color.color_D9DCE2F0), context.resources.getColor(cn.quavovia.R.color.color_D9DCE2F0), context.resources.getColor(cn.quavovia.R.color.color_D9DCE2F0))
        sentenceLayout.setTextShadow(context.resources.getColor(cn.quavovia.R.color.primary_black))
        sentenceLayout.setHasShadow(true)
        sentenceLayout.setAutoDismiss(false)
        sentenceLayout.disableClick(true)
        // Called after every setter, so the layout is built with the margin, sizes, colours and
        // shadow already configured.
        sentenceLayout.init()

        if (transView != null) {
            transView!!.text = sentence.trans.trans
        }
        startWordHighlight(sentence)
    }

    /**
     * Every 150 ms, compares the player position with each word's begin value times the clip
     * duration. A begin of "0.4" in a 5000 ms clip matches from 2000 ms on. Every matching word is
     * coloured, already-coloured ones included, and words with an empty begin are skipped. Word
     * index i is assumed to be child i of fl_sentence.
     */
    fun startWordHighlight(sentence: G) {
        if (!highlightWords) return
        highlightDisposable = Observable.interval(150, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            val mp = audioPlayer.player
            if (mp != null && mp.isPlaying) {
                val nowPos = mp.currentPosition

                // Stops the ticker once the index has moved past the last sentence.
                if (currentIndex >= sentences.size) {
                    highlightDisposable!!.dispose()
                    return@subscribe
                }

                sentence.words.indices
                        .filterNot { TextUtils.isEmpty(sentence.words[it].begin) }
                        .filter { (sentence.words[it].begin.toFloat() * mp.duration).toInt() <= nowPos }
                        .map { (findView(R.id.fl_sentence) as ViewGroup).getChildAt(it) }
                        .forEach {
                            val tvTop = it.findViewById<TextView>(cn.quavovia.R.id.tv_top)
                            val tvMiddle = it.findViewById<TextView>(cn.quavovia.R.id.tv_middle)
                            val tvBottom = it.findViewById<TextView>(cn.quavovia.R.id.tv_bottom)

                            tvTop.setTextColor(context.resources.getColor(cn.quavovia.R.color.color_5893DD))
                            tvMiddle.setTextColor(context.resources.getColor(cn.quavovia.R.color.color_5893DD))
                            tvBottom.setTextColor(context.resources.getColor(cn.quavovia.R.color.color_5893DD))
                        }
            }
        }, Throwable::printStackTrace)
    }

    var transView: TextView? = null
        private set
    /**
     * Only stores the view. Its visibility is set in setAudioPaths, and its text is filled in
     * loadSentence.
     */
    fun setTransView(transView: TextView) {
        this.transView = transView
    }

    private var progressDisposable: Disposable? = null
    private var durations: MutableList<Long>? = null
    /**
     * Starts ticking after 300 ms, then every 300 ms. It disposes itself as soon as the player is
     * not playing, which is why it is restarted after each sentence loads and after each resume.
     */
    fun startProgressTimer() {
        progressDisposable = Flowable.interval(300, 300, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            if (!audioPlayer.player!!.isPlaying) {
                progressDisposable!!.dispose()
            } else {
                var durationBefore = 0
                for (i in 0 until currentIndex) {
                    durationBefore += durations!![i].toInt()
                }
                // Adds the durations of all earlier sentences to the current position. With
                // durations [3000, 4500], index 1 and a position of 1200 ms, the bar shows 4200.
                val currentProgress = durationBefore + audioPlayer.player!!.currentPosition
                val progressBar = findView(R.id.progress_bar) as ProgressBar
                progressBar.progress = currentProgress
            }
        }, Throwable::printStackTrace)
    }

}
