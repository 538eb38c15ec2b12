/*
 * Holds process-wide state: the application Context used by request header code, and an optional
 * error consumer. init stores that Context and creates the Preferences singleton once, under a
 * lock. onError sends a throwable to the installed consumer or, if there is none or it throws, to
 * the current thread's uncaught exception handler. createScheduler turns a factory into a
 * Scheduler and rejects a null result.
 */
package app.rx;

import android.content.Context;

import app.prefs.Preferences;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.Scheduler;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;

import java.util.concurrent.Callable;

public class RxPlugins {

    public static Context appContext;

    public static void init(Context context) {
        // Keeping the application Context rather than the one passed in avoids holding an Activity
        // in a static field for the life of the process.
        appContext = context.getApplicationContext();
        if (Preferences.instance == null) {
            synchronized (Preferences.class) {
                if (Preferences.instance == null) {
                    Preferences.instance = new Preferences(context.getApplicationContext());
                }
            }
        }
    }

    public static void onError(Throwable e) {
        // The volatile field is read once, so a concurrent setErrorHandler can't swap it between
        // the null check and the call.
        Consumer<? super Throwable> errorHandler = RxPlugins.errorHandler;

        if (e == null) {
            e = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else {
            // Only these types pass through unchanged; anything else, such as an IOException,
            // reaches the handler wrapped in UndeliverableException.
            boolean _nofatal = e instanceof OnErrorNotImplementedException
                    || e instanceof MissingBackpressureException
                    || e instanceof IllegalStateException
                    || e instanceof NullPointerException
                    || e instanceof IllegalArgumentException
                    || e instanceof CompositeException;
            if (!_nofatal) {
                e = new UndeliverableException(e);
            }
        }
        if (errorHandler != null) {
            try {
                errorHandler.accept(e);
                return;
            } catch (Throwable ex) {
                ex.printStackTrace();
                Thread currentThread = Thread.currentThread();
                Thread.UncaughtExceptionHandler handler = currentThread.getUncaughtExceptionHandler();
                handler.uncaughtException(currentThread, ex);
            }
        }
        e.printStackTrace();
        Thread currentThread = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = currentThread.getUncaughtExceptionHandler();
        handler.uncaughtException(currentThread, e);
    }

    public static volatile Consumer<? super Throwable> errorHandler;

    public static void setErrorHandler(Consumer<? super Throwable> errorHandler) {
        RxPlugins.errorHandler = errorHandler;
    }

    public static Scheduler createScheduler(Callable<Scheduler> factory) {
        try {
            Scheduler scheduler = factory.call();
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable result can't be null");
            }
            return scheduler;
        } catch (Throwable t) {
            // Any failure, including the null check above, leaves through
            // ExceptionHelper.wrapOrThrow, so callers get an unchecked throwable.
            throw ExceptionHelper.wrapOrThrow(t);
        }
    }
}
