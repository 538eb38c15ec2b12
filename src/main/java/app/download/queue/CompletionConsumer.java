/*
 * RxJava consumer that, whatever value it receives, reports its captured download task as
 * successful to the Downloader's listener.
 */
package app.download.queue;

public final class CompletionConsumer implements io.reactivex.functions.Consumer {
    public final Downloader.DownloadQueueListener queueListener;
    public final com.liulishuo.filedownloader.BaseDownloadTask task;

    public CompletionConsumer(Downloader.DownloadQueueListener queueListener, com.liulishuo.filedownloader.BaseDownloadTask task) {
        this.queueListener = queueListener;
        this.task = task;
    }

    @Override
    public final void accept(Object obj) {
        Downloader.DownloadQueueListener queueListener = this.queueListener;
        // The listener is read at call time, not at construction, and the report is skipped while
        // it is null.
        TaskListener listener = queueListener.downloader.listener;
        if (listener != null) {
            listener.onSuccess(this.task);
        }
    }
}
