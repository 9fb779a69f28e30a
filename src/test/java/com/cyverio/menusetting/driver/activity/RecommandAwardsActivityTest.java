/*
 * Checks the referral screen's share and rule actions. A share target is registered with the
 * package manager for text/plain ACTION_SEND, so the share click has an activity to resolve to.
 * The first fragment's view is polled until tv_no_share is gone. The share intent and then the
 * rule intent are read from the application's queue of started activities. The share text must end
 * with the award query for the signed-in driver's id, and the rule extra must carry the rule text.
 */
package com.cyverio.menusetting.driver.activity;

import static com.cyverio.dfcxdriver.beta.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.view.View;

import com.cyverio.dfcxdriver.beta.AppTestSupport;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.menusetting.driver.R;
import com.cyverio.standin.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Recommending passengers: the award's share link goes to WeChat, and the rule opens. */
@RunWith(RobolectricTestRunner.class)
public class RecommandAwardsActivityTest {

    @Test
    public void theReferralLinkIsSharedAndTheRuleShown() throws Exception {
        StandInServer server = AppTestSupport.startServer();
        Driver driver = AppTestSupport.signIn(server, "13900000030");
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ShareActivity");
        // Robolectric's package manager starts with no other apps installed. Without this activity
        // and the filter below, the share intent would resolve to nothing.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(wechat);
        IntentFilter shares = new IntentFilter(Intent.ACTION_SEND, "text/plain");
        shares.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(wechat, shares);
        RecommandAwardsActivity screen = Robolectric.setupActivity(RecommandAwardsActivity.class);
        View page = screen.fragments.get(0).getView();
        // tv_no_share turning GONE is taken as the sign that the award has loaded.
        idleUntil("the award", () -> page.findViewById(R.id.tv_no_share).getVisibility() == View.GONE);

        page.findViewById(R.id.tv_share_wechat).performClick();
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        // Only the suffix is checked, so the base URL the server returns does not matter. The
        // driver id comes from the same signIn call.
        assertTrue(text, text.endsWith("?awardId=3&driverId=" + driver.getId() + "&type=3"));

        page.findViewById(R.id.tv_detailrule).performClick();
        Intent rule = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RecommandRuleActivity.class.getName(), rule.getComponent().getClassName());
        assertEquals("每成功推荐一位乘客完成首单，奖励10元", rule.getStringExtra("_rule_url"));
    }
}
