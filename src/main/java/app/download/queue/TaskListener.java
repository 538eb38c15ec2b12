/*
 * Callbacks for one download task's events; DownloadListener sends success, failure and progress,
 * and CompletionConsumer sends success.
 */
package app.download.queue;

public interface TaskListener {

    void onSuccess(com.liulishuo.filedownloader.BaseDownloadTask task);

    /**
     * soFarBytes and totalBytes are byte counts for the given task.
     */
    void onStart(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes);
    
    void onRetry(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes);

    void onPause(com.liulishuo.filedownloader.BaseDownloadTask task);

    void onProgress(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes);

    void onFailure(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable e);
}
