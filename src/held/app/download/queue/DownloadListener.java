package app.download.queue;

import app.util.DimenUtils;
import java.io.File;
import java.util.List;

public class DownloadListener extends d.l.a.i {
    public final Downloader queue;

    public final List items;

    public DownloadListener(Downloader queue, List items) {
        this.queue = queue;
        this.items = items;
    }

    @Override
    public void c(d.l.a.a task, Throwable e) {
        d.l.a.c task0 = (d.l.a.c) task;

        // A failure is reported and the queue still moves on, so one bad item does not stop the
        // rest.
        queue.listener.onFailure(task, e);
        queue.index++;
        // The bounds check must come before get; after the last item, current keeps pointing at
        // it.
        if(queue.index < items.size()){
            queue.current = (DownloadItem) items.get(queue.index);
            queue.download(items);
        }
    }

    @Override
    public void a(d.l.a.a task) {
        d.l.a.c task0 = (d.l.a.c) task;
        queue.listener.onSuccess(task);
        queue.index++;
        if(queue.index< items.size()){
            queue.current = (DownloadItem) items.get(queue.index);
            queue.download(items);
        }
        // This runs after the next download has already been started, so that download does not
        // wait on it.
        if (task0.f_3.endsWith(".zip")) {
            DimenUtils.unzip(new File(task0.f_3).getParent(), task0.g_3, false);
        }
    }

    /**
     * The progress callbacks are deliberately empty; no progress is forwarded to the listener.
     */
    @Override
    public void d(d.l.a.a task, int soFarBytes, int totalBytes) {
        d.l.a.c task0 = (d.l.a.c) task;
    }

    @Override
    public void e(d.l.a.a task, int soFarBytes, int totalBytes) {
        d.l.a.c task0 = (d.l.a.c) task;
    }

    @Override
    public void f(d.l.a.a task, int soFarBytes, int totalBytes) {
        d.l.a.c task0 = (d.l.a.c) task;
    }
    @Override
    public void h(d.l.a.a task) {
        d.l.a.c task0 = (d.l.a.c) task;
    }




}
