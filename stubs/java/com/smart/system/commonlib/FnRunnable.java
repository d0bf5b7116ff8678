// Stands in for the maker's commonlib FnRunnable (a callback that is also a Runnable). Small working replacement.
package com.smart.system.commonlib;

import android.os.Handler;

public abstract class FnRunnable<T> implements Runnable {
    private T arg;

    public abstract void call(T arg);

    /** Keeps the argument for run(). */
    public FnRunnable<T> setArg(T arg) {
        this.arg = arg;
        return this;
    }

    @Override
    public void run() {
        call(arg);
    }

    public static <T> void call(FnRunnable<T> fn, T arg) {
        fn.call(arg);
    }

    /** Calls fn with arg on the handler's thread; each post keeps its own argument. */
    public static <T> void call(Handler handler, final FnRunnable<T> fn, final T arg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                fn.call(arg);
            }
        });
    }
}
