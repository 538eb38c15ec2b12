/*
 * Shows an Arabic syllable table in a right-to-left adaptive grid and plays its audio. initViews
 * builds the helpers, the data source and the table listener. A cell click opens a picker dialog
 * over every body cell, while a row or column header click selects that line and starts
 * playSyllable. playSyllable plays one clip, highlights it, stores the scroll target for the next
 * item and arms a timer of clip length plus 500 ms that hands off to ScrollAnimationListener. The
 * shared timer is cancelled on stop, hide or a new click. loadTable runs once the page is both
 * resumed and visible, and downloads the table zip or syncs an existing one.
 */
package com.ralnedex.lingoskill.ar.ui.syllable;

import app.util.DimenUtils;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.base.BaseApplication;
import app.download.queue.DownloadItem;
import app.download.queue.Downloader;
import app.download.queue.TaskListener;
import app.syllable.table.listener.BooleanResultIgnorer;
import app.syllable.table.listener.ParentDirSyncTask;
import app.syllable.table.listener.ScrollAnimationListener;
import app.arabic.alphabet.ArabicAlphabetTable;
import app.arabic.alphabet.SyllableTableAdapter;
import app.ui.listeners.CharPicker;
import app.util.AudioPlayer;
import app.util.AudioPlaylist;
import app.util.AudioPathKt;
import app.util.VoiceRecordController;
import app.korean.melletia.TableDataSource;
import app.table.listener.TableListener;

import butterknife.BindView;

import cn.quavovia.R;

import com.example.adptable_layout.AdaptiveTableLayout;
import com.ralnedex.lingoskill.LingoSkillApplication;
import com.ralnedex.lingoskill.base.ui.BaseFragment;
import com.ralnedex.lingoskill.object.ARChar;
import com.ralnedex.lingoskill.unity.env.Env;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ARSyllableTablePageFragment extends BaseFragment {

    public static final int DEFAULT_ARG = 0;
    /**
     * Set from the "extra_int" argument in initViews; only 0 builds a data source there, and
     * loadTable maps it to the zip type passed to ParentDirSyncTask.
     */
    public int tableType = DEFAULT_ARG;
    @BindView(R.id.adp_table_layout)
    public AdaptiveTableLayout tableLayout;

    @BindView(R.id.txt_dl_num)
    public TextView mTxtDlNum;
    @BindView(R.id.rl_download)
    public RelativeLayout mRlDownload;
    public AudioPlaylist pronounceHelper;
    public VoiceRecordController recordHelper;
    public CharPicker popupHelper;
    public SyllableTableAdapter syllableAdapter;
    /**
     * Items of the last clicked row, column or whole body, rebuilt on each click; playSyllable
     * walks it by currentIndex.
     */
    public List<ARChar> syllableList;

    public AudioPlayer audioPlayer;
    public View currentView = null;
    /**
     * Position in the playback list; -1 (set by a cell click) makes playSyllable return at once,
     * and header clicks restart it at 0.
     */
    public int currentIndex = 0;
    /**
     * Last scroll target computed by playSyllable for the next item; when a target view is not
     * found, playSyllable scrolls here and searches again.
     */
    public int scrollX = 0, scrollY = 0;
    public TableDataSource<String, ARChar, ARChar, ARChar> dataSource;
    /**
     * Timer armed by playSyllable; disposing it stops the playback sequence, which every click,
     * hide, stop and view destruction does.
     */
    public Disposable disposable;
    public Downloader downloader;
    /**
     * Id of the table zip download, recorded on progress callbacks so onDestroyView can cancel it;
     * stays 0 until the first progress event.
     */
    public int downloadId;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_ar_syllable_table_arabic, container, false);
    }

    /**
     * Builds the audio, recording and download helpers before the listener, since the picker
     * dialog created on the first cell click receives them. Arguments must be present, because
     * getArguments() is dereferenced directly.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        pronounceHelper = new AudioPlaylist(getBaseActivity());
        recordHelper = new VoiceRecordController(getBaseActivity(), requireEnv());
        downloader = new Downloader(getEnv(), false);
        audioPlayer = new AudioPlayer(getBaseActivity());

        Bundle args = getArguments();
        tableType = args.getInt("extra_int");

        // Only table type 0 gets a data source; for any other type dataSource stays null and the
        // adapter is built with null.
        if (tableType == 0) {
            dataSource = new ArabicAlphabetTable(requireContext());
        }

        tableLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        syllableAdapter = new SyllableTableAdapter(getBaseActivity(), dataSource);
        tableLayout.setAdapter(syllableAdapter);
        syllableAdapter.listener = new TableListener() {
            @Override
            public void onCornerClick() {

            }

            @Override
            public void onCellClick(int rowPosition, int columnPosition) {
                // Stops any row or column sequence: playSyllable returns at its range check while
                // the index is negative.
                currentIndex = -1;
                ARChar character = dataSource.getItem(rowPosition, columnPosition);
                syllableAdapter.setSelectedChar(character, tableLayout);
                // Cancels the timer that would advance the sequence.
                if (disposable != null)
                    disposable.dispose();

                // Collects every body cell row by row, skipping row 0 and column 0; with 4 rows
                // and 3 columns in the adapter this gives 3 × 2 = 6 items, ordered (1,1), (1,2),
                // (2,1) and so on.
                syllableList = new ArrayList<>();
                for (int i = 1; i < syllableAdapter.getRowCount(); i++) {
                    for (int k = 1; k < syllableAdapter.getColumnCount(); k++) {
                        ARChar ARChar = dataSource.getItem(i, k);
                        syllableList.add(ARChar);
                    }
                }
                // The picker is created once and reused; prepare refills it with the clicked
                // character and the full list before each show.
                if (popupHelper == null) {
                    popupHelper = new CharPicker(getBaseActivity(), requireEnv(), pronounceHelper, recordHelper, downloader);
                }
                popupHelper.prepare(character, syllableList);
                popupHelper.dialog.show();

                // Reset the highlight of the previously selected cell
                String selectedTag = syllableAdapter.selectedText;
                // The cell is found by its tag; if it is not in the laid-out hierarchy its colours
                // are left as they are, but selectedText is still cleared.
                if (selectedTag != null) {
                    View selectedView = tableLayout.findViewWithTag(selectedTag);
                    if (selectedView != null) {
                        TextView tvTop = selectedView.findViewById(R.id.tv_top);
                        tvTop.setTextColor(ContextCompat.getColor(syllableAdapter.context, R.color.primary_black));
                        selectedView.setBackgroundColor(ContextCompat.getColor(syllableAdapter.context, R.color.white));
                    }
                }
                syllableAdapter.selectedText = null;
            }

            @Override
            public void onColumnHeaderClick(int columnPosition) {
                // Uses the data source's row count, while a cell click uses the adapter's; index 0
                // is skipped, so only body cells of this column are listed, top to bottom.
                int rowCount = dataSource.getRowCount();
                syllableList = new ArrayList<>();
                for (int i = 1; i < rowCount; i++) {
                    ARChar character = dataSource.getItem(i, columnPosition);
                    syllableList.add(character);
                }
                currentIndex = 0;
                // toggleSelection decides start versus stop: true scrolls to the top and plays
                // from index 0 with rowItem 0, which selects playSyllable's column branch; false
                // cancels the running timer.
                if (syllableAdapter.toggleSelection(dataSource.getColumnHeader(columnPosition).getCharacter(), tableLayout)) {
                    tableLayout.scrollTo(0, -tableLayout.getHeight());
                    playSyllable(syllableList, columnPosition, 0);
                } else {
                    if (disposable != null)
                        disposable.dispose();
                }
            }

            @Override
            public void onRowHeaderClick(int rowPosition) {
                int columnCount = dataSource.getColumnCount();
                syllableList = new ArrayList<>();
                for (int i = 1; i < columnCount; i++) {
                    ARChar character = dataSource.getItem(rowPosition, i);
                    syllableList.add(character);
                }
                currentIndex = 0;
                if (syllableAdapter.toggleSelection(dataSource.getRowHeader(rowPosition).getCharacter(), tableLayout)) {
                    // Horizontal scroll for a row is one 60 dp cell in pixels, rounded, times the
                    // column count, plus the header offset. At density 2 that is (int) 120.5 =
                    // 120, and with 5 columns and a header offset of 0 the table scrolls to x =
                    // 600.
                    int offset = -(int) (60f * BaseApplication.getContext().getResources().getDisplayMetrics().density + 0.5f);
                    offset *= syllableAdapter.getColumnCount();
                    tableLayout.scrollTo(-(offset + syllableAdapter.getHeaderOffset()), 0);
                    // Passing column 0 and this row selects playSyllable's row branch.
                    playSyllable(syllableList, 0, rowPosition);
                } else {
                    if (disposable != null)
                        disposable.dispose();
                }
            }
        };
    }

    /**
     * Hiding the page cancels playback. Showing it loads the table only if already resumed, and
     * onResume covers the opposite order, so loadTable runs whenever the page becomes both resumed
     * and visible, possibly more than once.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (disposable != null)
                disposable.dispose();
        } else {
            if (isResumed()) {
                loadTable(tableType);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            loadTable(tableType);
        }
    }

    /**
     * Picks the zip type from the table type (0 gives 1, 1 and 2 give 2, 3 gives 3, anything else
     * keeps 1) and the data directory from the course language, then either downloads the table
     * zip or syncs an existing one.
     */
    public void loadTable(int tableType) {
        int tableZipType = 1;
        switch (tableType) {
            case 0:
                tableZipType = 1;
                break;
            case 1:
            case 2:
                tableZipType = 2;
                break;
            case 3:
                tableZipType = 3;
                break;
        }
        Env env = requireEnv();
        StringBuilder sb = new StringBuilder();
        // Data directory of the current course language
        String mainDir;
        // Each language code maps to its data directory, with pairs such as 25 and 26 sharing one;
        // unmatched codes fall back to env.dataDir.
        switch (env.keyLanguage) {
            case 1:
            case 12:
                mainDir = env.jsMainDir;
                break;
            case 2:
            case 13:
                mainDir = env.koMainDir;
                break;
            case 3:
            case 18:
                mainDir = env.enMainDir;
                break;
            case 4:
            case 14:
                mainDir = env.esMainDir;
                break;
            case 5:
            case 15:
                mainDir = env.frMainDir;
                break;
            case 6:
            case 16:
                mainDir = env.deMainDir;
                break;
            case 8:
            case 17:
                mainDir = env.ptMainDir;
                break;
            case 19:
                mainDir = env.jpupupMainDir;
                break;
            case 20:
                mainDir = env.krupupMainDir;
                break;
            case 21:
            case 22:
                mainDir = env.ruMainDir;
                break;
            case 23:
            case 24:
                mainDir = env.itMainDir;
                break;
            case 25:
            case 26:
                mainDir = env.arMainDir;
                break;
            default:
                mainDir = env.dataDir;
                break;
        }
        // The path is plain concatenation, so mainDir must already end with a separator for the
        // name to land inside it.
        File zipFile = new File(sb.append(mainDir).append(getTableZipName()).toString());
        DownloadItem taskItem = createDownloadTask();
        // createDownloadTask ends in a constructor call and never returns null, so the branch
        // turns only on whether the zip file exists.
        if (createDownloadTask() != null && !zipFile.exists()) {
            mRlDownload.setVisibility(View.VISIBLE);
            downloader.download(taskItem, new TaskListener() {
                @Override
                public void onStart(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    // Percent of bytes received, e.g. 512 of 2048 gives 25 and shows "25 %". If
                    // totalBytes is 0 the float division yields NaN or infinity, which casts to 0
                    // or Integer.MAX_VALUE and is filtered by the range test.
                    float progress = soFarBytes / (float) totalBytes * 100;
                    int percent = (int) progress;
                    // mTxtDlNum is nulled when the bindings are cleared, so callbacks arriving
                    // after the view is gone are skipped.
                    if (mTxtDlNum != null && percent > 0 && percent <= 100) {
                        mTxtDlNum.setText(percent + " %");
                    }
                }

                @Override
                public void onProgress(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    downloadId = ((com.liulishuo.filedownloader.DownloadTask) task).getId();
                }

                @Override
                public void onSuccess(com.liulishuo.filedownloader.BaseDownloadTask task) {
                    if (mRlDownload != null) {
                        mRlDownload.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onRetry(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
                }

                @Override
                public void onPause(com.liulishuo.filedownloader.BaseDownloadTask task) {
                }

                @Override
                public void onFailure(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable exception) {
                }
            });
        } else {
            // The zip already exists: hide the download panel, and skip a zero-length file.
            mRlDownload.setVisibility(View.GONE);
            if (zipFile.length() != 0) {
                if (zipFile.length() != 0) {
                    // ParentDirSyncTask runs on the io scheduler with this fragment, the zip and
                    // the zip type; its Boolean result is dropped on the main thread and errors
                    // are only printed. This subscription is not kept in disposable, so stop and
                    // hide do not cancel it.
                    Observable.fromCallable(new ParentDirSyncTask(this, zipFile, tableZipType))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(BooleanResultIgnorer.INSTANCE, Throwable::printStackTrace);
                }
            }
        }
    }

    /**
     * The language code, "/z/" and the table zip name from AudioPathKt form the key, which
     * DimenUtils.encryptUrl turns into the URL; the item saves under that same zip name.
     */
    public final DownloadItem createDownloadTask() {
        String key = AudioPathKt.languageCode() + "/z/" + AudioPathKt.tableZipName();
        String URL = DimenUtils.encryptUrl(key);
        return new DownloadItem(URL, getEnv(), AudioPathKt.tableZipName());
    }

    /**
     * Releases what the page and its picker own: the timer, the player, this page's download by
     * its recorded id, and the picker's player, recorder and download. The picker's resources are
     * null-checked because the picker exists only after a cell click.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposable != null)
            disposable.dispose();
        if (audioPlayer != null) {
            audioPlayer.stopIfPlaying();
            audioPlayer.releasePlayer();
        }
        if (downloader != null) {
            downloader.cancel(downloadId);
        }
        if (popupHelper != null) {
            if (popupHelper.audioPlaylist != null) {
                popupHelper.audioPlaylist.player.releasePlayer();
            }
            if (popupHelper.recordController != null) {
                popupHelper.recordController.release();
            }
            if (popupHelper.downloader != null) {
                popupHelper.downloader.cancel(popupHelper.downloadId);
            }
        }

    }

    /**
     * Stopping cancels only the timer; the player is released in onDestroyView.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (disposable != null)
            disposable.dispose();
    }


    /**
     * Builds the name from the application-wide env's language, e.g. language 25 gives
     * "ara-zy-table.zip"; an unmatched language leaves the prefix empty and yields
     * "-zy-table.zip".
     */
    public String getTableZipName() {
        StringBuilder sb = new StringBuilder();
        String result = "";
        switch (LingoSkillApplication.Companion.getEnv().keyLanguage) {
            case 1:
            case 12:
                result = "jpcn";
                break;
            case 2:
            case 13:
                result = "krcn";
                break;
            case 3:
            case 18:
                result = "encn";
                break;
            case 4:
            case 14:
                result = "escn";
                break;
            case 5:
            case 15:
                result = "frcn";
                break;
            case 6:
            case 16:
                result = "decn";
                break;
            case 8:
                result = "ptcn";
                break;
            case 17:
                result = "ptcn";
                break;
            case 19:
                result = "jpcnup";
                break;
            case 20:
                result = "krcnup";
                break;
            case 21:
            case 22:
                result = "rucn";
                break;
            case 23:
            case 24:
                result = "itcn";
                break;
            case 25:
            case 26:
                result = "ara";
                break;
        }
        return sb.append(result).append("-zy-table.zip").toString();

    }


    /**
     * Plays the item at currentIndex and schedules the next step. The cell view is looked up by
     * tag and, if missing, the table is scrolled to the saved target and searched again; if it
     * still cannot be found, nothing plays and no timer is armed, which ends the sequence. rowItem
     * 0 with columnItem above 0 selects column mode, columnItem 0 with rowItem above 0 selects row
     * mode, and anything else selects whole-table mode.
     */
    public final void playSyllable(List<ARChar> data, int columnItem, int rowItem) {
        if (currentIndex < 0 || currentIndex >= data.size()) {
            return;
        }
        ARChar character = data.get(currentIndex);
        currentView = tableLayout.findViewWithTag(character);
        if (currentView == null) {
            tableLayout.scrollTo(scrollX, scrollY);
            currentView = tableLayout.findViewWithTag(character);
        }
        if (currentView == null) {
            return;
        }
        // Only one timer may be pending, so the old one is cancelled before the new one is stored.
        if (disposable != null) {
            disposable.dispose();
        }
        // The clip is the character's audio name plus ".mp3"; the same path is used again to read
        // its length.
        String pathname = AudioPathKt.audioFilePath(character.getAudioName() + ".mp3");
        audioPlayer.play(pathname);
        syllableAdapter.setSelectedChar(character, tableLayout);
        View nextView = null;
        int scrollToValue;
        // The next item's view is needed to centre the following scroll; it is null on the last
        // item or when that cell is not laid out.
        if (currentIndex + 1 < data.size()) {
            ARChar nextCharacter = data.get(currentIndex + 1);
            nextView = tableLayout.findViewWithTag(nextCharacter);
        }
        int audioDuration = 0;
        if (rowItem == 0 && columnItem > 0) {
            if (nextView != null) {
                scrollX = 0;
                // Centres the next cell vertically: its Y minus half of the table height less one
                // 60 dp cell. With height 1000, a 120 px cell and nextY 900 this is 900 − 880 / 2
                // = 460.
                scrollToValue = (int) (nextView.getY() - (tableLayout.getHeight() - (int) (BaseApplication.getContext().getResources().getDisplayMetrics().density * 60f + 0.5f)) / 2);
                scrollY = scrollToValue;
            } else {
                // No next view: the target is the top, matching the column header's first scroll.
                scrollX = 0;
                scrollY = -tableLayout.getHeight();
            }
        } else if (columnItem == 0 && rowItem > 0) {
            if (nextView != null) {
                // The same centring on the X axis for a row.
                scrollToValue = (int) (nextView.getX() - (tableLayout.getWidth() - (int) (BaseApplication.getContext().getResources().getDisplayMetrics().density * 60f + 0.5f)) / 2);
                scrollX = scrollToValue;
                scrollY = 0;
            } else {
                // No next view: reuse the row header's start offset.
                scrollToValue = -(int) (BaseApplication.getContext().getResources().getDisplayMetrics().density * 60f + 0.5f);
                scrollToValue *= syllableAdapter.getColumnCount();
                scrollX = -(scrollToValue + syllableAdapter.getHeaderOffset());
                scrollY = 0;
            }
        } else {
            // Whole-table mode centres the next cell on both axes.
            if (nextView != null) {
                scrollToValue = (int) (nextView.getX() - (tableLayout.getWidth() - (int) (BaseApplication.getContext().getResources().getDisplayMetrics().density * 60f + 0.5f)) / 2);
                scrollX = scrollToValue;

                scrollToValue = (int) (nextView.getY() - (tableLayout.getHeight() - (int) (60f * BaseApplication.getContext().getResources().getDisplayMetrics().density + 0.5f)) / 2);
                scrollY = scrollToValue;
            } else {
                // The next item exists but its view is not laid out: keep the row start offset
                // horizontally and aim vertically from the current cell's bottom edge.
                if (currentIndex + 1 < data.size()) {
                    // scroll to current height
                    scrollToValue = -(int) (BaseApplication.getContext().getResources().getDisplayMetrics().density * 60f + 0.5f);
                    scrollToValue *= syllableAdapter.getColumnCount();
                    scrollX = -(scrollToValue + syllableAdapter.getHeaderOffset());

                    scrollToValue = (int) (currentView.getY() + currentView.getHeight() - (tableLayout.getHeight() - (int) (BaseApplication.getContext().getResources().getDisplayMetrics().density * 60f + 0.5f)) / 2);
                    scrollY = scrollToValue;
                } else {
                    // Last item: go back to the row start offset and the top.
                    scrollToValue = -(int) (BaseApplication.getContext().getResources().getDisplayMetrics().density * 60f + 0.5f);
                    scrollToValue *= syllableAdapter.getColumnCount();
                    scrollX = -(scrollToValue + syllableAdapter.getHeaderOffset());
                    scrollY = -tableLayout.getHeight();
                }
            }
        }
        // Length of the audio clip in milliseconds, used to wait before the next syllable
        System.currentTimeMillis();
        // Any failure reading the clip, such as a missing file, leaves audioDuration at 0, so the
        // next step still follows after 500 ms; the retriever is released in finally either way.
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            String durationText;
            try {
                retriever.setDataSource(pathname);
                durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            } finally {
                retriever.release();
            }
            if (durationText == null) {
                durationText = "0";
            }
            audioDuration = (int) (Integer.parseInt(durationText) / 1.0F);
            System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The wait is the clip length plus 500 ms, e.g. an 820 ms clip arms a 1320 ms timer;
        // ScrollAnimationListener then runs on the main thread with the same list and mode.
        long duration = 500 + audioDuration;
        disposable = Observable.timer(duration, TimeUnit.MILLISECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ScrollAnimationListener(this, data, columnItem, rowItem), Throwable::printStackTrace);

    }

}
