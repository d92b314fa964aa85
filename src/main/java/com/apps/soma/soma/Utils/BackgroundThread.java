/*
 * A HandlerThread named for background work that runs at background priority. Callers must start
 * it before using its Looper.
 */
package com.apps.soma.soma.Utils;

import android.os.HandlerThread;
import android.os.Process;

public class BackgroundThread extends HandlerThread {

    public BackgroundThread() {
        super("SchedulerSample-BackgroundThread", Process.THREAD_PRIORITY_BACKGROUND);
    }

}
