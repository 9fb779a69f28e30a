package com.cyverio.dfcxdriver.beta.commonlib.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 定时重复任务（轮询任务的基类），在主线程上运行 onRun()
 * <p>
 * start() runs onRun() after initDelayMs, then every interval until it has run repeatCount
 * times (-1: without end). pause() keeps the runs counted so far and start() goes on from
 * there; stop() ends the task and resets the count.
 */
public abstract class RepeatTask {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final long initDelayMs;
    private long intervalMs;
    private int repeatCount;
    private final String name;
    private int runCount;
    private boolean isStart;

    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!isStart) {
                return;
            }
            LogHelper.d("RepeatTask", name + " run " + (runCount + 1));
            onRun();
            runCount++;
            if (!isStart) {
                return;
            }
            if (repeatCount != -1 && runCount >= repeatCount) {
                stop();
            } else {
                HANDLER.postDelayed(this, intervalMs);
            }
        }
    };

    public RepeatTask(long initDelayMs, long intervalMs, int repeatCount, String name) {
        this.initDelayMs = initDelayMs;
        this.intervalMs = intervalMs;
        this.repeatCount = repeatCount;
        this.name = name;
    }

    protected abstract void onRun();

    public void start() {
        if (isStart) {
            return;
        }
        isStart = true;
        HANDLER.postDelayed(runnable, runCount == 0 ? initDelayMs : intervalMs);
    }

    public void pause() {
        isStart = false;
        HANDLER.removeCallbacks(runnable);
    }

    public void stop() {
        pause();
        runCount = 0;
    }

    public boolean isStart() {
        return isStart;
    }

    public int getInterval() {
        return (int) intervalMs;
    }

    /** 新的间隔从下一次运行起生效 **/
    public void setInterval(int intervalMs) {
        this.intervalMs = intervalMs;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }
}
