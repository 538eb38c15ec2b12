/*
 * Thread factory that names each worker with the next value of ThreadHelper's shared index and
 * makes it a non-daemon thread.
 */
package com.mi.milink.sdk.session.common;

import java.util.concurrent.ThreadFactory;

final class ThreadHelper$1 implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable r) {
        Thread thread = new Thread(r, "Milink-Thread_pool_worker-" + (++ThreadHelper.sThreadIndex));
        thread.setDaemon(false);
        return thread;
    }
}
