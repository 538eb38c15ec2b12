package app.download.queue;

import app.util.DimenUtils;
import java.io.File;
import java.util.concurrent.Callable;

public final class UnzipCallable implements Callable {
    public final d.l.a.a task;
    public final DownloadItem downloadItem;

    public UnzipCallable(d.l.a.a task, DownloadItem downloadItem) {
        this.task = task;
        this.downloadItem = downloadItem;
    }

    @Override
    public final Object call() {
        d.l.a.a task = this.task;
        DownloadItem downloadItem = this.downloadItem;
        d.l.a.c task2 = (d.l.a.c) task;
        File file = new File(task2.f_3);
        // Categories 13 and 15 never call D1 and always report true; every other category passes
        // the file's parent directory and g_3 to D1 and returns its result.
        boolean needUnzip = downloadItem.category != 13 && downloadItem.category != 15;
        return Boolean.valueOf(needUnzip ? DimenUtils.unzip(file.getParent(), task2.g_3, false) : true);
    }
}
