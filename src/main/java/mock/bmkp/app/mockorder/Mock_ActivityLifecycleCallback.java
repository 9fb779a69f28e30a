package mock.bmkp.app.mockorder;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.cyverio.dfcxdriver.beta.activity.HomeActivity;
import com.cyverio.dfcxdriver.beta.activity.order.BaseTripActivity;

/**
 * Attaches the mock-order tool while MockConfig.MOCK_ON_OFF is on: the home screen gets the
 * "mock order" label that opens Mock_MainDialog; a trip screen, once a mock order is running, gets
 * the label that opens ChangeOrderStateDialog and has its order presenter swapped for the mock
 * one. Each screen is attached once, after it is resumed and laid out.
 */
public class Mock_ActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityResumed(final Activity activity) {
        // The home page's content (a pager page) is only there after the window's first layout,
        // so the label is added once that layout has run.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                attach(activity);
            }
        });
    }

    private void attach(Activity activity) {
        if (!MockConfig.MOCK_ON_OFF || activity.isFinishing() || UIDelegate.hasMockedUI(activity)) {
            return;
        }
        if (activity instanceof HomeActivity) {
            new UIDelegate((HomeActivity) activity, UIDelegate.TYPE_CHOOSE_MODE);
        } else if (activity instanceof BaseTripActivity && MockConfig.inMockState()) {
            new UIDelegate((BaseTripActivity) activity, UIDelegate.TYPE_CHANGE_ORDER);
            MockManager.setPresenterImplByReflect((BaseTripActivity) activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
