/*
 * Runs posted Runnables one at a time, in the order they were posted, on its own looper thread.
 */
package com.telravia.vesti.room

import android.os.Handler
import android.os.HandlerThread

class DbWorkerThread(threadName: String): HandlerThread(threadName) {
    private lateinit var mWorkerHandler: Handler

    override fun onLooperPrepared() {
        super.onLooperPrepared()
        mWorkerHandler = Handler(looper)
    }

    fun postTask(task:Runnable){
        // Covers postTask calls made before onLooperPrepared. Here looper waits for the thread,
        // which must already be started.
        if(!::mWorkerHandler.isInitialized)
            mWorkerHandler = Handler(looper)

        mWorkerHandler.post(task)
    }
}
