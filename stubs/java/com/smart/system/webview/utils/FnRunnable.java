// Stands in for the maker's webview utils.FnRunnable (a callback that is also a Runnable). Small working replacement.
package com.smart.system.webview.utils;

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
}
