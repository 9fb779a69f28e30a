/*
 * Adds a red text label tagged MOCK_TAG to a RelativeLayout in an activity's window; a tap runs
 * the action of the strategy chosen by type. Type 1 anchors on rl_home_content and opens
 * Mock_MainDialog. Any other type anchors on the parent of fl_trip_content and opens
 * ChangeOrderStateDialog. The strategy is set before the view is built, because initView asks it
 * for the anchor, title and click action. hasMockedUI lets a caller check for an existing label,
 * since each construction adds another one.
 */
package mock.bmkp.app.mockorder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.cyverio.imlibrary.R;
import com.cyverio.imlibrary.utils.ToastUtils;

public class UIDelegate {
    public static final int TYPE_CHOOSE_MODE = 1;
    public static final int TYPE_CHANGE_ORDER = 2;
    public static final String MOCK_TAG = "Mock_UI";

    public IDelegateStrategy mDelegateStrategy;

    public UIDelegate(FragmentActivity activity, int type) {
        initDelegateStrategy(type);
        initView(activity.getSupportFragmentManager(), activity.getWindow().getDecorView());
    }

    public static boolean hasMockedUI(Activity activity) {
        return activity.getWindow().getDecorView().findViewWithTag(MOCK_TAG) != null;
    }

    private void initDelegateStrategy(int type) {
        // Only TYPE_CHOOSE_MODE gets ChooseModeStrategy; TYPE_CHANGE_ORDER and any other value,
        // such as 0, fall through to ChangeStateStrategy.
        if (TYPE_CHOOSE_MODE == type) {
            mDelegateStrategy = new ChooseModeStrategy();
        } else {
            mDelegateStrategy = new ChangeStateStrategy();
        }
    }

    private void initView(final FragmentManager fragmentManager, final View rootView) {
        try {
            RelativeLayout anchorParent = mDelegateStrategy.getAnchorParent(rootView);

            TextView tv = new TextView(rootView.getContext());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.leftMargin = 20;
            tv.setText(mDelegateStrategy.getTitle());
            tv.setPadding(12, 12, 12, 12);
            tv.setTextColor(rootView.getResources().getColor(R.color.red_btn_bg_color));
            // The tag is set before the label is attached; it is the value hasMockedUI searches
            // the decor view for.
            tv.setTag(MOCK_TAG);
            anchorParent.addView(tv, layoutParams);

            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener keeps the fragment manager and root view given at construction,
                    // so the dialog opens on that activity.
                    mDelegateStrategy.doAction(rootView.getContext(), fragmentManager);
                }
            });
        } catch (Exception e) {

            // A missing anchor id makes findViewById return null, and the following addView or
            // getParent throws; an anchor that is not a RelativeLayout fails on the cast. In
            // either case no label is added and only this error toast appears.
            ToastUtils.error(rootView.getContext(), "mock UI失败, 请检查anchor id");
        }
    }


    public interface IDelegateStrategy {
        RelativeLayout getAnchorParent(View rootView);

        void doAction(Context context, FragmentManager fragmentManager);

        String getTitle();
    }

    public static class ChooseModeStrategy implements IDelegateStrategy {
        @Override
        public RelativeLayout getAnchorParent(View rootView) {
            return (RelativeLayout) rootView.findViewById(com.cyverio.dfcxdriver.beta.R.id.rl_home_content);
        }

        @Override
        public void doAction(Context context, FragmentManager fragmentManager) {
            Mock_MainDialog.newInstance().show(fragmentManager, "");

        }

        @Override
        public String getTitle() {
            return "mock order";
        }
    }

    public static class ChangeStateStrategy implements IDelegateStrategy {
        @Override
        public RelativeLayout getAnchorParent(View rootView) {
            // The trip content view is used only to find its parent, which must be a
            // RelativeLayout.
            ViewGroup fl = (ViewGroup) rootView.findViewById(com.cyverio.dfcxdriver.beta.R.id.fl_trip_content);
            return (RelativeLayout) fl.getParent();
        }

        @Override
        public void doAction(Context context, FragmentManager fragmentManager) {
            ChangeOrderStateDialog.newInstance().show(fragmentManager, "");

        }

        @Override
        public String getTitle() {
            return "修改订单状态";
        }
    }
}
