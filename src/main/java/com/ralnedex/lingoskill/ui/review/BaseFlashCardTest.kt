/*
 * Runs one flash card session over a list of review records picked once in initViews. showCard
 * draws cards[index] and loads its text and audio source; answer records the chosen remember
 * level, bumps the counters and either shows the next card or hands the counts to FlashCardFinish.
 * playAudio plays the card audio from the course folder or downloads it first, and pendingDownload
 * makes sure only the newest request plays. initViews must run before showCard, answer or
 * playAudio, since it creates the player and downloader and fills cards.
 */
package com.ralnedex.lingoskill.ui.review

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.achievement.CourseLoader
import app.achievement.DatabaseManager
import app.achievement.ReviewSpManager
import app.download.queue.DownloadItem
import app.download.queue.Downloader
import app.download.queue.TaskListener
import app.travel.phrase.TravelPhraseHelper
import app.util.AudioPlayer
import app.util.FlashCardHelper
import app.util.melletiaFileName
import app.util.melletiaUrl
import app.util.sentenceFileName
import app.util.sentenceUrl
import app.util.travelPhraseFileName
import app.util.travelPhraseUrl
import app.util.wordAudioFileName
import app.util.wordAudioUrl
import cn.quavovia.R
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.DownloadTask
import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.`object`.WordDao
import com.ralnedex.lingoskill.base.ui.BaseFragment
import unnamed.FlashCardClickListener
import java.io.File

/**
 * One flash card session. The cards are picked once (env.srsCount of them, weakest first): with
 * "extra_int" every card of that element type, otherwise the words and sentences of the focus
 * units. Each card shows its text; the eye button reveals reading and translation, and one of the
 * three remember levels records the answer and moves on. After the last card FlashCardFinish shows
 * the counts ("badly;normal;perfect"), with "extra_boolean" passed on.
 */
class BaseFlashCardTest : BaseFragment() {

    /**
     * cards never changes after initViews; index is the card on screen, and index == cards.size
     * means the session is over.
     */
    private var cards: List<ReviewSp> = emptyList()
    private var index = INITIAL_INDEX
    private var srsMode = false
    /**
     * The three counters end up in FlashCardFinish's "extra_string"; for example 2 badly, 1 normal
     * and 3 perfect give "2;1;3".
     */
    private var badlyCount = 0
    private var normalCount = 0
    private var perfectCount = 0

    private var audioPlayer: AudioPlayer? = null
    private var downloader: Downloader? = null
    /**
     * Holds only the id of the task that last reported progress, and stays 0 until one does;
     * onDestroyView cancels this id.
     */
    private var downloadTaskId = 0

    /** The download whose end should play; cleared when a newer request replaces it. */
    @JvmField
    var pendingDownload: DownloadItem? = null

    /** Audio of the current card: the file name under the course folder and its remote address. */
    @JvmField
    var relAudioPath: String? = null

    /**
     * Set together with relAudioPath in showCard; the card counts as having audio only when both
     * are non-null.
     */
    @JvmField
    var audioUrl: String? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_flash_card_test, container, false)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        srsMode = requireArguments().getBoolean("extra_boolean", false)
        // -1 means no "extra_int" was passed, so the deck comes from the focus units instead of
        // one element type.
        val elemType = requireArguments().getInt("extra_int", -1)
        audioPlayer = AudioPlayer(baseActivity!!)
        downloader = Downloader(requireEnv(), false)

        // With a single element type, "-1" is passed where the focus unit goes; otherwise
        // elemTypes gets 0 for words and 1 for sentences, each only when FlashCardHelper says that
        // kind is being learned.
        cards = if (elemType != -1) {
            ReviewSpManager.getInstance().pickReviews(requireEnv().srsCount, "-1", elemType)
        } else {
            val elemTypes = ArrayList<Int>()
            if (FlashCardHelper.isLearnWord()) elemTypes.add(0)
            if (FlashCardHelper.isLearnSent()) elemTypes.add(1)
            ReviewSpManager.getInstance().pickReviews(requireEnv().srsCount, FlashCardHelper.getFocusUnit(), *elemTypes.toIntArray())
        }

        findCachedViewById(R.id.iv_audio)!!.setOnClickListener(FlashCardClickListener(0, this))
        findCachedViewById(R.id.img_setting)!!.setOnClickListener(FlashCardClickListener(1, this))
        findCachedViewById(R.id.iv_audio_answer)!!.setOnClickListener(FlashCardClickListener(2, this))
        findCachedViewById(R.id.flash_card_eye_btn)!!.setOnClickListener(FlashCardClickListener(3, this))
        // Children of remember_level_parent: 0 badly, 1 normal, 2 perfect.
        findCachedViewById(R.id.tv_remember_badly)!!.setOnClickListener { answer(-1) }
        findCachedViewById(R.id.tv_remember_normal)!!.setOnClickListener { answer(0) }
        findCachedViewById(R.id.tv_remember_perfect)!!.setOnClickListener { answer(1) }

        // With no cards, showCard is never called, so cards[index] is never read; the top text
        // says there is nothing to review yet.
        if (cards.isEmpty()) {
            (findCachedViewById(R.id.flash_card_txt_top) as TextView).setText(R.string.there_is_no_srs_yet)
            findCachedViewById(R.id.flash_card_eye_btn)!!.visibility = View.GONE
            findCachedViewById(R.id.iv_audio)!!.visibility = View.GONE
            return
        }
        showCard()
    }

    /** Shows cards[index] face up, with its answer hidden. */
    private fun showCard() {
        // Needs index < cards.size; initViews, answer and onActivityResult each check this before
        // calling.
        val card = cards[index]
        var text = ""
        var reading = ""
        var translation = ""
        // Cleared first, so a card whose record is missing, or has no audio, does not keep the
        // previous card's audio buttons.
        relAudioPath = null
        audioUrl = null
        // Element types are 0 word, 1 sentence, 2 character and 3 travel phrase; any other type,
        // or a record that isn't found, leaves every text empty and hides the audio.
        when (card.elemType) {
            0 -> DatabaseManager.getInstance().daoSession.wordDao.queryBuilder()
                .where(WordDao.Properties.WordId.eq(card.id)).limit(1).list().firstOrNull()?.let {
                    text = it.word ?: ""
                    reading = it.melletia ?: ""
                    translation = it.translations ?: ""
                    relAudioPath = wordAudioFileName(it.wordId)
                    audioUrl = wordAudioUrl(it.wordId)
                }
            1 -> CourseLoader.getSentence(card.id)?.let {
                text = it.sentence ?: ""
                reading = it.genMelletia() ?: ""
                translation = it.translations ?: ""
                relAudioPath = sentenceFileName(it.getSentenceId())
                audioUrl = sentenceUrl(it.getSentenceId())
            }
            // Characters have no translation, so tv_trans shows "".
            2 -> DatabaseManager.getInstance().lDCharacterDao.load(card.id)?.let {
                text = it.character ?: ""
                reading = it.pinyin ?: ""
                relAudioPath = melletiaFileName(it.audioName)
                audioUrl = melletiaUrl(it.audioName)
            }
            // Creates and stores the helper the first time a phrase card needs it.
            3 -> (TravelPhraseHelper.instance ?: TravelPhraseHelper().also { TravelPhraseHelper.instance = it })
                .findPhrase(card.id)?.let {
                text = it.foreign ?: ""
                reading = it.phraseLuoma ?: ""
                translation = it.translation ?: ""
                relAudioPath = travelPhraseFileName(it)
                audioUrl = travelPhraseUrl(it)
            }
        }
        (findCachedViewById(R.id.flash_card_txt_top) as TextView).text = text
        (findCachedViewById(R.id.tv_pinyin) as TextView).text = reading
        (findCachedViewById(R.id.tv_trans) as TextView).text = translation
        (findCachedViewById(R.id.tv_progress) as TextView).text = "${index + 1}/${cards.size}"
        // The grey background and the remember levels stay hidden until the card is revealed.
        findCachedViewById(R.id.flash_card_grey_bg)!!.visibility = View.GONE
        findCachedViewById(R.id.remember_level_parent)!!.visibility = View.GONE
        findCachedViewById(R.id.flash_card_eye_btn)!!.visibility = View.VISIBLE
        val hasAudio = relAudioPath != null && audioUrl != null
        findCachedViewById(R.id.iv_audio)!!.visibility = if (hasAudio) View.VISIBLE else View.GONE
        findCachedViewById(R.id.iv_audio_answer)!!.visibility = if (hasAudio) View.VISIBLE else View.GONE
        // Play model 1 plays each card as it appears; model 2 plays on reveal (FlashCardClickListener).
        if (hasAudio && requireEnv().flashCardIsPlayModel == 1) {
            playAudio(relAudioPath!!, audioUrl!!)
        }
    }

    /** Records the remember level (-1 badly, 0 normal, 1 perfect) and shows the next card. */
    private fun answer(status: Int) {
        // Ignores level taps once the last card has been answered.
        if (index >= cards.size) return
        ReviewSpManager.getInstance().applyReviewResult(cards[index], status, -1, false)
        // Any status other than -1 or 0 counts as perfect.
        when (status) {
            -1 -> badlyCount++
            0 -> normalCount++
            else -> perfectCount++
        }
        index++
        if (index < cards.size) {
            showCard()
            return
        }
        // If the fragment has no activity, the counts are dropped and no finish screen opens.
        val activity = baseActivity ?: return
        activity.setResult(Activity.RESULT_OK)
        startActivity(Intent(activity, FlashCardFinish::class.java).apply {
            putExtra("extra_string", "$badlyCount;$normalCount;$perfectCount")
            putExtra("extra_boolean", srsMode)
        })
        // Finishing the host means back does not return to the used-up session.
        activity.finish()
    }

    /** Plays relPath from the course folder, downloading it from url first when it is missing. */
    fun playAudio(relPath: String, url: String) {
        // Any clip still playing stops before the new one, whether the new one is local or still
        // downloading.
        audioPlayer?.stopIfPlaying()
        // item.fileName is the local path that is checked, played, and the place the download
        // lands.
        val item = DownloadItem(url, requireEnv(), relPath)
        if (File(item.fileName).exists()) {
            audioPlayer?.play(item.fileName)
            return
        }
        // Set before the download starts, so a newer call replaces it and an older download that
        // finishes later plays nothing.
        pendingDownload = item
        downloader?.download(item, object : TaskListener {
            override fun onStart(task: BaseDownloadTask, soFar: Int, total: Int) {}

            override fun onProgress(task: BaseDownloadTask, soFar: Int, total: Int) {
                // Remembers the running task so onDestroyView can cancel it.
                downloadTaskId = (task as DownloadTask).id
            }

            override fun onPause(task: BaseDownloadTask) {}

            override fun onRetry(task: BaseDownloadTask, soFar: Int, total: Int) {}

            override fun onSuccess(task: BaseDownloadTask) {
                // The cast assumes the task's tag is the DownloadItem that was passed to download.
                val done = (task as DownloadTask).tag as DownloadItem
                // Only the latest request plays, and only while the view is still there.
                if (done == pendingDownload && view != null) {
                    pendingDownload = null
                    audioPlayer?.play(done.fileName)
                }
            }

            // A failure plays nothing and leaves pendingDownload set, so a later success of the
            // same item can still play.
            override fun onFailure(task: BaseDownloadTask, e: Throwable) {}
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Back from FlashCardSettingActivity: show the current card again under the new settings.
        if (requestCode == 3002 && index < cards.size) {
            showCard()
        }
    }

    /**
     * Releases the player and cancels the last download that reported progress, so no audio starts
     * after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        audioPlayer?.releasePlayer()
        downloader?.cancel(downloadTaskId)
    }

    /**
     * Starting index of the session, read into index when the fragment is created.
     */
    companion object {
        @JvmField
        val INITIAL_INDEX = 0
    }
}
