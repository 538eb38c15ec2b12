/*
 * Callable that unpacks a finished download and reports the result as a Boolean. Items of category
 * 13 or 15 skip unzipping and give true; others give DimenUtils.unzip's result, unpacking into the
 * directory holding the downloaded file.
 */
package app.download.queue;

import app.util.DimenUtils;
import java.io.File;
import java.util.concurrent.Callable;

public final class UnzipCallable implements Callable {
    public final com.liulishuo.filedownloader.BaseDownloadTask task;
    public final DownloadItem downloadItem;

    public UnzipCallable(com.liulishuo.filedownloader.BaseDownloadTask task, DownloadItem downloadItem) {
        this.task = task;
        this.downloadItem = downloadItem;
    }

    @Override
    public final Object call() {
        com.liulishuo.filedownloader.BaseDownloadTask task = this.task;
        DownloadItem downloadItem = this.downloadItem;
        // The cast requires the task to be a DownloadTask.
        com.liulishuo.filedownloader.DownloadTask task2 = (com.liulishuo.filedownloader.DownloadTask) task;
        File file = new File(task2.getPath());
        boolean needUnzip = downloadItem.category != 13 && downloadItem.category != 15;
        return Boolean.valueOf(needUnzip ? DimenUtils.unzip(file.getParent(), task2.getFilename(), false) : true);
    }
}
