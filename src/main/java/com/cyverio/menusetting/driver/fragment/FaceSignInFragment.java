/*
 * Lets a driver sign in by face during time slots read from a cache. A one-second timer re-checks
 * whether the current time falls in a slot, and location updates from the application mark the
 * driver on the map and decide whether sign-in is allowed. The sign-in button opens a liveness
 * screen. Its result arrives as a LivenessEvent, which is turned into a multipart upload for
 * signIn. A successful sign-in, or a server status of 2, caches a key made from today's date and
 * the slot for 14400 seconds, and that key switches the button to signed in. onStart and onStop
 * start and stop the listener and the timer.
 */
package com.cyverio.menusetting.driver.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseFragment;
import com.cyverio.dfcxdriver.beta.commonlib.base.ILocationObserver;
import com.cyverio.dfcxdriver.beta.commonlib.event.LivenessEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.LocToggleEvent;
import com.cyverio.dfcxdriver.beta.commonlib.model.CommonLocation;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ACache;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ARouterUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.dfcxdriver.beta.commonlib.widget.LookForView;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.dfcxdriver.beta.map.CommonMapFragment;
import com.cyverio.dfcxdriver.beta.map.utils.MarkerMoveUtil;
import com.cyverio.menusetting.driver.R;
import com.cyverio.menusetting.driver.activity.CheckPosActivity;
import com.cyverio.menusetting.driver.model.SignInTime;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class FaceSignInFragment extends BaseFragment implements View.OnClickListener, ILocationObserver {

    private Button btnSignIn;
    private TextView tvSignInTime;
    private CommonMapFragment mapFragment;
    private TextView tvSignInTip, tvSignIn, tvCurrentTime;

    private LookForView lookForView;
    private Drawable hadSignInDrawable;
    private Driver mDriver;
    private String mAddress;
    private Marker mDriverMarker;
    private LatLng mDriverLatLng;
    private boolean needRefreshSignInTime = false;
    /**
     * Created in onStart, then cancelled and cleared in onStop, so each start gets a new
     * one-second ticker.
     */
    private Timer timer;
    /**
     * Formats the live clock text. It is used only inside the timer's runOnUiThread callback.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
    /**
     * Slots parsed from the JSON cached under "signTimeSection". When there is no cached entry
     * this stays null, and no sign-in check runs.
     */
    private List<SignInTime> list;
    /**
     * Key for the slot that contains the current time: the yyyy-MM-dd date directly followed by
     * start, dash and end, for example the date then "08:00-09:00". It is empty when no slot
     * matches.
     */
    private String currentSignInTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_face_sign_in, container, false);
        initView(rootView);
        return rootView;
    }

    /**
     * Set false before the first query and never reset, so the server status is fetched at most
     * once per fragment instance, although initData is called on every tick.
     */
    private boolean needLoadSignState = true;

    /**
     * Queries the server only when a slot is active. A signStatus of 2 caches the slot key for
     * 14400 seconds (4 hours), and the next tick turns that into state 1. Errors and failures only
     * close the progress dialog, and because the flag is already cleared the query is not retried.
     */
    private void initData() {
        if (!TextUtils.isEmpty(currentSignInTime) && needLoadSignState) {
            needLoadSignState = false;
            showProgressDialog("获取数据中...");
            getApi().initData(getPreferenceHelper().getToken(), new CallbackHandler() {
                @Override
                public void onSuccess(JSONObject object) {
                    super.onSuccess(object);
                    dismissProgressDialog();
                    int signState = object.optInt("signStatus");
                    if (signState == 2) {
                        ACache.get(getBaseActivity()).put(currentSignInTime, "true", 14400);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(Throwable t) {
                    super.onFailure(t);
                    dismissProgressDialog();
                }
            });
        }
    }

    private void initView(View view) {
        tvSignInTime = (TextView) view.findViewById(R.id.tv_sign_in_time);
        tvSignInTime.setOnClickListener(this);
        btnSignIn = (Button) view.findViewById(R.id.btn_sign_in);
        btnSignIn.setOnClickListener(this);

        tvSignInTip = (TextView) view.findViewById(R.id.tv_sign_in_tip);
        tvSignIn = (TextView) view.findViewById(R.id.tv_sign_in);
        tvCurrentTime = (TextView) view.findViewById(R.id.tv_current_time);

        lookForView = new LookForView(getBaseActivity());
        hadSignInDrawable = getResources().getDrawable(R.drawable.face_ic_sign_in_complete);
        // setCompoundDrawables in setSignInBtnState draws a drawable only when its bounds are set,
        // so the bounds are fixed here to its intrinsic size.
        hadSignInDrawable.setBounds(0, 0, hadSignInDrawable.getIntrinsicWidth(), hadSignInDrawable.getIntrinsicHeight());

        // The driver is loaded once here and later supplies the phone and name fields of the
        // upload.
        mDriver = getDbHelper().getDriver();

        mapFragment = (CommonMapFragment) getChildFragmentManager()
            .findFragmentById(R.id.map_fragment);

        // The map is display-only, so the user cannot pan it away from the driver marker.
        mapFragment.setAllGesturesEnabled(false);
        //获取签到时间段
        list = new Gson().fromJson(ACache.get(getBaseActivity()).getAsString("signTimeSection"),
            new TypeToken<List<SignInTime>>() {
            }.getType());
        // Runs only when the cached slot list is present; the per-second timer checks list for
        // null before calling again.
        if (list != null) handleSignInState();
    }

    /**
     * Rebuilds the sign-in state from the slot list on every tick. If any slot contains the
     * current time, the state is 0 when a location is known and -2 when it is not; otherwise it is
     * -1. The method then rewrites the slot text, stores the start times under "alarmTimes", and
     * switches to state 1 when the current slot key is cached. For example, slots 08:00-09:00 and
     * 13:00-14:00 give "08:00;13:00;" and "08:00-09:00;13:00-14:00;".
     */
    private void handleSignInState() {
        currentSignInTime = "";
        boolean needSignIn = false;
        StringBuilder alarmTimeStringBuilder = new StringBuilder();
        StringBuilder signInTimeStringBuilder = new StringBuilder();
        for (SignInTime s : list) {
            // If several slots contain the current time, the last one in the list sets the key.
            if (isBelong(s.getStartTime(), s.getEndTime())) {
                currentSignInTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + s.getStartTime() + "-" + s.getEndTime();
                needSignIn = true;
            }
            alarmTimeStringBuilder.append(s.getStartTime() + ";");
            signInTimeStringBuilder.append(s.getStartTime() + "-" + s.getEndTime() + ";");
        }
        if (needSignIn) {
            if (mDriverLatLng != null) {
                setSignInBtnState(0);
            } else {
                setSignInBtnState(-2);
            }
        } else {
            setSignInBtnState(-1);
        }
        // getString and the cache below need an attached fragment, so these steps stop when the
        // fragment is detached. The button state above is still set.
        if (!isAdded()) return;
        tvSignInTime.setText(String.format(getString(R.string.face_sign_in_time)
            , signInTimeStringBuilder.toString()));
        ACache.get(getBaseActivity()).put("alarmTimes", alarmTimeStringBuilder.toString());
        // A non-empty cached value under the current slot key means this slot is already signed,
        // and it overrides state 0 or -2.
        if (!TextUtils.isEmpty(currentSignInTime) && !TextUtils.isEmpty(ACache.get(getBaseActivity()).getAsString(currentSignInTime))) {
            setSignInBtnState(1);
        }
        initData();
    }

    /**
     * Compares time of day only. The current time is formatted and re-parsed as HH:mm:ss, so its
     * date part matches the default date of the HH:mm-parsed slot bounds. If a parse fails, that
     * Date stays null and is passed on to AndyUtils.belongCalendar.
     */
    public boolean isBelong(String startTime, String endTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm:ss");
        Date nowTime = null, startTimes = null, endTimes = null;
        try {
            nowTime = sdf1.parse(sdf1.format(new Date()));
            startTimes = sdf.parse(startTime);
            endTimes = sdf.parse(endTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return AndyUtils.belongCalendar(nowTime, startTimes, endTimes);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Needs a location fix. The liveness setting from preferences and the driver's phone go to
        // the liveness screen, which is opened by its route.
        if (id == R.id.btn_sign_in) {
            if (mDriverLatLng != null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isLiveness", getPreferenceHelper().getRiskFaceSigninLiveness());
                bundle.putString("phone", getDbHelper().getDriver().getPhone());
                ARouterUtils.startActivity(getBaseActivity(), "/NewDriver/LivenessActivity",
                    true, bundle, R.anim.slide_in_right, R.anim.slide_out_left);
            } else
                ToastUtils.error("还没有定位成功");
        } else if (id == R.id.tv_sign_in_time) {
            if (needRefreshSignInTime) {
                needRefreshSignInTime = false;
                showProgressDialog(getString(R.string.face_sign_in_time_loading_toast));
            }
        }
    }

    /**
     * Posts the form with the stored token. On success it marks the slot signed and caches the
     * slot key for 14400 seconds, so later ticks keep state 1. Error codes below 20000 map to
     * specific face-detection messages for the listed negative codes, or to a common one. Codes of
     * 20000 and above show a general sign-in failure.
     */
    private void signIn(MultipartBody multipartBody) {
        showProgressDialog(getString(R.string.face_sign_in_loading_toast));
        getApi().signIn(getPreferenceHelper().getToken(), multipartBody, new CallbackHandler() {
            @Override
            public void onSuccess(JSONObject object) {
                super.onSuccess(object);
                dismissProgressDialog();
                ToastUtils.success(R.string.face_sign_in_success);
                setSignInBtnState(1);
                ACache.get(getBaseActivity()).put(currentSignInTime, "true", 14400);
            }

            @Override
            public void onError(int errno, String errmsg) {
                super.onError(errno, errmsg);
                dismissProgressDialog();
                if (errno < 20000) {
                    if (errno == -1101) {
                        ToastUtils.error(getString(R.string.toast_face_detect_error_1101));
                    } else if (errno==-1305){
                        ToastUtils.error(getString(R.string.toast_face_detect_error_1305));
                    } else if (errno == -5001) {
                        ToastUtils.error(getString(R.string.toast_face_detect_error_5001));
                    } else if (errno == -5002) {
                        ToastUtils.error(getString(R.string.toast_face_detect_error_5002));
                    } else if (errno == -5007) {
                        ToastUtils.error(getString(R.string.toast_face_detect_error_5007));
                    } else if (errno == -5008) {
                        ToastUtils.error(getString(R.string.toast_face_detect_error_5008));
                    } else if (errno == -5012) {
                        ToastUtils.error(getString(R.string.toast_face_detect_error_5012));
                    } else if (errno == -5013) {
                        ToastUtils.error(getString(R.string.toast_face_detect_error_5013));
                    } else {
                        ToastUtils.error(getString(R.string.toast_face_detect_error_common));
                    }
                } else {
                    ToastUtils.error(getString(R.string.toast_signin_fail));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                dismissProgressDialog();
                ToastUtils.error(R.string.face_sign_in_failed);
            }
        });
    }

    /**
     * Handles the liveness screen's result. It builds a FORM multipart body from the driver's
     * phone and name, the last address, the live-check flag ("1" or "-1"), an optional mouseCode,
     * and the last coordinates, then adds the media files and calls signIn.
     */
    public void onEventMainThread(LivenessEvent event) {
        EventUtil.removeEvent(event);
        File videoFile = new File(event.video);
        File imageFile = new File(String.valueOf(event.img));
        // The upload starts if the image exists, and for a live check the video too. A live check
        // attaches the video part as well as the image.
        if (imageFile.exists() && (!event.isLiveCheck || videoFile.exists())) {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.addFormDataPart("phone", mDriver.getPhone());
            builder.addFormDataPart("name", mDriver.getName());
            builder.addFormDataPart("address", mAddress);
            builder.addFormDataPart("isLiveCheck", event.isLiveCheck ? "1" : "-1");
            if (!TextUtils.isEmpty(event.mouseCode))
                builder.addFormDataPart("mouseCode", event.mouseCode);
            builder.addFormDataPart("lat", String.valueOf(mDriverLatLng.latitude));
            builder.addFormDataPart("lng", String.valueOf(mDriverLatLng.longitude));
            MediaType pictureType = MediaType.parse("image/jpeg");
            MediaType videoType = MediaType.parse("video/*");
            // Both branches attach the image as a JPEG "img" part. Only a live check also adds the
            // "video" part, with a wildcard video type.
            if (event.isLiveCheck) {
                RequestBody pictureBody = RequestBody.create(pictureType, imageFile);
                builder.addFormDataPart("img", imageFile.getName(), pictureBody);
                RequestBody videoBody = RequestBody.create(videoType, videoFile);
                builder.addFormDataPart("video", videoFile.getName(), videoBody);//上传内容
            } else {
                RequestBody pictureBody = RequestBody.create(pictureType, imageFile);
                builder.addFormDataPart("img", imageFile.getName(), pictureBody);
            }
            builder.setType(MultipartBody.FORM);
            signIn(builder.build());
        } else {
            ToastUtils.info(R.string.toast_media_record_fail);
        }
    }

    /**
     * Creates the marker on the first fix and moves it on later fixes, then centres the camera at
     * zoom 15.5 and shows the address in an info window. An empty address becomes a placeholder
     * string, which is also what the upload sends.
     */
    private void markerDriver(LatLng location, String formatAddress, String address) {
        // Locks on the CheckPosActivity class object, so this block runs one thread at a time with
        // any other code that holds the same lock.
        synchronized (CheckPosActivity.class) {
            if (location == null) return;
            if (TextUtils.isEmpty(address)) address = getString(R.string.text_get_loc);
            mAddress = address;
            if (mDriverMarker == null) {
                MarkerOptions options = new MarkerOptions()
                    .position(location)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.face_sign_in_map_location))
                    .anchor(0.5f, 0.5f)
                    .zIndex(7);
                mDriverMarker = mapFragment.addMarker(options);
            } else {
                // Moves the existing marker from its old position to the new one, then sets the
                // final position directly.
                MarkerMoveUtil.moverMarker(mDriverMarker, mDriverMarker.getPosition(), location);
                mDriverMarker.setPosition(location);
            }
            mapFragment.animateCameraToLatLng(location, 15.5f);
            lookForView.setText(String.format(getString(R.string.face_sign_in_location), address));
            int height = mDriverMarker.getIcon().getBitmap().getHeight();
            // The offset is minus half the icon height, so a 60 px icon gives -30. With the 0.5
            // vertical anchor this matches the icon's top edge.
            int offset = -height / 2;
            mapFragment.showInfoWindow(lookForView, mDriverMarker, offset);
        }
    }

    /**
     * Maps a state code to the views. 0 enables the button. -1 (no active slot) and -2 (no
     * location) disable it and show different tips. 1 disables it, hides the clock and puts the
     * completed icon above the label. Any other code leaves the views unchanged.
     */
    private void setSignInBtnState(int signInState) {
        switch (signInState) {
            case 0://可以打卡
                btnSignIn.setEnabled(true);
                tvCurrentTime.setVisibility(View.VISIBLE);
                tvSignIn.setCompoundDrawables(null, null, null, null);
                tvSignIn.setText(R.string.text_face_sign_in);
                tvSignInTip.setText(R.string.text_face_sign_in_tip);
                break;
            case -1://不需要打卡
                btnSignIn.setEnabled(false);
                tvCurrentTime.setVisibility(View.VISIBLE);
                tvSignIn.setCompoundDrawables(null, null, null, null);
                tvSignIn.setText(R.string.text_face_can_not_sign_in);
                tvSignInTip.setText(R.string.text_face_can_not_sign_in_tip);
                break;
            case -2://没有定位点
                btnSignIn.setEnabled(false);
                tvCurrentTime.setVisibility(View.VISIBLE);
                tvSignIn.setCompoundDrawables(null, null, null, null);
                tvSignIn.setText(R.string.text_face_can_not_sign_in);
                tvSignInTip.setText(R.string.text_face_can_not_sign_in_gps_tip);
                break;
            case 1://已经打卡
                btnSignIn.setEnabled(false);
                tvCurrentTime.setVisibility(View.GONE);
                tvSignIn.setCompoundDrawables(null, hadSignInDrawable, null, null);
                tvSignIn.setText(R.string.text_face_had_sign_in);
                tvSignInTip.setText(R.string.text_face_had_sign_in_tip);
                break;
        }
    }

    /**
     * Starts location updates and, for a driver who is not working, sends a toggle-on event. It
     * also starts a timer that fires at once and then every 1000 ms. Each tick moves to the UI
     * thread to update the clock and, when slots exist and the fragment is attached, re-runs
     * handleSignInState.
     */
    @Override
    public void onStart() {
        super.onStart();
        startListenLocation();
        if (mDriver!=null&&!mDriver.isWork())
            EventUtil.sendNormalEvent(new LocToggleEvent(true));
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // getBaseActivity can be null once the fragment is detached, and that tick is then
                // skipped.
                if (getBaseActivity() != null)
                    getBaseActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvCurrentTime.setText(sdf.format(new Date()));
                            if (list!=null&&isAdded()){
                                handleSignInState();
                            }
                        }
                    });
            }
        }, 0, 1000);
    }

    @Override
    public void onStop() {
        super.onStop();
        stopListenLocation();
        if (mDriver!=null&&!mDriver.isWork())
            EventUtil.sendNormalEvent(new LocToggleEvent(false));
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void startListenLocation() {
        BaseApplication.getInstance().addLocationObserver(this);
    }

    private void stopListenLocation() {
        BaseApplication.getInstance().removeLocationObserver(this);
    }

    /**
     * Each fix replaces mDriverLatLng. The next tick uses it to choose between states 0 and -2,
     * and the upload sends it as lat and lng.
     */
    @Override
    public void onReceiveLocation(CommonLocation commonLocation) {
        mDriverLatLng = new LatLng(commonLocation.getLatitude(), commonLocation.getLongitude());
        markerDriver(mDriverLatLng, commonLocation.getFormatAddress(), commonLocation.getAddress());
    }
}
