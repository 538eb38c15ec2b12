/*
 * Runs the popup for one letter of a letter list. prepare fills in the letter and its
 * romanization, finds the audio file and either plays it or starts its download, then points the
 * two arrows at the neighbouring letters. playReference plays the letter's audio alone, while a
 * finished recording loops the user's take with that audio. audioPath and pendingEntry are shared
 * by prepare, the download listener, the record callbacks and the letter tap.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.download.queue.DownloadItem;
import app.download.queue.Downloader;
import app.download.queue.TaskListener;
import app.util.AudioPathKt;
import app.util.AudioPlaylist;
import app.util.DimenUtils;
import app.util.VoiceRecordController;

import cn.quavovia.R;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralnedex.lingoskill.object.ARChar;
import com.ralnedex.lingoskill.unity.env.Env;

import java.io.File;
import java.util.List;

/**
 * Popup for one Arabic letter of the alphabet table: shows the letter and its romanization, plays
 * its audio (downloading it first when absent), records for comparison and steps to the
 * neighbouring letters of the list. Written after the Korean YinTuDetailPopup.
 */
public class CharPicker {
    public final Context context;
    public final Env env;
    public final AudioPlaylist audioPlaylist;
    public final VoiceRecordController recordController;
    public final Downloader downloader;
    public final LinearLayout popupContentView;
    public MaterialDialog dialog;
    public int downloadId;
    /**
     * The download started by the latest prepare that found no file; its name is what finished
     * tasks are matched against.
     */
    public DownloadItem pendingEntry;
    /**
     * Set by prepare; playReference and the record loop both read it.
     */
    public String audioPath;

    /**
     * Only success and failure act: failure hides the progress bar for any task, while success
     * hides it and plays only for the matching entry.
     */
    public final TaskListener listener = new TaskListener() {
        @Override
        public void onSuccess(com.liulishuo.filedownloader.BaseDownloadTask task) {
            DownloadItem item = (DownloadItem) task.getTag();
            // Only the download for the letter now shown, while the popup is visible, is played.
            if (dialog == null || !dialog.isShowing() || pendingEntry == null || !pendingEntry.name.equals(item.name)) {
                return;
            }
            popupContentView.findViewById(R.id.pb_progress).setVisibility(View.GONE);
            // playReference reads audioPath, which prepare set to this letter's file before
            // starting the download.
            playReference();
        }

        @Override
        public void onStart(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        public void onRetry(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        public void onPause(com.liulishuo.filedownloader.BaseDownloadTask task) {
        }

        @Override
        public void onProgress(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        public void onFailure(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable e) {
            popupContentView.findViewById(R.id.pb_progress).setVisibility(View.GONE);
        }
    };

    public CharPicker(Context context, Env env, AudioPlaylist audioPlaylist, VoiceRecordController recordController, Downloader downloader) {
        this.context = context;
        this.env = env;
        this.audioPlaylist = audioPlaylist;
        this.recordController = recordController;
        this.downloader = downloader;
        // The popup view is inflated once, and each prepare rewrites the same views.
        popupContentView = (LinearLayout) View.inflate(context, R.layout.popup_syllable, null);
        ImageView imgRecord = popupContentView.findViewById(R.id.img_record);
        // Without a recordController the record button gets no listener; without an audioPlaylist
        // the record callbacks change nothing.
        if (recordController != null) {
            recordController.bind(imgRecord, new VoiceRecordController.RecordListener() {
                @Override
                public void onBeforeToggle(View v, boolean isStart) {
                    // When isStart is false, any playback is reset before the toggle goes on.
                    if (!isStart && audioPlaylist != null) {
                        audioPlaylist.reset();
                    }
                }

                @Override
                public void onAfterToggle(View v, boolean isStart) {
                    // After a recording: the user's take, then the reference audio, in a loop.
                    if (isStart && audioPlaylist != null) {
                        audioPlaylist.clear();
                        audioPlaylist.looping = true;
                        audioPlaylist.add(recordController.outputPath);
                        audioPlaylist.add(audioPath);
                        audioPlaylist.stop();
                    }
                }
            });
        }
        // Tapping the letter plays its audio again.
        popupContentView.findViewById(R.id.tv_char).setOnClickListener(v -> playReference());
        // Dismissing the popup stops any recording and resets playback.
        dialog = new MaterialDialog.Builder(context)
                .customView(popupContentView, false)
                .dismissListener(d -> {
                    if (recordController != null) {
                        recordController.stop();
                    }
                    if (audioPlaylist != null) {
                        audioPlaylist.reset();
                    }
                })
                .build();
    }

    public void playReference() {
        if (audioPlaylist == null) {
            return;
        }
        // reset then clear drops the previous queue, including the record loop, and looping is
        // turned back off, which the record loop had set.
        audioPlaylist.reset();
        audioPlaylist.clear();
        audioPlaylist.looping = false;
        audioPlaylist.add(audioPath);
        audioPlaylist.stop();
    }

    /**
     * Fills the popup for character; list gives the neighbours the arrows step to.
     */
    public void prepare(ARChar character, List<ARChar> list) {
        ((TextView) popupContentView.findViewById(R.id.tv_char)).setText(character.getCharacter());
        ((TextView) popupContentView.findViewById(R.id.tv_melletia)).setText(character.getLuoma());
        String audioName = character.getAudioName() + ".mp3";
        audioPath = AudioPathKt.audioFilePath(audioName);
        // With the file on disk it plays at once. Otherwise the progress bar shows and playing
        // waits for the listener's success. With neither a file nor a downloader, nothing plays.
        if (new File(audioPath).exists()) {
            playReference();
        } else if (downloader != null) {
            popupContentView.findViewById(R.id.pb_progress).setVisibility(View.VISIBLE);
            // The remote path is the language code, "/main/" and the file name, passed through
            // encryptUrl; the item keeps audioName as its name, which the listener compares.
            pendingEntry = new DownloadItem(DimenUtils.encryptUrl(AudioPathKt.languageCode() + "/main/" + audioName), env, audioName);
            downloadId = downloader.download(pendingEntry, listener);
        }
        // indexOf goes by ARChar equality and takes the first match. A letter not in the list
        // gives -1, so the left arrow's target -2 is disabled and the right arrow goes to index 0.
        int index = list.indexOf(character);
        bindAnchor(R.id.img_left_anchor, index - 1, list);
        bindAnchor(R.id.img_right_anchor, index + 1, list);
    }

    /**
     * An arrow is enabled only when target is a valid index. Example: with 5 letters and the
     * current one at index 4, the right arrow's target 5 is out of range, so it is unclickable,
     * dimmed to 0.3 alpha and loses its listener.
     */
    public void bindAnchor(int id, int target, List<ARChar> list) {
        View anchor = popupContentView.findViewById(id);
        boolean enabled = target >= 0 && target < list.size();
        anchor.setClickable(enabled);
        anchor.setAlpha(enabled ? 1f : 0.3f);
        // A tap stops a recording in progress, then refills the popup with the neighbour, which
        // binds both arrows again around it.
        anchor.setOnClickListener(enabled ? v -> {
            if (recordController != null && recordController.isRecording()) {
                recordController.stop();
            }
            prepare(list.get(target), list);
        } : null);
    }
}
