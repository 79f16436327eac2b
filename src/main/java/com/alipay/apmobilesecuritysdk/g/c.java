package com.alipay.apmobilesecuritysdk.g;

import android.os.Process;

final class c implements Runnable {

    final b a;

    c(b owner) {
        a = owner;
    }

    @Override
    public final void run() {
        try {
            Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
            while (true) {
                Runnable task;
                synchronized (a) {
                    if (a.c.isEmpty()) {
                        a.b = null;
                        return;
                    }
                    task = a.c.pollFirst();
                }
                if (null != task) {
                    task.run();
                }
            }
        } catch (Exception e) {
        } finally {
            synchronized (a) {
                if (a.b == Thread.currentThread()) {
                    a.b = null;
                }
            }
        }
    }

}
