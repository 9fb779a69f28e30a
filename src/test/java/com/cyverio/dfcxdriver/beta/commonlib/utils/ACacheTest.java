/*
 * Checks ACache expiry in real time. A value put with a 1-second lifetime can be read at once and
 * is gone after an 1100 ms sleep. A value put without a lifetime survives the sleep, and a key
 * that was never put reads as null.
 */
package com.cyverio.dfcxdriver.beta.commonlib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A sign-in slot is marked done for a set time (put with seconds), other entries stay. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ACacheTest {

    @Test
    public void timedEntryExpiresAndPlainEntryStays() throws InterruptedException {
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        cache.put("signed", "true", 1);
        cache.put("alarmTimes", "08:00;12:00");
        assertEquals("true", cache.getAsString("signed"));

        // Sleeps past the 1 s lifetime with a 100 ms margin. This is wall-clock time, not looper
        // time.
        Thread.sleep(1100);
        assertNull(cache.getAsString("signed"));
        assertEquals("08:00;12:00", cache.getAsString("alarmTimes"));
        assertNull(cache.getAsString("never"));
    }
}
