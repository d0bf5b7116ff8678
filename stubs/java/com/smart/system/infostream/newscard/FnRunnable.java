/*
 * Stands in for the info-stream SDK's FnRunnable, a Runnable that carries one argument.
 * Small working replacement: setArg stores the argument, run() hands it to call().
 */
package com.smart.system.infostream.newscard;

public abstract class FnRunnable<T> implements Runnable {
    private T arg;

    public FnRunnable<T> setArg(T arg) {
        this.arg = arg;
        return this;
    }

    @Override
    public void run() {
        call(arg);
    }

    protected abstract void call(T arg);
}
