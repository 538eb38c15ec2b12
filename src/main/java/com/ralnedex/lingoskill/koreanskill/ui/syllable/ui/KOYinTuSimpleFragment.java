/*
 * Shows one of four Korean character tables, chosen by the "extra_int" argument, and plays the
 * audio clip for each cell while highlighting and scrolling to it. A corner, column-header or
 * row-header tap builds a list of cells and starts playYinTu. playYinTu plays the item at
 * selectedIndex, works out where to scroll for the next item, and schedules a ScrollTickConsumer
 * once the clip length plus 500 ms has passed. A cell tap instead opens a detail popup. On resume
 * or when made visible, loadZipPack either unpacks the local krcn-zy zip pack for the mode or
 * downloads it. The listeners, playYinTu and the lifecycle methods all share selectedIndex,
 * scrollX/scrollY, yinTuList and the disposable timer.
 */
package com.ralnedex.lingoskill.koreanskill.ui.syllable.ui;

import app.util.DimenUtils;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.quavovia.R;

import com.example.adptable_layout.AdaptiveTableLayout;
import com.ralnedex.lingoskill.object.KOCharMelletia;
import com.ralnedex.lingoskill.ui.base.BaseStudyTimeFragment;
import com.ralnedex.lingoskill.unity.env.Env;

import app.base.BaseApplication;
import app.download.queue.DownloadItem;
import app.download.queue.Downloader;
import app.download.queue.TaskListener;
import app.korean.syllable.listener.KrcnZipTask;
import app.korean.syllable.listener.ScrollTickConsumer;
import app.korean.syllable.listener.YinTuDetailPopup;
import app.korean.syllable.listener.ZipDoneConsumer;
import app.korean.melletia.ConsonantTable;
import app.korean.melletia.KoreanCharTable;
import app.korean.melletia.KoreanMelletiaTable;
import app.korean.melletia.TableDataSource;
import app.korean.melletia.VowelTable;
import app.korean.melletia.MelletiaTableAdapter;
import app.util.AudioPlayer;
import app.util.AudioPlaylist;
import app.util.VoiceRecordController;
import app.table.listener.TableListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class KOYinTuSimpleFragment extends BaseStudyTimeFragment {

    /**
     * Start position in yinTuList for header and corner playback. Cell clicks set selectedIndex to
     * -1 instead, which fails playYinTu's range check.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Picked by mode in initViews. Cells are read from row and column index 1 upward, so index 0
     * on either axis is never read as a cell here.
     */
    public TableDataSource<String, String, String, KOCharMelletia> dataSource;
    public MelletiaTableAdapter tableAdapter;
    public AudioPlayer audioPlayer;
    public VoiceRecordController zipFileManager;
    public Downloader downloadManager;
    public YinTuDetailPopup popupHelper;
    public AudioPlaylist resourceLoader;
    /**
     * selectedIndex is the yinTuList position playYinTu plays. scrollX/scrollY hold the scroll
     * target playYinTu computed for the following item, used when an item's view is not found.
     * downloadId is captured in onProgress and cancelled in onDestroyView.
     */
    public int selectedIndex = DEFAULT_INDEX, scrollX = 0, scrollY = 0, mode = 0, downloadId;
    /**
     * The table view tagged with the item currently being played; playYinTu uses its position when
     * no next view exists.
     */
    public View selectedView = null;

    /**
     * Replaced by each header, corner or cell click, so a click drops any list from an earlier
     * one.
     */
    public List<KOCharMelletia> yinTuList;
    /**
     * The pending delay before the next playback step. It is disposed before a new one starts, in
     * onStop, when the fragment is hidden, and in onDestroyView.
     */
    public Disposable disposable;

    @BindView(R.id.adp_table_layout)
    public AdaptiveTableLayout tableLayout;
    @BindView(R.id.rl_download)
    public RelativeLayout mRlDownload;
    @BindView(R.id.txt_dl_num)
    public TextView mTxtDlNum;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // These helpers are built before the adapter; the cell popup is later handed
        // resourceLoader, zipFileManager and downloadManager.
        resourceLoader = new AudioPlaylist(getBaseActivity());
        zipFileManager = new VoiceRecordController(getBaseActivity(), requireEnv());
        downloadManager = new Downloader(requireEnv(), false);
        audioPlayer = new AudioPlayer(getBaseActivity());

        // Mode 0 to 3 selects the table; the same value later picks the zip pack in loadZipPack.
        mode = getArguments().getInt("extra_int");
        switch (mode) {
            case 0:
            dataSource = new KoreanCharTable();
            break;
            case 1:
            dataSource = new KoreanMelletiaTable();
            break;
            case 2:
            dataSource = new VowelTable();
            break;
            case 3:
            dataSource = new ConsonantTable();
            break;
        }

        tableAdapter = new MelletiaTableAdapter(getBaseActivity(), dataSource);
        tableLayout.setAdapter(tableAdapter);
        // The listener is assigned after setAdapter, so the adapter reads this field when a click
        // happens rather than at construction.
        tableAdapter.listener = new TableListener() {
            @Override
            public void onCornerClick() {
                int rowCount = tableAdapter.getRowCount();
                // Always builds the whole-table list, replacing any row or column list.
                yinTuList = new ArrayList<>();
                // Row-major order: with rowCount 3 and columnCount 4 the list is
                // (1,1),(1,2),(1,3),(2,1),(2,2),(2,3), six items.
                for (int i = 1; i < rowCount; i++) {
                    for (int j = 1; j < tableAdapter.getColumnCount(); j++) {
                        KOCharMelletia yinTu = dataSource.getItem(i, j);
                        yinTuList.add(yinTu);
                    }
                }

                selectedIndex = DEFAULT_INDEX;

                // x is the header offset minus 120 dp per column (at density 2 with 4 columns, 960
                // px less). y is minus the layout height. The same pair is the corner fallback
                // target in playYinTu.
                tableLayout.scrollTo(tableAdapter.getHeaderOffset() + -(dp2px(120) * tableAdapter
                        .getColumnCount()), -tableLayout.getHeight());
                // Column 0 and row 0 send playYinTu's scroll logic into its final, whole-table
                // branch.
                playYinTu(yinTuList, 0, 0);
                tableAdapter.selectTop(dataSource.getFirstHeader(requireContext()), tableLayout);
            }

            @Override
            public void onColumnHeaderClick(int column) {
                // Collects rows 1..rowCount-1 of this column. Row 0 with column above 0 selects
                // playYinTu's column branch.
                int rowCount = dataSource.getRowCount();
                yinTuList = new ArrayList<>();
                for (int i = 1; i < rowCount; i++) {
                    KOCharMelletia yinTu = dataSource.getItem(i, column);
                    yinTuList.add(yinTu);
                }

                selectedIndex = DEFAULT_INDEX;

                // Same target as the column branch's fallback in playYinTu.
                tableLayout.scrollTo(0, -tableLayout.getHeight());
                playYinTu(yinTuList, column, 0);
                tableAdapter.selectTop(dataSource.getColumnHeader(column), tableLayout);
            }

            @Override
            public void onRowHeaderClick(int row) {
                int columnCount = dataSource.getColumnCount();
                yinTuList = new ArrayList<>();
                // Collects columns 1..columnCount-1 of this row. Column 0 with row above 0 selects
                // playYinTu's row branch.
                for (int i = 1; i < columnCount; i++) {
                    KOCharMelletia yinTu = dataSource.getItem(row, i);
                    yinTuList.add(yinTu);
                }

                selectedIndex = DEFAULT_INDEX;

                tableLayout.scrollTo(tableAdapter.getHeaderOffset() + -(dp2px(120) * tableAdapter
                        .getColumnCount()), 0);
                playYinTu(yinTuList, 0, row);
                tableAdapter.selectTop(dataSource.getRowHeader(row), tableLayout);
            }

            @Override
            public void onCellClick(int row, int column) {
                // Set before anything else so no clip is played from this index while the popup is
                // open.
                selectedIndex = -1;

                KOCharMelletia yinTu = dataSource.getItem(row, column);
                tableAdapter.selectCell(yinTu, tableLayout);

                // Stops a running header or corner playback sequence before the popup opens.
                if (disposable != null) {
                    disposable.dispose();
                }
                // The popup receives the whole table in row-major order together with the clicked
                // item.
                yinTuList = new ArrayList<>();
                for (int i = 1; i < tableAdapter.getRowCount(); i++) {
                    for (int j = 1; j < tableAdapter.getColumnCount(); j++) {
                        final KOCharMelletia yinTu1 = dataSource.getItem(i, j);
                        yinTuList.add(yinTu1);
                    }
                }

                // The popup is built once per view and reused for later cell clicks. onDestroyView
                // frees what it holds and drops it.
                if (popupHelper == null) {
                    popupHelper = new YinTuDetailPopup(getBaseActivity(), requireEnv(), resourceLoader, zipFileManager,
                            downloadManager);
                }
                popupHelper.showSyllable(yinTu, yinTuList);
                // Shown only after showSyllable has filled the popup for this item.
                popupHelper.dialog.show();
            }
        };

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with attachToRoot false; the fragment framework attaches the returned view.
        return inflater.inflate(R.layout.fragment_ko_yintu_simple, container, false);
    }

    // Converts dp to pixels using the application's display density.
    private static int dp2px(float dp) {
        // The 0.5 rounds to the nearest pixel: 120 dp at density 2.625 gives 315 + 0.5, cast to
        // 315.
        return (int) (BaseApplication.getContext().getResources().getDisplayMetrics().density * dp + 0.5F);
    }

    /**
     * Maps the mode to a pack number: mode 0 gives pack 1, modes 1 and 2 give pack 2, mode 3 gives
     * pack 3, and any other value keeps 1.
     */
    public void loadZipPack(int key) {
        int temp = 1;
        switch (key) {
            case 1:
            case 2:
            temp = 2;
            break;
            case 3:
            temp = 3;
            break;
        }

        StringBuilder stringBuilder = new StringBuilder();
        Env env = requireEnv();
        String files_dir;
        // Picks the base directory from keyLanguage, with dataDir for any unlisted value.
        // playYinTu repeats this mapping, so the two must stay in step.
        switch (env.keyLanguage) {
            case 1:
            case 12:
                files_dir = env.jsMainDir;
                break;
            case 2:
            case 13:
                files_dir = env.koMainDir;
                break;
            case 3:
            case 18:
                files_dir = env.enMainDir;
                break;
            case 4:
            case 14:
                files_dir = env.esMainDir;
                break;
            case 5:
            case 15:
                files_dir = env.frMainDir;
                break;
            case 6:
            case 16:
                files_dir = env.deMainDir;
                break;
            case 8:
            case 17:
                files_dir = env.ptMainDir;
                break;
            case 19:
                files_dir = env.jpupupMainDir;
                break;
            case 20:
                files_dir = env.krupupMainDir;
                break;
            case 21: //ru
            case 22:
                files_dir = env.ruMainDir;
                break;
            case 23: //it
            case 24:
                files_dir = env.itMainDir;
                break;
            case 25: //ar
            case 26:
                files_dir = env.arMainDir;
                break;
            default:
                files_dir = env.dataDir;
                break;
        }
        // The name is appended directly with no separator added; for example, pack 2 gives
        // files_dir + "krcn-zy-2.zip".
        String filePath = stringBuilder.append(files_dir).append("krcn-zy-" + temp + ".zip").toString();

        File file = new File(filePath);
        DownloadItem downloadTask = createDownloadTask(temp);
        DownloadItem mudTask = createDownloadTask(temp);

        // If the file exists, the banner is hidden. A non-empty file is unpacked by KrcnZipTask on
        // the io scheduler, and the result goes to ZipDoneConsumer on the main thread, with errors
        // printed. An empty file is left alone.
        if (file.exists()) {
            mRlDownload.setVisibility(View.GONE);
            if (file.length() != 0) {
                if (file.length() != 0) {
                    Observable.fromCallable(new KrcnZipTask(this, file, temp))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(ZipDoneConsumer.INSTANCE, Throwable::printStackTrace);
                }
            }
        } else {
            // If the file is missing, the banner is shown and the pack built by createDownloadTask
            // is fetched.
            mRlDownload.setVisibility(View.VISIBLE);
            downloadManager.download(downloadTask, new TaskListener() {
                @Override
                public void onStart(com.liulishuo.filedownloader.BaseDownloadTask downloadTask, int soFarBytes, int totalBytes) {
                    // Progress is shown as a whole percentage: 512 of 2048 bytes gives 25 and the
                    // text "25 %". Values at 0 or above 100 are not shown, and the view is
                    // null-checked first.
                    int percent = (int) (soFarBytes / (totalBytes * 1.0f) * 100f);
                    if (mTxtDlNum != null && percent > 0 && percent <= 100) {
                        mTxtDlNum.setText(percent + " %");
                    }
                }

                @Override
                public void onRetry(com.liulishuo.filedownloader.BaseDownloadTask downloadTask, int ex, int retryingTimes) {

                }

                @Override
                public void onProgress(com.liulishuo.filedownloader.BaseDownloadTask downloadTask, int soFarBytes, int totalBytes) {
                    // The concrete task is cast to read its id, which onDestroyView uses to cancel
                    // the download.
                    com.liulishuo.filedownloader.DownloadTask impl = (com.liulishuo.filedownloader.DownloadTask) downloadTask;
                    downloadId = impl.getId();
                }

                @Override
                public void onPause(com.liulishuo.filedownloader.BaseDownloadTask downloadTask) {
                }

                @Override
                public void onSuccess(com.liulishuo.filedownloader.BaseDownloadTask downloadTask) {
                    // Only hides the banner. In this class, unpacking happens only when
                    // loadZipPack finds the file, such as on the next resume.
                    if (mRlDownload != null) {
                        mRlDownload.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(com.liulishuo.filedownloader.BaseDownloadTask downloadTask, Throwable e) {
                }
            });
        }
    }

    public final DownloadItem createDownloadTask(int temp) {
        // The remote object name passes "krcn/z/krcn-zy-N.zip" through DimenUtils.encryptUrl,
        // while the local file name stays the plain "krcn-zy-N.zip" that loadZipPack checks.
        String objectName = DimenUtils.encryptUrl("krcn/z/krcn-zy-" + temp + ".zip");
        Env env = requireEnv();

        return new DownloadItem(objectName, env, "krcn-zy-" + temp + ".zip");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The pending step timer, the player and this fragment's download are stopped first, so no
        // callback runs after the view is gone.
        if (disposable != null) {
            disposable.dispose();
        }
        if (audioPlayer != null) {
            audioPlayer.stopIfPlaying();
            audioPlayer.releasePlayer();
        }
        if (downloadManager != null) {
            downloadManager.cancel(downloadId);
        }
        // If a popup was built, its dialog, player, recorder and download are released through its
        // fields and the reference is cleared. Otherwise resourceLoader and zipFileManager are
        // released directly.
        if (popupHelper != null) {
            if (popupHelper.dialog != null) {
                popupHelper.dialog.dismiss();
            }
            if (popupHelper.playlist != null) {
                popupHelper.playlist.player.releasePlayer();
            }
            if (popupHelper.voiceRecorder != null) {
                popupHelper.voiceRecorder.release();
            }
            if (popupHelper.downloader != null) {
                popupHelper.downloader.cancel(popupHelper.downloadId);
            }
            popupHelper = null;
        } else {
            if (resourceLoader != null) {
                resourceLoader.player.releasePlayer();
            }
            if (zipFileManager != null) {
                zipFileManager.release();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with setUserVisibleHint, this loads the pack when the fragment resumes while
        // visible, or when it becomes visible while already resumed.
        if (getUserVisibleHint()) {
            loadZipPack(mode);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping cancels the pending step, so a playback sequence does not continue in the
        // background.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Does nothing when selectedIndex is outside the list, including the -1 set by cell clicks.
     * Otherwise it plays and highlights one item, records where to scroll for the next one, and
     * arms the timer that hands the list, column and row to a ScrollTickConsumer.
     */
    public final void playYinTu(List<KOCharMelletia> yinTuList, int column, int row) {
        if (selectedIndex >= 0 && selectedIndex < yinTuList.size()) {
            KOCharMelletia yinTu = yinTuList.get(selectedIndex);
            // Cells are found by using the item object as the view tag. An item that is not laid
            // out is searched again after scrolling to the stored target. If it is still missing,
            // the method returns with no timer, so the sequence ends there.
            selectedView = tableLayout.findViewWithTag(yinTu);
            if (selectedView == null) {
                tableLayout.scrollTo(scrollX, scrollY);

                selectedView = tableLayout.findViewWithTag(yinTu);
            }
            if (selectedView == null) {
                return;
            }
            // Disposing here keeps at most one pending step at a time.
            if (disposable != null) {
                disposable.dispose();
            }

            StringBuilder stringBuilder = new StringBuilder();
            Env env = requireEnv();
            String files_dir;
            switch (env.keyLanguage) {
                case 1:
                case 12:
                    files_dir = env.jsMainDir;
                    break;
                case 2:
                case 13:
                    files_dir = env.koMainDir;
                    break;
                case 3:
                case 18:
                    files_dir = env.enMainDir;
                    break;
                case 4:
                case 14:
                    files_dir = env.esMainDir;
                    break;
                case 5:
                case 15:
                    files_dir = env.frMainDir;
                    break;
                case 6:
                case 16:
                    files_dir = env.deMainDir;
                    break;
                case 8:
                case 17:
                    files_dir = env.ptMainDir;
                    break;
                case 19:
                    files_dir = env.jpupupMainDir;
                    break;
                case 20:
                    files_dir = env.krupupMainDir;
                    break;
                case 21: //ru
                case 22:
                    files_dir = env.ruMainDir;
                    break;
                case 23: //it
                case 24:
                    files_dir = env.itMainDir;
                    break;
                case 25: //ar
                case 26:
                    files_dir = env.arMainDir;
                    break;
                default:
                    files_dir = env.dataDir;
                    break;
            }
            StringBuilder dirBuilder = stringBuilder.append(files_dir);
            String melletia = yinTu.getMelletia();
            // The clip for a cell is files_dir + "krcn-zy-" + melletia + ".mp3".
            String path = dirBuilder.append("krcn-zy-" + melletia + ".mp3").toString();

            // The clip plays first, then the cell is highlighted; the next item's view is looked
            // up afterwards and may be null if it is not currently laid out.
            audioPlayer.play(path);
            tableAdapter.selectCell(yinTu, tableLayout);

            View nextView = null;
            if (selectedIndex + 1 < yinTuList.size()) {
                KOCharMelletia nextYinTu = yinTuList.get(selectedIndex + 1);
                nextView = tableLayout.findViewWithTag(nextYinTu);
            }

            // A found next view is centred in each branch: x minus half of (width - 120 dp), y
            // minus half of (height - 60 dp). For example, x 600, width 1080 and 240 px for 120 dp
            // give 600 - 420 = 180.
            if (row == 0 && column > 0) {
                if (nextView != null) {
                    scrollX = (int) (nextView.getX() - (tableLayout.getWidth() - dp2px(120)) / 2);
                    scrollY = (int) (nextView.getY() - (tableLayout.getHeight() - dp2px(60)) / 2);
                } else {
                    // Column playback with no next view falls back to the same position
                    // onColumnHeaderClick scrolls to.
                    scrollX = 0;
                    scrollY = -tableLayout.getHeight();
                }
            } else if (column == 0 && row > 0) {
                if (nextView != null) {
                    scrollX = (int) (nextView.getX() - (tableLayout.getWidth() - dp2px(120)) / 2);
                    scrollY = (int) (nextView.getY() - (tableLayout.getHeight() - dp2px(60)) / 2);
                } else {
                    // Row playback falls back to the same position onRowHeaderClick scrolls to.
                    scrollX = tableAdapter.getHeaderOffset() + -(dp2px(120) * tableAdapter.getColumnCount());
                    scrollY = 0;
                }
            } else {
                if (nextView != null) {
                    scrollX = (int) (nextView.getX() - (tableLayout.getWidth() - dp2px(120)) / 2);
                    scrollY = (int) (nextView.getY() - (tableLayout.getHeight() - dp2px(60)) / 2);
                } else {
                    // In whole-table playback, an off-screen next item moves y to just below the
                    // current view, less half of (height - 60 dp). After the last item, the
                    // position falls back to the corner start.
                    if (selectedIndex + 1 < yinTuList.size()) {
                        scrollX = tableAdapter.getHeaderOffset() + -(dp2px(120) * tableAdapter.getColumnCount());
                        scrollY = (int) (selectedView.getY() + selectedView.getHeight() - (tableLayout.getHeight() -
                                dp2px(60)) / 2);
                    } else {
                        scrollX = tableAdapter.getHeaderOffset() + -(dp2px(120) * tableAdapter.getColumnCount());
                        scrollY = -tableLayout.getHeight();
                    }
                }
            }

            System.currentTimeMillis();
            // Stays 0 if the metadata read fails, leaving only the 500 ms delay.
            int duration = 0;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                // The value under key 9 is parsed as whole milliseconds, with null treated as "0".
                // For example, "1200" gives a 1700 ms timer.
                String durationStr = retriever.extractMetadata(9);
                if (durationStr == null) {
                    durationStr = "0";
                }

                duration = (int) ((float) Integer.parseInt(durationStr) / 1);
                System.currentTimeMillis();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // The retriever is released whether or not the read succeeded; a failure while
                    // releasing is only printed.
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The timer runs on the io scheduler and delivers on the main thread, so
            // ScrollTickConsumer can touch views.
            disposable = Observable.timer((long) duration + 500, TimeUnit.MILLISECONDS, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ScrollTickConsumer(this, yinTuList, column, row), Throwable::printStackTrace);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the fragment cancels the pending step; showing it while resumed loads the pack.
        if (!isVisibleToUser) {
            if (disposable != null) {
                disposable.dispose();
            }
        } else if (isResumed()) {
            loadZipPack(mode);
        }
    }
}
