/*
 * Runs a dialog that presents one syllable at a time: its character and romanisation, its
 * reference audio, a record button for the learner's own voice, and arrows to step through a list.
 * The constructor inflates the layout, wires recording and playback, and builds the dialog.
 * showIntel then fills the views, resolves the audio path, and either loads the local file or
 * starts a download. downloadListener finishes that download by loading the file, or offers a
 * retry through RetryDialogListener. The arrows call back into showIntel through
 * AnchorClickListener, and filePath, downloadEntry and dialog are the shared state these callbacks
 * read.
 */
package app.lesson.popup

import app.util.DimenUtils
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import cn.quavovia.R

import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.japanskill.learn.`object`.BaseYintuIntel
import com.ralnedex.lingoskill.unity.env.Env

import app.util.AudioPlaylist
import app.util.LanguageUtil
import app.util.VoiceRecordController
import app.base.rx.UiUtils
import app.download.queue.Downloader
import app.download.queue.TaskListener
import app.download.queue.DownloadItem
import com.afollestad.materialdialogs.MaterialDialog
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.DownloadTask

import java.io.File

/**
 * The playback, dismiss and download code below uses !! on recordPlayer, focusHelper and
 * downloader, so those paths need non-null values.
 */
class SyllablePopup<T : BaseYintuIntel>(val context: Context, val env: Env,
                         val recordPlayer: AudioPlaylist?, val focusHelper: VoiceRecordController?, val downloader: Downloader?) {

    /**
     * Inflated once in init and reused by every showIntel call; RetryDialogListener also reads it
     * to show the progress bar.
     */
    lateinit var popupView: LinearLayout
    /**
     * Assigned at the end of init; the download callbacks drop their results unless this dialog is
     * showing.
     */
    var dialog: MaterialDialog? = null

    /**
     * Audio path of the current syllable, set by showIntel before the file check, so taps, the
     * record playlist and the download callback all use the latest syllable.
     */
    var filePath: String? = null
    /**
     * Latest download requested by showIntel; callbacks whose task tag has a different name are
     * dropped, so only this entry reaches the UI.
     */
    var downloadEntry: DownloadItem? = null
    var progress = 0

    /**
     * Shared by showIntel and RetryDialogListener; onStart, onPause and onRetry do nothing.
     */
    val downloadListener: TaskListener = object : TaskListener {
        override fun onSuccess(task: BaseDownloadTask) {
            // The guards run in order: the dialog exists and is showing, an entry was requested,
            // and its name matches this task's tag.
            val entry = (task as DownloadTask).tag as DownloadItem
            val dialog = this@SyllablePopup.dialog ?: return
            if (!dialog.isShowing) return
            val downloadEntry = this@SyllablePopup.downloadEntry ?: return
            if (entry.name != downloadEntry.name) return

            popupView.findViewById<View>(R.id.pb_progress).visibility = View.GONE
            // Replaces the playlist with filePath alone, non-looping, the same sequence the
            // character tap uses.
            recordPlayer!!.reset()
            recordPlayer.clear()
            recordPlayer.looping = false
            recordPlayer.add(filePath)
            recordPlayer.stop()
        }

        override fun onStart(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}

        override fun onProgress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
            progress = (task as DownloadTask).id
        }

        override fun onPause(task: BaseDownloadTask) {}

        override fun onRetry(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}

        override fun onFailure(task: BaseDownloadTask, t: Throwable) {
            // Same guards as onSuccess, so the retry prompt appears only for a failure of the
            // current entry while the dialog is showing.
            val entry = (task as DownloadTask).tag as DownloadItem
            val dialog = this@SyllablePopup.dialog ?: return
            if (!dialog.isShowing) return
            val downloadEntry = this@SyllablePopup.downloadEntry ?: return
            if (entry.name != downloadEntry.name) return

            popupView.findViewById<View>(R.id.pb_progress).visibility = View.GONE
            val builder = MaterialDialog.Builder(context)
            builder.title(UiUtils.getString(R.string.error))
            builder.content(UiUtils.getString(R.string.download_error_retry))
            builder.positiveText(UiUtils.getString(R.string.retry))
            builder.negativeText(UiUtils.getString(R.string.cancel))
            // Retry downloads downloadEntry again through RetryDialogListener; cancel has no
            // callback here, so the progress bar stays hidden and no audio is loaded.
            builder.onPositive(RetryDialogListener(this@SyllablePopup))
            builder.show()
        }
    }

    init {
        popupView = View.inflate(context, R.layout.popup_syllable, null) as LinearLayout
        with(popupView) {
            val recordIcon = findViewById<ImageView>(R.id.img_record)
            val anim = recordIcon.background
            // The record icon's background animation is set to its first frame and stopped, so it
            // starts idle.
            if (anim is AnimationDrawable) {
                anim.selectDrawable(0)
                anim.stop()
            }

            // focusHelper owns the record toggle; these hooks only rebuild the player around it.
            focusHelper?.bind(recordIcon, object : VoiceRecordController.RecordListener {
                override fun onBeforeToggle(view: View, newState: Boolean) {
                    // Before the state toggles to false, the player is reset.
                    if (!newState) {
                        recordPlayer!!.reset()
                    }
                }

                override fun onAfterToggle(view: View, newState: Boolean) {
                    // After the state toggles to true, the playlist becomes the recording at
                    // outputPath followed by the reference audio, looping.
                    if (newState) {
                        recordPlayer!!.apply {
                            clear()
                            looping = true
                            add(focusHelper!!.outputPath)
                            add(filePath)
                            stop()
                        }
                    }
                }
            })

            // Tapping the character plays the reference audio alone, non-looping.
            findViewById<View>(R.id.tv_char).setOnClickListener {
                recordPlayer!!.apply {
                    clear()
                    looping = false
                    add(filePath)
                    stop()
                }
            }

            val builder = MaterialDialog.Builder(context)
            // The false argument tells material-dialogs not to wrap the custom view in a scroll
            // view.
            builder.customView(popupView, false)
            builder.dismissListener(DialogInterface.OnDismissListener {
                // Dismissing stops any recording and resets playback; the !! here requires
                // focusHelper to be non-null.
                focusHelper!!.stop()
                recordPlayer?.reset()
            })
            dialog = MaterialDialog(builder)
        }
    }

    /**
     * Fills the popup for intel and prepares its audio; list supplies the neighbours that the
     * arrows step to.
     */
    fun showIntel(intel: T, list: List<T>) {
        val tvChar = popupView.findViewById<TextView>(R.id.tv_char)
        val tvMelleTia = popupView.findViewById<TextView>(R.id.tv_melletia)
        val recordIcon = popupView.findViewById<ImageView>(R.id.img_record)
        val anim = recordIcon.background
        // Each syllable starts with the record animation on frame 0, stopped, and with the enabled
        // button background.
        if (anim is AnimationDrawable) {
            anim.selectDrawable(0)
            anim.stop()
        }
        (recordIcon.parent as FrameLayout).setBackgroundResource(R.drawable.bg_lesson_index_start_btn_enable)

        // env.isPing chooses which character form to display, ping or pian.
        tvChar.text = if (env.isPing) intel.ping else intel.pian
        tvMelleTia.text = intel.luoMa

        // For example, luoMa "ka" with a language group other than 3 gives filename ka.mp3 and
        // prefix jpcn-zy-ka.mp3.
        val filename = "${intel.luoMa}.mp3"
        val tone = when {
            LanguageUtil.getLanguageGroup() == 3 -> "jpcnup-zy-"
            else -> "jpcn-zy-"
        }
        val prefix = "$tone$filename"

        // Most main directories serve two keyLanguage codes; 19 and 20 serve one each. For
        // example, code 13 uses koMainDir, and an unlisted code such as 7 falls back to dataDir.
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
        // The path is plain concatenation, so mainDir must end with a separator.
        val path = "$mainDir$prefix"

        File(path).run {
            // filePath is set before the existence check, so the download callback later loads
            // this same path.
            filePath = this.path
            if (exists()) {
                // When the local file is present, it is loaded directly and no download starts.
                recordPlayer!!.clear()
                recordPlayer.add(filePath)
                recordPlayer.stop()
            } else {
                popupView.findViewById<View>(R.id.pb_progress).visibility = View.VISIBLE
                // The remote object repeats the local prefix under a main folder, for example
                // jpcn/main/jpcn-zy-ka.mp3, and DimenUtils.encryptUrl turns it into the URL.
                val objectName = when {
                    LanguageUtil.getLanguageGroup() == 3 -> "jpcnup/main/jpcnup-zy-"
                    else -> "jpcn/main/jpcn-zy-"
                } + filename
                val url = DimenUtils.encryptUrl(objectName)
                // The entry is stored before downloading so that the listener can match the
                // finished task to it.
                downloadEntry = DownloadItem(url, env, prefix)
                downloader!!.download(downloadEntry, downloadListener)
            }
        }

        // indexOf finds the first equal element, so with duplicates the arrows follow the first
        // copy. If intel is absent, indexOf gives -1, prevIndex becomes -2 and the left arrow is
        // disabled.
        val prevIndex = list.indexOf(intel) - 1
        when {
            prevIndex < 0 -> {
                // At the start of the list, the left arrow is tinted grey and made unclickable. A
                // listener from an earlier call stays attached, so clearing clickable is what
                // stops taps.
                popupView.findViewById<ImageView>(R.id.img_left_anchor)
                        .also {
                            val colors = ColorStateList.valueOf(context.resources.getColor(R.color.color_E3E3E3))
                            var arrow: Drawable = ContextCompat.getDrawable(LingoSkillApplication.application, R.drawable.ic_pinyin_arrow)!!
                            // The arrow is recreated from its constant state, when one exists,
                            // before it is tinted.
                            val state = arrow.constantState
                            if (state != null) {
                                arrow = state.newDrawable()
                            }
                            DrawableCompat.setTintList(arrow, colors)
                            it.setImageDrawable(arrow)
                        }
                popupView.findViewById<View>(R.id.img_left_anchor).isClickable = false
            }
            else -> {
                // Otherwise the left arrow takes the accent tint and steps to prevIndex through
                // AnchorClickListener mode 0.
                popupView.findViewById<ImageView>(R.id.img_left_anchor)
                        .also {
                            val colors = ColorStateList.valueOf(context.resources.getColor(R.color.colorAccent))
                            var arrow: Drawable = ContextCompat.getDrawable(LingoSkillApplication.application, R.drawable.ic_pinyin_arrow)!!
                            val state = arrow.constantState
                            if (state != null) {
                                arrow = state.newDrawable()
                            }
                            DrawableCompat.setTintList(arrow, colors)
                            it.setImageDrawable(arrow)
                        }
                popupView.findViewById<View>(R.id.img_left_anchor).isClickable = true
                popupView.findViewById<View>(R.id.img_left_anchor).setOnClickListener(AnchorClickListener(0, prevIndex, this, list))
            }
        }

        // If intel is absent, nextIndex is 0, so the right arrow points at the first entry.
        val nextIndex = list.indexOf(intel) + 1
        when {
            // On the last entry, for example index 9 of 10, nextIndex 10 equals the size, so the
            // right arrow is greyed and made unclickable.
            nextIndex >= list.size -> {
                popupView.findViewById<ImageView>(R.id.img_right_anchor)
                        .also {
                            val colors = ColorStateList.valueOf(context.resources.getColor(R.color.color_E3E3E3))
                            var arrow: Drawable = ContextCompat.getDrawable(LingoSkillApplication.application, R.drawable.ic_pinyin_arrow)!!
                            val state = arrow.constantState
                            if (state != null) {
                                arrow = state.newDrawable()
                            }
                            DrawableCompat.setTintList(arrow, colors)
                            it.setImageDrawable(arrow)
                        }
                popupView.findViewById<View>(R.id.img_right_anchor).isClickable = false
            }
            else -> {
                // Otherwise the right arrow takes the accent tint and moves to nextIndex with mode
                // 1.
                popupView.findViewById<ImageView>(R.id.img_right_anchor)
                        .also {
                            val colors = ColorStateList.valueOf(context.resources.getColor(R.color.colorAccent))
                            var arrow: Drawable = ContextCompat.getDrawable(LingoSkillApplication.application, R.drawable.ic_pinyin_arrow)!!
                            val state = arrow.constantState
                            if (state != null) {
                                arrow = state.newDrawable()
                            }
                            DrawableCompat.setTintList(arrow, colors)
                            it.setImageDrawable(arrow)
                        }
                popupView.findViewById<View>(R.id.img_right_anchor).isClickable = true
                popupView.findViewById<View>(R.id.img_right_anchor).setOnClickListener(AnchorClickListener(1, nextIndex, this, list))
            }
        }
    }
}
