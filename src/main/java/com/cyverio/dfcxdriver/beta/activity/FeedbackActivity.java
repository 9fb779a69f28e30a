/*
 * Lets a driver rate the owner of a finished order with one to five stars, optionally choosing
 * tags that describe the trip. onCreate reads the order and owner from the launching intent,
 * requests the tag groups from the server and attaches listeners. Moving the stars picks the tag
 * group for that score and rebuilds the tag layout, and each tag selection rewrites the
 * comma-joined feedback text. Pressing the submit button sends the rating and feedback. The shared
 * field from, which names the launching screen, decides whether a successful submit or a back
 * press just closes this screen or returns to HomeActivity.
 */
package com.cyverio.dfcxdriver.beta.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.base.ActionBarActivity;
import com.cyverio.dfcxdriver.beta.commonlib.event.RefreshOrdersEvent;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.NaviHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.OrderUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ViewGuard;
import com.cyverio.dfcxdriver.beta.commonlib.widget.CircularImageView;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.dfcxdriver.beta.greendao.NewOwner;
import com.cyverio.dfcxdriver.beta.model.EvaluationLabel;
import com.cyverio.dfcxdriver.beta.utills.ParseUtil;
import com.cyverio.menusetting.driver.activity.MyScheduleActvitiy;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Path under which the ARouter navigator can open this screen.
 */
@Route(path = "/NewDriver/FeedbackActivity")
public class FeedbackActivity extends ActionBarActivity{
    @BindView(R.id.iv_owner_portrait)
    CircularImageView ivOwnerPortrait;
    @BindView(R.id.tv_owner_name)
    TextView tvOwnerName;
    @BindView(R.id.tv_owner_rating)
    TextView tvOwnerRating;
    @BindView(R.id.ratingbar)
    RatingBar ratingbar;
    @BindView(R.id.flowlayout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.tv_feedback_function)
    TextView tvFeedbackFunction;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindString(R.string.text_title_flow5)
    String titleFeedback;

    /**
     * Simple class name of the launching screen, read from the "from" extra; compared against
     * other screens' class names in the back handlers and in FeedbackHandler.
     */
    private String from;
    private int type;
    private long orderId;
    /**
     * Derived from the order by OrderUtils in iniView and sent with the rating; stays 0 if no
     * branch in iniView matched.
     */
    private int appointType;
    /**
     * Set only by FeedbackHandler.onSuccess; goBack reads it to skip the "feedback later" toast.
     */
    private boolean hasComment;
    /**
     * Tag group currently shown; positions reported by the tag layout index into this list, so it
     * must be the same list the adapter was built from.
     */
    private List<EvaluationLabel> labelList;
    /**
     * Tag groups keyed "one" to "five" by star count, replaced wholesale when the tag request
     * succeeds.
     */
    private HashMap<String, List<EvaluationLabel>> allLabels = new HashMap<>();
    /**
     * Comma-joined names of the selected tags; reset to empty whenever the tag layout is rebuilt.
     */
    private String feedback;


    @OnClick(R.id.tv_feedback_function)
    public void click(View view) {

        // A rating of 0 means no star was chosen, so the request is not sent.
        if (ratingbar.getRating() == 0) {
            ToastUtils.warning(this.getString(R.string.text_feedback_rate_tip));
            return;
        }


        // Without a stored driver record the tap is ignored with no message and no progress
        // dialog.
        if (getDbHelper().getDriver() == null) {
            return;
        }
        showProgressDialog(getString(R.string.dialog_on_handle));
        // A null or empty feedback is sent as an empty string; the progress dialog stays until
        // FeedbackHandler responds.
        getApi().rating(getPreferenceHelper().getToken(), orderId, appointType, ratingbar.getRating(), TextUtils.isEmpty(feedback)?"":feedback, new FeedbackHandler());
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        initActionBar();
        iniView();
        // The tag request runs asynchronously. When it returns, its callback shows the tag group
        // for the current rating, or the "five" group if no star is set yet.
        getTagList();
        AndyUtils.setRatingBarParams(ratingbar, this, R.drawable.empty_star_feedback);

        ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                // Ratings map to buckets by upper bound, e.g. 3.5 falls in (3,4] and shows "four";
                // a rating of 0 lands in "one". If the chosen bucket is missing or empty, the
                // previous tags and feedback stay in place while only the heading text changes.
                if(rating <=1.0) {
                    tvFeedback.setText(getString(R.string.title_feedback1));

                    if(allLabels.size()>0 && allLabels.get("one")!=null && allLabels.get("one").size()>0) {
                        labelList = allLabels.get("one");
                        initFlowLayout();
                    }
                }
                else if(rating > 1.0 && rating <=2.0) {
                    tvFeedback.setText(getString(R.string.title_feedback2));

                    if(allLabels.size()>0 && allLabels.get("two")!=null && allLabels.get("two").size()>0) {
                        labelList = allLabels.get("two");
                        initFlowLayout();
                    }
                }
                else if(rating > 2.0 && rating <=3.0){
                    tvFeedback.setText(getString(R.string.title_feedback3));

                    if(allLabels.size()>0 && allLabels.get("three")!=null && allLabels.get("three").size()>0) {
                        labelList = allLabels.get("three");
                        initFlowLayout();
                    }
                }
                else if(rating > 3.0 && rating <=4.0){
                    tvFeedback.setText(getString(R.string.title_feedback4));

                    if(allLabels.size()>0 && allLabels.get("four")!=null && allLabels.get("four").size()>0) {
                        labelList = allLabels.get("four");
                        initFlowLayout();
                    }
                }
                else if(rating > 4.0 && rating <=5.0){
                    tvFeedback.setText(getString(R.string.title_feedback5));

                    if(allLabels.size()>0 && allLabels.get("five")!=null && allLabels.get("five").size()>0) {
                        labelList = allLabels.get("five");
                        initFlowLayout();
                    }
                }
            }
        });


        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                Iterator<Integer> selects = selectPosSet.iterator();
                // Feedback is rebuilt from the whole selection each time; e.g. positions {0,2}
                // with labels "A","B","C" give "A,C", in the set's iteration order.
                feedback = "";

                while (selects.hasNext()) {

                    if(TextUtils.isEmpty(feedback)) {
                        feedback += labelList.get(selects.next()).getName();
                    }else{
                        feedback += ("," + labelList.get(selects.next()).getName());
                    }
                }

                LogHelper.d("tag", "feedback: " + feedback);
                }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        NaviHelper.getInstance().replaceBDNaviActivity(this);
    }

    private void initActionBar() {
        setTitle(titleFeedback);
        setLeftLayout("", R.drawable.icon_back_white, -1, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // From the schedule screen the back icon just closes; otherwise it always shows
                // the "feedback later" toast and goes home, even after a successful submit, unlike
                // goBack.
                if(from.equals(MyScheduleActvitiy.class.getSimpleName())) {
                    finish();
                }else {
                    ToastUtils.info(getString(R.string.toast_feedback_later));
                    toHomeActivity();
                }
            }
        });
    }

    private void iniView() {
        ViewGuard.guard(tvFeedbackFunction);

        // The "from" extra drives every branch below; a value matching none of the three screens
        // leaves the header views unfilled and orderId at 0.
        from = getIntent().getStringExtra("from");
        type = getIntent().getIntExtra("appointType", 0);



        if (from.equals(MyScheduleActvitiy.class.getSimpleName())) {
            NewOrder order = (NewOrder) getIntent().getExtras().getSerializable("order");
            NewOwner owner = (NewOwner)getIntent().getExtras().getSerializable("owner");

            // Gender codes 0 and 1 use the default head drawable; any other code uses the women's
            // head as placeholder.
            int id  = R.drawable.user_head_women;
            if(owner.getIGender() ==1 || owner.getIGender() ==0)
                id = R.drawable.user_head;
            setPortraitImage(ivOwnerPortrait, owner.getPortrait(), id);
            tvOwnerName.setText(owner.getName());
            tvOwnerRating.setText(String.valueOf(owner.getRating()));
            orderId = order.getId();
            appointType = OrderUtils.getOrderAppointType(order);
        }
        else if (from.equals(SettlementConfirmationActivity.class.getSimpleName())) {
            NewOrder order = (NewOrder) getIntent().getExtras().getSerializable("order");
            NewOwner owner = (NewOwner)getIntent().getExtras().getSerializable("owner");
            // These two launch paths skip filling the header when either extra is missing.
            if(order!=null && owner!=null) {
                int id = R.drawable.user_head_women;
                if (owner.getIGender()==1 || owner.getIGender() == 0)
                    id = R.drawable.user_head;
                setPortraitImage(ivOwnerPortrait, owner.getPortrait(), id);
                tvOwnerName.setText(owner.getName());
                tvOwnerRating.setText(String.valueOf(owner.getRating()));
                orderId = order.getId();
                appointType = OrderUtils.getOrderAppointType(order);
            }
        }
        else if (from.equals(OrderDetailActivity.class.getSimpleName())) {
            NewOrder order = (NewOrder) getIntent().getExtras().getSerializable("order");
            NewOwner owner = (NewOwner)getIntent().getExtras().getSerializable("owner");
            if(order!=null && owner!=null) {
                int id = R.drawable.user_head_women;
                if (owner.getIGender()==1 || owner.getIGender() == 0)
                    id = R.drawable.user_head;
                setPortraitImage(ivOwnerPortrait, owner.getPortrait(), id);
                tvOwnerName.setText(owner.getName());
                tvOwnerRating.setText(String.valueOf(owner.getRating()));
                orderId = order.getId();
                appointType = OrderUtils.getOrderAppointType(order);
            }
        }

    }



    private void goBack() {
        // After a successful submit hasComment is true, so the reminder toast is skipped.
        if (!hasComment) {
            ToastUtils.info(getString(R.string.toast_feedback_later));
        }
        toHomeActivity();
    }

    private void getTagList() {
        // The result arrives in TagListCallBack, which fills allLabels.
        getApi().getTagList(getPreferenceHelper().getToken(), 10, 2, new TagListCallBack());
    }

    private void initFlowLayout() {

        if (mFlowLayout != null) {
            // Clears feedback because the new adapter starts with no selection, so tags from a
            // previous bucket are not sent.
            feedback = "";
            // Each label is inflated from R.layout.text and shows only its name.
            TagAdapter<EvaluationLabel> tagAdapter = new TagAdapter<EvaluationLabel>(labelList) {
                @Override
                public View getView(FlowLayout parent, int position, EvaluationLabel djTfLabelEntity) {
                    //如果label很多的话，最好用ViewHolder
                    TextView tv = (TextView) getLayoutInflater().inflate(R.layout.text, mFlowLayout, false);
                    tv.setText(djTfLabelEntity.getName());
                    return tv;
                }
            };
            mFlowLayout.setAdapter(tagAdapter);
        }
    }

    /**
     * Same thresholds as the rating listener, e.g. 2.5 gives "three"; anything above 4 gives
     * "five".
     */
    private String getBucketKey(float rating) {
        if (rating <= 1.0) return "one";
        if (rating <= 2.0) return "two";
        if (rating <= 3.0) return "three";
        if (rating <= 4.0) return "four";
        return "five";
    }

    private void toHomeActivity() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        // The slide animation applies to the transition just started; finishing removes this
        // screen from the back stack.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    class FeedbackHandler extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject response) {
            dismissProgressDialog();
            // Set before goBack runs so that it skips the reminder toast.
            hasComment = true;
            if (from.equals(MyScheduleActvitiy.class.getSimpleName())) {
                ToastUtils.success(FeedbackActivity.this.getString(R.string.toast_feedback_success));

                // Lets order lists elsewhere reload after the rating is stored.
                EventUtil.sendEvent(new RefreshOrdersEvent());
                finish();
            }
            else {
                ToastUtils.success(getString(R.string.toast_order_complete));
                goBack();
            }
        }

        @Override
        public void onError(int errorCode, String message) {
            super.onError(errorCode, message);
            // Dismissed here so a failed submit does not leave the dialog blocking the screen.
            dismissProgressDialog();
            ToastUtils.error(message);
        }
    }


    class TagListCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);

            try {
                // Replaces the whole map; a parse failure keeps the previous map and reports the
                // exception message.
                allLabels = ParseUtil.parseEvaluationLabelFromRating(response);

                float rating = ratingbar.getRating();
                // With no star set yet the "five" group is shown; otherwise the group for the
                // current rating, so a rating chosen before the response arrives is respected.
                String key = rating > 0 ? getBucketKey(rating) : "five";
                if(allLabels.size()>0 && allLabels.get(key)!=null && allLabels.get(key).size()>0) {
                    labelList = allLabels.get(key);
                    initFlowLayout();
                }

            } catch (JSONException e) {
                LogHelper.e("tag", e.getMessage());
                ToastUtils.error(e.getMessage());
            }
        }

        @Override
        public void onError(int errorCode, String message) {
            super.onError(errorCode, message);
            ToastUtils.error(message);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
        }
    }

    @Override
    protected void onDestroy() {
        // Closes any dialog still shown by a pending submit before the window goes away.
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Mirrors the back icon, except that the non-schedule path goes through goBack, which
        // shows the toast only when no rating was submitted.
        if(from.equals(MyScheduleActvitiy.class.getSimpleName())) {
            finish();
        }else {
            goBack();
        }
    }
}
