/*
 * Drives a Downloader through a list of DownloadItems one at a time. When a task finishes, by
 * error or success, the listener reports it, moves queue.index forward and, while items remain,
 * sets queue.current and calls download(items) for the next, so a failed item does not stop the
 * rest. Progress is forwarded to the queue's listener.
 */
package app.download.queue;

import app.util.DimenUtils;
import java.io.File;
import java.util.List;

public class DownloadListener extends com.liulishuo.filedownloader.FileDownloadListener {
    public final Downloader queue;

    public final List items;

    public DownloadListener(Downloader queue, List items) {
        this.queue = queue;
        this.items = items;
    }

    @Override
    public void error(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable e) {
        com.liulishuo.filedownloader.DownloadTask task0 = (com.liulishuo.filedownloader.DownloadTask) task;

        queue.listener.onFailure(task, e);
        // The index moves before the bounds check, so after the last item it equals items.size()
        // and nothing more starts.
        queue.index++;
        if(queue.index < items.size()){
            queue.current = (DownloadItem) items.get(queue.index);
            queue.download(items);
        }
    }

    @Override
    public void completed(com.liulishuo.filedownloader.BaseDownloadTask task) {
        com.liulishuo.filedownloader.DownloadTask task0 = (com.liulishuo.filedownloader.DownloadTask) task;
        queue.listener.onSuccess(task);
        queue.index++;
        if(queue.index< items.size()){
            queue.current = (DownloadItem) items.get(queue.index);
            queue.download(items);
        }
        // The next download is started before this finished .zip is unpacked into its own
        // directory; files whose path does not end in .zip are left as downloaded.
        if (task0.getPath().endsWith(".zip")) {
            DimenUtils.unzip(new File(task0.getPath()).getParent(), task0.getFilename(), false);
        }
    }

    /**
     * The pause, pending and warn callbacks are empty; progress goes on to the listener, which keeps
     * the running task's id from it.
     */
    @Override
    public void paused(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
        com.liulishuo.filedownloader.DownloadTask task0 = (com.liulishuo.filedownloader.DownloadTask) task;
    }

    @Override
    public void pending(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
        com.liulishuo.filedownloader.DownloadTask task0 = (com.liulishuo.filedownloader.DownloadTask) task;
    }

    @Override
    public void progress(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
        com.liulishuo.filedownloader.DownloadTask task0 = (com.liulishuo.filedownloader.DownloadTask) task;
        // Byte counts are passed through as the library reports them.
        queue.listener.onProgress(task, soFarBytes, totalBytes);
    }
    @Override
    public void warn(com.liulishuo.filedownloader.BaseDownloadTask task) {
        com.liulishuo.filedownloader.DownloadTask task0 = (com.liulishuo.filedownloader.DownloadTask) task;
    }




}
