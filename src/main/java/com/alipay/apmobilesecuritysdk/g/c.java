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
            while (!a.c.isEmpty()) {
                Runnable task = a.c.pollFirst();
                if (null != task) {
                    task.run();
                }
            }
        } catch (Exception e) {
        } finally {
            a.b = null;
        }
    }

}
