package com.bosch.myspin.serversdk.utils;

import android.os.Debug;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Helper class for periodically logging current application memory usage.
 */
public class MemoryLogger{

    /**
     * Timer(String) starts a non-daemon thread, so it keeps running until destroy() is called.
     */
    private Timer mTimer = new Timer("MemoryLogTimer");

    private TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {

            MemorySnapshot snapshot = new MemorySnapshot();

            final Runtime runtime = Runtime.getRuntime();

            snapshot.maxHeap = runtime.maxMemory();
            snapshot.heapSize = runtime.totalMemory();
            // totalMemory() is read twice, so heapSize and the base of heapAllocated can differ
            // slightly if the heap grows in between.
            snapshot.heapAllocated = runtime.totalMemory() - runtime.freeMemory();

            snapshot.nativeHeap = Debug.getNativeHeapSize();
            snapshot.nativeAllocated = Debug.getNativeHeapAllocatedSize();

            // Sums the Java heap and native heap values, in bytes, as reported by Runtime and
            // Debug.
            snapshot.totalHeap = snapshot.heapSize + snapshot.nativeHeap;
            snapshot.totalAllocated = snapshot.heapAllocated + snapshot.nativeAllocated;

            final String logString = "MemInfo(Heap: " + snapshot.heapSize + ", Alloc: "	+ snapshot.heapAllocated
                    + ",NativeHeap: " + snapshot.nativeHeap  + ",NativeAlloc: " + snapshot.nativeAllocated
                    + ", TotalHeap: " + snapshot.totalHeap	+ ", TotalAlloc: "	+ snapshot.totalAllocated
                    + ", MaxHeap: " + snapshot.maxHeap + ")";

            Logger.logDebug(Logger.LogComponent.ScreenCapturing,
                    "MemoryLogger/" + logString);

        }
    };

    /**
     * Default constructor of the class. Starts logging the memory state once per second.
     */
    public MemoryLogger() {
        // No initial delay, then fixed-delay runs every 1000 ms on the timer thread, not on the
        // caller's thread.
        mTimer.schedule(mTimerTask, 0, 1000);
    }


    /**
     * Stops the periodic memory logging.
     */
    public void destroy() {
        // A cancelled Timer cannot be scheduled again, so a stopped logger cannot be restarted;
        // create a new instance instead.
        mTimerTask.cancel();
        mTimer.cancel();
    }


    /**
     * Helper class for holding current memory state. Not exactly a struct but not far from it.
     */
    final class MemorySnapshot {
        /**
         * Maximum heap size of current process.
         */
        long maxHeap = -1;

        /**
         * Current heap size of current process.
         */
        long heapSize = -1;

        /**
         * Current allocated heap size of current process.
         */
        long heapAllocated = -1;

        /**
         * Current native heap size of current process.
         */
        long nativeHeap = -1;

        /**
         * Current allocated native heap size of current process.
         */
        long nativeAllocated = -1;

        /**
         * Total heap size of current process.
         */
        long totalHeap = -1;

        /**
         * Total allocated heap size of current process.
         */
        long totalAllocated = -1;
    }
}
