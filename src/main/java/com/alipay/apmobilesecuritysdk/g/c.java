/*
 * Worker loop for the single-thread queue in b. It takes each task from the front of the list
 * while holding the queue's lock, runs it outside the lock, and exits once the list is empty.
 */
package com.alipay.apmobilesecuritysdk.g;

import android.os.Process;

final class c implements Runnable {

    final b queue;

    c(b owner) {
        queue = owner;
    }

    @Override
    public final void run() {
        try {
            Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
            while (true) {
                Runnable task;
                synchronized (queue) {
                    if (queue.tasks.isEmpty()) {
                        // Clearing worker under the same lock as the empty check lets the next
                        // enqueue start a new thread rather than rely on one that is about to
                        // exit.
                        queue.worker = null;
                        return;
                    }
                    task = queue.tasks.pollFirst();
                }
                if (null != task) {
                    task.run();
                }
            }
        } catch (Exception e) {
        } finally {
            synchronized (queue) {
                if (queue.worker == Thread.currentThread()) {
                    queue.worker = null;
                }
            }
        }
    }

}
