/*
 * Runs queued Runnables on one background worker thread, either at once or after a delay, checking
 * the queue every 100 ms. init must be called first: it creates the list and starts the worker.
 * exec adds tasks under sLock and wakes the worker, which calls update on each tick. update runs
 * the tasks that are due while holding sLock and counts down the rest. clear sets the stop flag
 * and wakes the worker so that its loop exits.
 */
package com.mi.milink.sdk.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * For the top-level call order forces
 */
public class JCoroutine
{
    /**
     * Tick length in ms: the worker sleeps this long between updates, and update subtracts it from
     * each pending delay.
     */
    public static final int FREQUENCY_INTERVAL = 100;

    public static LinkedList<CoroutineModel> sWorkList; //需要被线程管理的任务列表。
    public final static Object sLock = new Object();
    public static Thread     sThread;
    /**
     * Set by clear to end the worker loop; init resets it to false.
     */
    public static boolean sClearMark = false;
    
    public static class CoroutineModel 
    {
        /**
         * Remaining delay in ms; the task runs on the first tick that finds it at zero or below.
         */
        public float delayTime;
        public Runnable runnable;
    }
    
    private JCoroutine() 
    {
        
    }
    
    /**
     * Waits at most one interval for the worker to finish, so it may still be running on return;
     * queued tasks are left in the list.
     */
    public static void clear()
    {
        sClearMark = true;
        synchronized (sLock) 
        {
            sLock.notify();
        }
        try 
        {
            sThread.join(FREQUENCY_INTERVAL);
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
    }

    /**
     * Drops every queued task but leaves the worker running; needs init to have created sWorkList.
     */
    public static void clearAll()
    {
        synchronized (sLock)
        {
            sWorkList.clear();
        }
    }
    
    /**
     * 执行任务
     * 
     * @param runnable
     */
    public static void exec(Runnable runnable) 
    {
        if (runnable == null) 
        {
            return;
        }
        exec(runnable, 0);
    }
    
    /**
     * 执行任务
     * 
     * @param runnable
     * @param delayTime 毫秒数
     */
    public static void exec(Runnable runnable, float delayTime) 
    {
        if (runnable == null) 
        {
            return;
        }
        // A negative delay is treated as 0, so the task runs on the next tick.
        if (delayTime < 0) 
        {
            delayTime = 0;
        }

        synchronized (sLock) 
        {
            CoroutineModel model = new CoroutineModel();
            model.delayTime = delayTime;
            model.runnable = runnable;
            sWorkList.add(model);
            // Wakes the worker if it is waiting on an empty list.
            sLock.notify();
        }
    }

    /**
     * 调用一次以初始化线程。
     */
    public static void init() 
    {
        // init must come before exec, remove, clearAll and clear, since they use sWorkList or
        // sThread.
        sClearMark = false;
        sWorkList = new LinkedList<>();
        sThread = new JCoroutine$1("Milink-Jcoroutione");
        sThread.start();
    }

    /**
     * 移除任务
     * @param runnable 
     */
    public static boolean remove(Runnable runnable) 
    {
        if (runnable == null) 
        {
            return false;
        }
        synchronized (sLock) 
        {
            Iterator<CoroutineModel> iterator = sWorkList.iterator();
            while (iterator.hasNext()) 
            {
                // Matches by identity, so every queued entry of this exact Runnable is removed;
                // the result is true whether or not any entry was found.
                if (iterator.next().runnable == runnable) 
                {
                    iterator.remove();
                }
            }
            return true;
        }
    }
    
    /**
     * 线程更新时执行已通知的任务列表，并移除执行了的任务。
     */
    static void update() 
    {
        synchronized (sLock) 
        {
            ArrayList<CoroutineModel> list = new ArrayList<CoroutineModel>();
            // Iterates over a copy so a running task can call exec or remove on this thread (the
            // lock is re-entrant) without breaking the loop.
            for (CoroutineModel model : new ArrayList<CoroutineModel>(sWorkList)) 
            {
                if (model == null || model.runnable == null) 
                {
                    // A null entry or null runnable returns at once: later entries are neither run
                    // nor counted down, and the removal step below is skipped.
                    return;
                }
                // The contains check skips a task that an earlier task removed during this same
                // tick.
                if (model.delayTime <= 0 && sWorkList.contains(model)) 
                {
                    // Tasks run while sLock is held, so a slow task blocks exec, remove and
                    // clearAll on other threads until it returns.
                    model.runnable.run();
                    list.add(model);
                } 
                else 
                {
                    // E.g. a delay of 250 becomes 150, then 50, then -50, and the task runs on the
                    // fourth tick, about 400 ms after it was queued.
                    model.delayTime -= FREQUENCY_INTERVAL;
                }
            }
            if (list.size() > 0) 
            {
                sWorkList.removeAll(list);
            }
        }
    }
}
