package com.alipay.apmobilesecuritysdk.g;

import java.util.LinkedList;

/**
 * Runs queued tasks one after another on a single worker thread.
 */
public final class b {

    private static b a = new b();
    Thread worker = null;
    LinkedList<Runnable> tasks = new LinkedList<Runnable>();

    public static b a() {
        return a;
    }

    /**
     * Starts a worker only when none is running; a running worker also drains tasks added later.
     */
    public final synchronized void a(Runnable task) {
        tasks.add(task);
        if (null == worker) {
            worker = new Thread(new c(this));
            worker.start();
        }
    }

}
