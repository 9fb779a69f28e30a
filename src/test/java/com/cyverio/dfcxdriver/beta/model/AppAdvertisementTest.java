/*
 * Checks the splash-ad rule through canShowAd, which is given the ad shown last, or null, and a
 * freshly parsed ad.
 */
package com.cyverio.dfcxdriver.beta.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

/** Whether the splash shows its ad: valid now, and at most `frequency` showings a day. */
public class AppAdvertisementTest {

    /**
     * Builds the ad as Gson parses it from JSON, setting id, status, start and end times in
     * milliseconds and the daily frequency.
     */
    private static AppAdvertisement ad(int id, int status, long start, long end, int frequency) {
        return new Gson().fromJson("{\"id\":" + id + ",\"status\":" + status + ",\"startTime\":" + start
                + ",\"endTime\":" + end + ",\"frequency\":" + frequency + "}", AppAdvertisement.class);
    }

    @Test
    public void showsAValidAdUpToItsDailyFrequency() {
        long now = System.currentTimeMillis();
        assertFalse(AppAdvertisement.canShowAd(null, null));
        // Status 0 is refused even inside a valid time window, and a window that has ended is
        // refused too; frequency 0 passes with no limit.
        assertFalse("switched off", AppAdvertisement.canShowAd(null, ad(1, 0, now - 1000, now + 60000, 0)));
        assertFalse("over", AppAdvertisement.canShowAd(null, ad(1, 1, now - 60000, now - 1000, 0)));
        assertTrue("no limit", AppAdvertisement.canShowAd(null, ad(1, 1, now - 1000, now + 60000, 0)));

        AppAdvertisement shown = null;
        // Two rounds with id 7 and frequency 2 both pass, each handing the ad back as the one
        // shown; a third id 7 is refused, while id 8 starts its own count.
        for (int i = 0; i < 2; i++) {
            AppAdvertisement fresh = ad(7, 1, now - 1000, now + 60000, 2);
            assertTrue("showing " + (i + 1), AppAdvertisement.canShowAd(shown, fresh));
            shown = fresh;
        }
        assertFalse("a third showing today", AppAdvertisement.canShowAd(shown, ad(7, 1, now - 1000, now + 60000, 2)));
        assertTrue("another ad counts afresh", AppAdvertisement.canShowAd(shown, ad(8, 1, now - 1000, now + 60000, 2)));
    }
}
