package app.download.queue;

import android.content.Context;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.ralnedex.lingoskill.LingoSkillApplication;
import com.ralnedex.lingoskill.unity.env.Env;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Downloads course files (DownloadItem: name = address, key = file name, category = folder) over
 * FileDownloader. One item goes straight to the listener and is unzipped off the main thread
 * (UnzipCallable) before success is reported; a list goes one item after another through
 * DownloadListener, which moves index and current on.
 */
public class Downloader {

    public final Env env;

    /** Downloads again even when the file is already there. */
    public final boolean forceReDownload;

    /** The same for the list being downloaded. */
    private boolean forceList;

    public TaskListener listener;

    public int index;

    public DownloadItem current;

    public Downloader(Context context, boolean forceReDownload) {
        this(LingoSkillApplication.getEnv(), forceReDownload);
    }

    public Downloader(Env env, boolean forceReDownload) {
        this.env = env;
        this.forceReDownload = forceReDownload;
        FileDownloader.setup(LingoSkillApplication.getContext());
    }

    /** The local path of a download: the category's folder followed by key. */
    public String buildFileName(String key, int category) {
        String dir;
        switch (category) {
            case 1: dir = env.jsMainDir; break;
            case 2: dir = env.koMainDir; break;
            case 3: dir = env.enMainDir; break;
            case 5: dir = env.ptMainDir; break;
            case 7: dir = env.esMainDir; break;
            case 8: dir = env.frMainDir; break;
            case 9: dir = env.vtMainDir; break;
            case 10: dir = env.jpupupMainDir; break;
            case 11: dir = env.krupupMainDir; break;
            case 12: dir = env.jsStoryMainDir; break;
            case 13: dir = env.jsStoryLeadBoardDir; break;
            case 14: dir = env.krStoryMainDir; break;
            case 15: dir = env.krStoryLeadBoardDir; break;
            case 16: dir = env.deMainDir; break;
            case 17: dir = env.esStoryMainDir; break;
            case 18: dir = env.esStoryLeadBoardDir; break;
            case 19: dir = env.frStoryMainDir; break;
            case 20: dir = env.frStoryLeadBoardDir; break;
            case 21: dir = env.deStoryMainDir; break;
            case 22: dir = env.deStoryLeadBoardDir; break;
            case 23: dir = env.ptStoryMainDir; break;
            case 24: dir = env.ptStoryLeadBoardDir; break;
            case 25: dir = env.jpupupStoryMainDir; break;
            case 26: dir = env.jpupupStoryLeadBoardDir; break;
            case 27: dir = env.krupupStoryMainDir; break;
            case 28: dir = env.krupupStoryLeadBoardDir; break;
            case 29: dir = env.ruMainDir; break;
            case 30: dir = env.itMainDir; break;
            case 31: dir = env.arMainDir; break;
            default: dir = env.dataDir;
        }
        return dir + key;
    }

    private BaseDownloadTask create(DownloadItem item, FileDownloadListener taskListener) {
        return FileDownloader.getImpl().create(item.name)
                .setPath(item.fileName)
                .setTag(item)
                .setForceReDownload(forceReDownload)
                .setListener(taskListener);
    }

    /** Downloads one item; the listener hears of it, success only once it is unzipped. */
    public int download(DownloadItem item, TaskListener listener) {
        this.listener = listener;
        return create(item, new DownloadQueueListener(this, item)).start();
    }

    /** Downloads the items one after another; each outcome goes to the listener. */
    public void downloadAll(List<DownloadItem> items, TaskListener listener, boolean forceReDownload) {
        this.listener = listener;
        this.forceList = forceReDownload;
        index = 0;
        if (items.isEmpty()) {
            return;
        }
        current = items.get(index);
        download(items);
    }

    /** Starts the current item of items; DownloadListener goes on with the next. */
    public void download(List items) {
        create(current, new DownloadListener(this, items)).setForceReDownload(forceReDownload || forceList).start();
    }

    /** Stops the task with this id (as reported through the listener). */
    public void cancel(int id) {
        FileDownloader.getImpl().pause(id);
    }

    /** Forwards one task's events to the downloader's listener. */
    public static class DownloadQueueListener extends FileDownloadListener {
        public final Downloader downloader;
        public final DownloadItem item;

        public DownloadQueueListener(Downloader downloader, DownloadItem item) {
            this.downloader = downloader;
            this.item = item;
        }

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        protected void started(BaseDownloadTask task) {
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            if (downloader.listener != null) {
                downloader.listener.onStart(task, soFarBytes, totalBytes);
            }
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            if (downloader.listener != null) {
                downloader.listener.onProgress(task, soFarBytes, totalBytes);
            }
        }

        @Override
        protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
            if (downloader.listener != null) {
                downloader.listener.onRetry(task, soFarBytes, retryingTimes);
            }
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            Observable.fromCallable(new UnzipCallable(task, item))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CompletionConsumer(this, task), (io.reactivex.functions.Consumer<Throwable>) Throwable::printStackTrace);
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            if (downloader.listener != null) {
                downloader.listener.onPause(task);
            }
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            if (downloader.listener != null) {
                downloader.listener.onFailure(task, e);
            }
        }

        @Override
        protected void warn(BaseDownloadTask task) {
        }
    }
}
