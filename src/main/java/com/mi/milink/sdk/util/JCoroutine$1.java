package com.mi.milink.sdk.util;

final class JCoroutine$1 extends Thread {
    JCoroutine$1(String name) {
        super(name);
    }

    @Override
    public final void run() {
        super.run();
        while (true) {
            try {
                synchronized (JCoroutine.sLock) {
                    // The worker waits only while the list is empty and clear has not been marked.
                    // A task queued meanwhile, or the notify from clear, wakes it.
                    if (JCoroutine.sWorkList.size() == 0 && !JCoroutine.sClearMark) {
                        JCoroutine.sLock.wait();
                    }
                }
                // With a non-empty list, clear is seen after at most one tick's sleep.
                if (JCoroutine.sClearMark) {
                    break;
                }
                JCoroutine.update();
                sleep(JCoroutine.FREQUENCY_INTERVAL);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
