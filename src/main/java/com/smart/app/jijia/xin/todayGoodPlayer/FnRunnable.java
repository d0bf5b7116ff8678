package com.smart.app.jijia.xin.todayGoodPlayer;

/**
 * A Runnable that carries one value: setArg stores it, and run() hands it to call(), so the
 * callback can be posted to a Handler.
 */
public abstract class FnRunnable<T> implements Runnable {
    private T arg;

    public FnRunnable<T> setArg(T arg) {
        this.arg = arg;
        return this;
    }

    public abstract void call(T arg);

    @Override
    public void run() {
        call(arg);
    }
}
