/*
 * Fills one dialog with a syllable's character and melletia, plays its audio, supports
 * record-and-compare, and steps through neighbouring syllables in a list. The constructor inflates
 * the layout, binds the record button and builds the dialog once. showSyllable then rewrites those
 * same views for each syllable, loading a local audio file into the playlist or starting a
 * download. The inner listener matches a finished download to the syllable still on screen through
 * pendingEntry. audioPath is the shared path used by tap playback, the recording comparison loop
 * and the download result.
 */
package app.korean.syllable.listener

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
import com.ralnedex.lingoskill.`object`.KOCharMelletia
import com.ralnedex.lingoskill.unity.env.Env

import app.util.AudioPlaylist
import app.util.VoiceRecordController
import app.download.queue.DownloadItem
import app.download.queue.Downloader
import app.download.queue.TaskListener
import app.base.rx.UiUtils
import com.afollestad.materialdialogs.MaterialDialog

import java.io.File

class YinTuDetailPopup(mContext: Context, mEnv: Env, private val audioPlayer: AudioPlaylist?, private val popupHelper: VoiceRecordController?, @JvmField val downloader: Downloader?) {

    private val context: Context = mContext
    /**
     * Inflated once. Every findViewById below searches this layout, so each showSyllable call
     * overwrites the same views instead of creating new ones.
     */
    private val contentView: LinearLayout = View.inflate(mContext, R.layout.popup_syllable, null) as LinearLayout
    private val env: Env = mEnv
    @JvmField var dialog: MaterialDialog? = null
    @JvmField val playlist: AudioPlaylist? = audioPlayer
    @JvmField val voiceRecorder: VoiceRecordController? = popupHelper
    @JvmField var downloadId: Int = 0
    /**
     * Holds the item of the latest download started by showSyllable. It is set to null when the
     * file is already local, so a late result for an earlier syllable is ignored.
     */
    private var pendingEntry: DownloadItem? = null
    private var downloadProgress: Int = 0
    /**
     * Stays null until the first showSyllable call sets it.
     */
    private var audioPath: String? = null
    /**
     * One listener serves every download this popup starts, so results are told apart by the
     * DownloadItem name in the task's tag.
     */
    private val listener = object: TaskListener {
        override fun onStart(task: com.liulishuo.filedownloader.BaseDownloadTask, downloaded: Int, total: Int) {}

        override fun onProgress(task: com.liulishuo.filedownloader.BaseDownloadTask, downloaded: Int, total: Int) {
            downloadProgress = (task as com.liulishuo.filedownloader.DownloadTask).id
        }

        override fun onSuccess(task: com.liulishuo.filedownloader.BaseDownloadTask) {
            // The cast expects the tag to be a DownloadItem; any other tag throws
            // ClassCastException.
            val item = (task as com.liulishuo.filedownloader.DownloadTask).tag as DownloadItem
            // Results that arrive while the dialog is hidden are dropped.
            if (dialog?.isShowing != true) {
                return
            }
            // Only react to the download started for the syllable currently shown
            pendingEntry?.run {
                if (item.name != name) {
                    return
                }
            } ?: return
            // Reached only when the dialog is showing and the item name matches pendingEntry. A
            // null pendingEntry leaves through the elvis return above.
            contentView.findViewById<View>(R.id.pb_progress).visibility = View.GONE
            // Uses the same clear, non-looping add and stop sequence as the local-file branch of
            // showSyllable, with a reset first.
            audioPlayer!!.run {
                reset()
                clear()
                looping = false
                add(audioPath)
                stop()
            }
        }

        override fun onFailure(task: com.liulishuo.filedownloader.BaseDownloadTask, e: Throwable) {
            val item = (task as com.liulishuo.filedownloader.DownloadTask).tag as DownloadItem
            if (dialog?.isShowing != true) {
                return
            }
            pendingEntry?.run {
                if (item.name != name) {
                    return
                }
            } ?: return
            contentView.findViewById<View>(R.id.pb_progress).visibility = View.GONE
            // The retry handler is given the downloader, the failed item and this same listener.
            val retryCallback = RetryClickListener(downloader, item, this)
            // Opens a separate error dialog over the popup; the popup itself is not dismissed
            // here.
            MaterialDialog.Builder(context).run {
                title(UiUtils.getString(R.string.error))
                content(UiUtils.getString(R.string.download_error_retry))
                positiveText(UiUtils.getString(R.string.retry))
                negativeText(UiUtils.getString(R.string.cancel))
                onPositive(retryCallback)
                show()
            }
        }

        override fun onRetry(task: com.liulishuo.filedownloader.BaseDownloadTask, downloaded: Int, total: Int) {}

        override fun onPause(task: com.liulishuo.filedownloader.BaseDownloadTask) {}
    }

    init {
        val imgRecord = contentView.findViewById<ImageView>(R.id.img_record)
        // The record button's background may be an AnimationDrawable. Selecting frame 0 and
        // stopping it shows the idle frame.
        imgRecord.background.run {
            if (this is AnimationDrawable) {
                selectDrawable(0)
                stop()
            }
        }


        // When popupHelper is null, nothing is bound and the record button gets no callbacks.
        popupHelper?.bind(imgRecord, object : VoiceRecordController.RecordListener {
            override fun onBeforeToggle(v: View, isStart: Boolean) {
                if (!isStart) {
                    audioPlayer!!.reset()
                }
            }

            override fun onAfterToggle(v: View, isStart: Boolean) {
                if (isStart) {
                    // Play the recording followed by the reference audio, in a loop
                    audioPlayer!!.run {
                        clear()
                        looping = true
                        // popupHelper is non-null here because this callback is registered only
                        // through it.
                        add(popupHelper?.outputPath)
                        add(audioPath)
                        stop()
                    }
                }
            }
        })
        // Tapping the character replaces any recording loop with the reference audio alone, not
        // looping.
        contentView.findViewById<View>(R.id.tv_char).setOnClickListener {
            audioPlayer!!.run {
                clear()
                looping = false
                add(audioPath)
                stop()
            }
        }
        val builder = MaterialDialog.Builder(context)
        builder.customView(contentView, false)
        // Closing the dialog stops recording and resets playback.
        builder.dismissListener(DialogInterface.OnDismissListener {
            popupHelper?.stop()
            audioPlayer?.reset()
        })
        // The dialog is only built here; nothing in this class shows it.
        dialog = MaterialDialog(builder)
    }

    fun showSyllable(melletia: KOCharMelletia, list: List<KOCharMelletia>) {
        val tvChar = contentView.findViewById<TextView>(R.id.tv_char)
        val tvMelletia = contentView.findViewById<TextView>(R.id.tv_melletia)
        val imgRecord = contentView.findViewById<ImageView>(R.id.img_record)
        // The same idle-frame reset as in init, so a new syllable never starts with the animation
        // running.
        imgRecord.background.run {
            if (this is AnimationDrawable) {
                selectDrawable(0)
                stop()
            }
        }
        (imgRecord.parent as FrameLayout).setBackgroundResource(R.drawable.bg_lesson_index_start_btn_enable)

        tvChar.text = melletia.character
        tvMelletia.text = melletia.melletia
        melletia.melletia.run {
            // The name comes from the syllable's melletia; for melletia "ga" it is "krcn-zy-ga.mp3",
            // and the same name is used in the download path.
            val audioName = "krcn-zy-${this}.mp3"
            // The directory depends on env.keyLanguage. Most codes share a directory in pairs, and
            // any code not listed falls back to env.dataDir.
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
            // Joined by plain string concatenation, so mainDir must end with a separator. "/x/"
            // plus "krcn-zy-ga.mp3" gives "/x/krcn-zy-ga.mp3".
            val filepath = File(mainDir + audioName)
            audioPath = filepath.path
            if (filepath.exists()) {
                contentView.findViewById<View>(R.id.pb_progress).visibility = View.GONE
                // Clearing pendingEntry makes the listener ignore a download still running for a
                // previous syllable.
                pendingEntry = null
                audioPlayer!!.run {
                    clear()
                    looping = false
                    add(audioPath)
                    stop()
                }
            } else {
                // The spinner stays visible until the listener handles this item's success or
                // failure.
                contentView.findViewById<View>(R.id.pb_progress).visibility = View.VISIBLE
                // The remote path is built from the same melletia under krcn/main/ and passed
                // through DimenUtils.encryptUrl before downloading.
                val url = DimenUtils.encryptUrl("krcn/main/krcn-zy-${this}.mp3")
                DownloadItem(url, env, audioName).also {
                    pendingEntry = it
                    downloadId = downloader!!.download(it, listener)
                }
            }
        }
        // indexOf uses equals and finds the first match. If melletia is absent it returns -1: left
        // stays disabled, and right leads to the first item.
        val prevIndex = list.indexOf(melletia)-1
        // For list [a, b, c] and melletia b, prevIndex is 0, so left is enabled and leads to a.
        // For a, prevIndex is -1 and left is disabled.
        if (prevIndex < 0) {
            (contentView.findViewById<View>(R.id.img_left_anchor) as ImageView).tintDrawable(ColorStateList.valueOf(
                    context.resources.getColor(R.color.color_E3E3E3)))
            // The disabled state is a grey tint with clicks turned off.
            contentView.findViewById<View>(R.id.img_left_anchor).isClickable = false
        } else {
            (contentView.findViewById<View>(R.id.img_left_anchor) as ImageView).tintDrawable(ColorStateList.valueOf(
                    context.resources.getColor(R.color.colorAccent)))
            contentView.findViewById<View>(R.id.img_left_anchor).isClickable = true
            // The listener captures list and prevIndex. Clicking re-runs showSyllable, which
            // installs new listeners for the new position.
            contentView.findViewById<View>(R.id.img_left_anchor).setOnClickListener {
                // A recording in progress is stopped before switching, so it does not continue
                // under the next syllable.
                if (popupHelper?.isRecording == true) {
                    popupHelper.stop()
                }
                showSyllable(list[prevIndex], list)
            }
        }
        val nextIndex = list.indexOf(melletia)+1
        // For c in [a, b, c], nextIndex is 3, which equals the list size, so right is disabled.
        if (nextIndex >= list.size) {
            (contentView.findViewById<View>(R.id.img_right_anchor) as ImageView)
                    .tintDrawable(ColorStateList.valueOf(
                            context.resources.getColor(R.color.color_E3E3E3)))
            contentView.findViewById<View>(R.id.img_right_anchor).isClickable = false
        } else {
            (contentView.findViewById<View>(R.id.img_right_anchor) as ImageView)
                    .tintDrawable(ColorStateList.valueOf(
                            context.resources.getColor(R.color.colorAccent)))
            contentView.findViewById<View>(R.id.img_right_anchor).isClickable = true
            contentView.findViewById<View>(R.id.img_right_anchor).setOnClickListener {
                if (popupHelper?.isRecording == true) {
                    popupHelper.stop()
                }
                showSyllable(list[nextIndex], list)
            }
        }
    }

    /**
     * Used by both arrows. It always loads ic_pinyin_arrow through the application object,
     * whatever image the view held before.
     */
    private fun ImageView.tintDrawable(colors: ColorStateList) {
        val app = LingoSkillApplication.app
        var drawable: Drawable = ContextCompat.getDrawable(app, R.drawable.ic_pinyin_arrow)!!
        // Tint a fresh copy so the shared drawable state stays untouched
        val state = drawable.constantState
        // If the drawable has no constant state, the original instance is tinted directly.
        if (state != null) {
            drawable = state.newDrawable().mutate()
        }
        DrawableCompat.setTintList(drawable, colors)
        setImageDrawable(drawable)
    }

}
