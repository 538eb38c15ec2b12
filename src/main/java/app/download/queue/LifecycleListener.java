/*
 * Two callbacks marking when a run begins and when it ends.
 */
package app.download.queue;

public interface LifecycleListener {

    void onBegin();

    void onEnd();
}
