package app.download.queue;

/**
 * Per-task callbacks covering start, retry, pause, progress, success and failure.
 */
public interface TaskListener {

    void onSuccess(d.l.a.a task);

    void onStart(d.l.a.a task, int soFarBytes, int totalBytes);
    
    void onRetry(d.l.a.a task, int soFarBytes, int totalBytes);

    void onPause(d.l.a.a task);

    void onProgress(d.l.a.a task, int soFarBytes, int totalBytes);

    void onFailure(d.l.a.a task, Throwable e);
}
