package cn.melvonor.carrepair.cockroach;

/**
 * What the app does with crashes caught by {@link Cockroach}.
 */
public abstract class ExceptionHandler {

    /** A thread other than the main thread died of an uncaught exception; the app goes on. */
    protected abstract void onUncaughtExceptionHappened(Thread thread, Throwable throwable);

    /** A further exception raised while a crash was being handled. */
    protected abstract void onBandageExceptionHappened(Throwable throwable);

    /** Crash protection is now on. */
    protected abstract void onEnterSafeMode();

    /** The main thread died: the screen can no longer be drawn. */
    protected abstract void onMayBeBlackScreen(Throwable e);
}
