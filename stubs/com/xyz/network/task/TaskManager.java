// Replacement for the network library's task manager (not served by any registry here): it runs
// each worker on a background thread.
package com.xyz.network.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskManager {
    private static final TaskManager sInstance = new TaskManager();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public static TaskManager getInstance() {
        return sInstance;
    }

    public void run(Worker worker) {
        mExecutor.execute(worker::work);
    }
}
