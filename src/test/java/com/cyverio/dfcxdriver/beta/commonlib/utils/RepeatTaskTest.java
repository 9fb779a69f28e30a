/*
 * Exercises RepeatTask through a subclass that counts onRun calls. Time is advanced on
 * Robolectric's paused main looper rather than with real sleeps. Each test starts a task, advances
 * the looper by set amounts and compares the run count with the delay, interval and repeat count
 * given to the constructor. Together the tests cover stop, self-stop after the repeat count, pause
 * and resume, and a change of interval while running.
 */
package com.cyverio.dfcxdriver.beta.commonlib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The polling tasks start, pause, resume and stop through RepeatTask. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RepeatTaskTest {

    /**
     * onRun only counts, so runs equals the number of times RepeatTask has fired.
     */
    private static class CountingTask extends RepeatTask {
        int runs;

        CountingTask(long initDelayMs, long intervalMs, int repeatCount) {
            super(initDelayMs, intervalMs, repeatCount, "test");
        }

        @Override
        protected void onRun() {
            runs++;
        }
    }

    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void runsAfterDelayThenEveryIntervalUntilStopped() {
        // A repeat count of -1 is used here for a task that runs until it is stopped.
        CountingTask task = new CountingTask(500, 1000, -1);
        task.start();
        assertTrue(task.isStart());
        advance(499);
        assertEquals(0, task.runs);
        advance(1);
        assertEquals(1, task.runs);
        // The first run is at 500 ms, then runs follow at 1500, 2500 and 3500 ms; at 3500 ms that
        // gives 4 runs.
        advance(3000);
        assertEquals(4, task.runs);

        task.stop();
        assertFalse(task.isStart());
        advance(5000);
        assertEquals(4, task.runs);
    }

    @Test
    public void stopsByItselfAfterRepeatCount() {
        // With a delay of 0 the task runs at once and again at 1000 ms. With a repeat count of 2
        // no third run comes, and the task reports that it is not started.
        CountingTask task = new CountingTask(0, 1000, 2);
        task.start();
        advance(10000);
        assertEquals(2, task.runs);
        assertFalse(task.isStart());
    }

    @Test
    public void pauseHoldsAndStartResumesAtTheInterval() {
        CountingTask task = new CountingTask(0, 1000, 3);
        task.start();
        // The task runs at 0 and at 1000 ms, so two of its three runs are used.
        advance(1000);
        assertEquals(2, task.runs);

        task.pause();
        assertFalse(task.isStart());
        advance(5000);
        assertEquals(2, task.runs);

        // Resumed, the count so far holds: one run is left, after one interval.
        task.start();
        advance(999);
        assertEquals(2, task.runs);
        advance(1);
        assertEquals(3, task.runs);
        advance(5000);
        assertEquals(3, task.runs);
        assertFalse(task.isStart());
    }

    @Test
    public void newIntervalAppliesFromTheNextRun() {
        CountingTask task = new CountingTask(0, 1000, -1);
        task.start();
        // advance(0) lets the run queued with zero delay happen.
        advance(0);
        assertEquals(1, task.runs);
        task.setInterval(200);
        advance(1000);
        // The run already queued 1000 ms ahead comes first, then every 200 ms.
        assertEquals(2, task.runs);
        advance(400);
        // Runs at 1200 and 1400 ms bring the count to 4.
        assertEquals(4, task.runs);
        task.stop();
    }
}
