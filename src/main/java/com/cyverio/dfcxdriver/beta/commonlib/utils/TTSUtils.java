/*
 * Process-wide singleton that speaks order announcements and plays short local sounds. Each
 * speaking method checks isInitSuccess; when ready it stops current speech through closeTTS and
 * hands text to TTSPlayer, otherwise it calls init with the stored context and drops the text.
 * mOrderId records the order being announced: closeTTS resets it to -1, so the order methods set
 * it only after closeTTS. getOrderVoice and getAppointedOrderVoice build the text from string
 * resources and order fields, chosen by order mode and type.
 */
package com.cyverio.dfcxdriver.beta.commonlib.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.tts.client.TtsMode;
import com.cyverio.dfcxdriver.beta.commonlib.R;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;

import java.util.HashMap;
import java.util.Map;

public class TTSUtils {

    private TTSPlayer mTTSPlayer;
    private Context mContext;
    private SoundPool mSoundPool;
    private Map<String, Integer> mSoundMap;
    private long mOrderId;//朗读的order id

    private TTSUtils() {
        // Allows up to 10 simultaneous streams on the system audio stream; the map links
        // caller-chosen names to sound ids.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        mSoundMap = new HashMap<>();
    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and class initialization
     * makes that creation thread-safe.
     */
    private static class LazyHolder {
        private static final TTSUtils INSTANCE = new TTSUtils();
    }

    public static TTSUtils getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * Does nothing once speech is ready; otherwise stores the context and either rebuilds the
     * synthesizer inside the existing TTSPlayer or creates the first one. Later retries pass the
     * stored mContext, so the first call must supply a real context.
     */
    public void init(Context context) {
        if (isInitSuccess()) {
            return;
        }
        this.mContext = context;
        if (mTTSPlayer != null) {
            mTTSPlayer.release();
            mTTSPlayer.initialTts();
        } else {
            mTTSPlayer = new TTSPlayer(context);
        }
    }

    public void setOnlineMode() {
        if (mTTSPlayer != null) {
            mTTSPlayer.setTtsMode(TtsMode.ONLINE);
        }
    }

    /**
     * 语音服务是否初始化成功
     */
    public boolean isInitSuccess() {
        return mContext != null && mTTSPlayer != null && mTTSPlayer.isInitSuccess();
    }

    /**
     * 播放文本
     *
     * @return 未初始化时返回-9
     */
    public int playText(String text) {
        // -9 means not ready; the text is not queued, and the call only starts another init
        // attempt.
        if (isInitSuccess()) {
            closeTTS();
            return mTTSPlayer.playText(text, null);
        } else {
            init(mContext);
            return -9;
        }
    }

    /**
     * 播放文本
     **/
    public void playText(String text, TTSListener listener) {
        if (isInitSuccess()) {
            closeTTS();
            mTTSPlayer.playText(text, listener);
        } else {
            init(mContext);
        }
    }

    /**
     * 停止当前播报
     */
    public void closeTTS() {
        Log.e("zhangn", "TTSUtils : closeTTS==>isInitSuccess:" + isInitSuccess());
        if (isInitSuccess()) {
            // Cleared before stopping, so getPlayOrderId reports -1 after an announcement is
            // stopped.
            mOrderId = -1;
            mTTSPlayer.stop();
        } else {
            init(mContext);
        }
    }

    /**
     * 普通播放
     */
    public void playOrderText(NewOrder order) {
        if (isInitSuccess()) {
            closeTTS();
            // Set after closeTTS, because closeTTS resets it to -1.
            mOrderId = order.getId();
            mTTSPlayer.playText(getOrderVoice(order));
        } else {
            init(mContext);
        }
    }

    /**
     * 拼接语音
     */
    public String getOrderVoice(NewOrder order) {
        if (order == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Prefix: mode 0 gives shake for order type 5 and real-time otherwise, mode 10 gives
        // converge, and any other mode gives no prefix.
        if (order.getOrderMode() == 0) {
            if (order.getOrderType() == 5) {
                sb.append(mContext.getString(R.string.play_shake));
            } else {
                sb.append(mContext.getString(R.string.play_real_time));
            }
        } else if (order.getOrderMode() == 10) {
            sb.append(mContext.getString(R.string.play_converge));
        }

        // Type 5 reads only distance and start address; every other type adds destination and
        // estimated cost, plus the other fee when mode is 0 and the fee is non-null and not zero.
        if (order.getOrderType() == 5) {
            sb.append(mContext.getString(R.string.play_distance) + BigDecimalUtil.keepOneStr(order.getToStartDistance()) + mContext.getString(R.string.play_kilo));
            sb.append(mContext.getString(R.string.play_from) + order.getIStartAddress() + mContext.getString(R.string.play_go));
        } else {
            sb.append(mContext.getString(R.string.play_distance) + BigDecimalUtil.keepOneStr(order.getToStartDistance()) + mContext.getString(R.string.play_kilo));
            sb.append(mContext.getString(R.string.play_from) + order.getIStartAddress() + "，");
            sb.append(mContext.getString(R.string.play_to) + order.getIDestAddress() + "，");
            sb.append(mContext.getString(R.string.play_appointed_est_cost) + order.getEstCost() + mContext.getString(R.string.play_yuan));
            if (order.getOrderMode() == 0 && order.getOtherFee() != null && order.getOtherFee() != 0) {
                sb.append(mContext.getString(R.string.play_other_fee) + order.getOtherFee() + mContext.getString(R.string.play_yuan));
            }
        }
        return sb.toString();
    }

    public long getPlayOrderId() {
        return mOrderId;
    }

    /**
     * 预约订单
     */
    public void playAppointedOrder(NewOrder order, TTSListener listener) {
        if (isInitSuccess()) {
            closeTTS();
            mOrderId = order.getId();
            mTTSPlayer.playText(getAppointedOrderVoice(order), listener);
        } else {
            init(mContext);
        }
    }

    /**
     * 播放4,1,2,5,7,62,101的新单
     */
    public void playWycNewOrder(NewOrder order, TTSListener listener) {
        // A null order or an id of 0 or less is ignored entirely, with no init retry.
        if (order == null || order.getId() <= 0) {
            return;
        }

        String playText = "";
        // getIOrderType picks the template: 1, 2, 4, 5, 7 and 62 use getOrderVoice, 101 uses
        // getAppointedOrderVoice, and any other value leaves the text empty so nothing is played
        // or initialized.
        switch (order.getIOrderType()) {
            case 1:
            case 2:
            case 4:
            case 5:
            case 7:
            case 62:
                playText = getOrderVoice(order);
                break;
            case 101:
                playText = getAppointedOrderVoice(order);
                break;
        }

        if (playText != null && !"".equals(playText)) {
            if (isInitSuccess()) {
                closeTTS();
                mOrderId = order.getId();
                mTTSPlayer.playText(playText, listener);
            } else {
                init(mContext);
            }
        }
    }

    public void allocOrderSuccess(TTSListener listener) {
        String playText = mContext.getString(R.string.msg_come_new_order);
        if (isInitSuccess()) {
            closeTTS();
            mTTSPlayer.playText(playText, listener);
        } else {
            init(mContext);
        }

    }


    public String getAppointedOrderVoice(NewOrder order) {
        if (order == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();

        // Modes 1, 3 and 4 each add their own label; other modes start directly with the distance.
        if (order.getOrderMode() == 1) {
            sb.append(mContext.getString(R.string.play_appointed));
        }
        if (order.getOrderMode() == 3) {
            sb.append("接机，");
        }
        if (order.getOrderMode() == 4) {
            sb.append("送机，");
        }
        sb.append(mContext.getString(R.string.play_appointed_distance) + BigDecimalUtil.keepOneStr(order.getToStartDistance()) + mContext.getString(R.string.play_kilo));
        sb.append(TimeUtil.formatShortDate(order.getAppointedTime()) + "，");
        sb.append(mContext.getString(R.string.play_from) + order.getIStartAddress() + "，");
        sb.append(mContext.getString(R.string.play_to) + order.getIDestAddress() + "，");
        sb.append(mContext.getString(R.string.play_appointed_est_cost) + BigDecimalUtil.keepTwoStr(order.getEstCost()) + mContext.getString(R.string.play_yuan));
        // Here the other fee is read only when strictly positive, while getOrderVoice reads any
        // non-zero value; both amounts go through keepTwoStr.
        if (order.getOtherFee() != null && order.getOtherFee() > 0) {
            sb.append(mContext.getString(R.string.play_other_fee) + BigDecimalUtil.keepTwoStr(order.getOtherFee()) + mContext.getString(R.string.play_yuan));
        }
        return sb.toString();
    }


    /**
     * 状态为3时播报到达目的地
     */
    public void playArriveEndAddress(double tips, String address, int state) {
        if (isInitSuccess()) {
            // Only state 3 is announced; other states do nothing even when ready.
            if (state == 3) {
                closeTTS();
                mTTSPlayer.playText(mContext.getString(R.string.play_arrive_des) + address);
            }
        } else {
            init(mContext);
        }
    }


    //******************************播放本地音频**************************************

    public void playLocalVoice(String name) {
        // The name must have been registered by initScanVoice; an unknown name unboxes null and
        // throws NullPointerException. Plays at full left and right volume, priority 0, no loop,
        // normal rate.
        int msound = mSoundMap.get(name);
        mSoundPool.play(msound, 1, 1, 0, 0, 1);
    }

    public void initScanVoice(String name, int resId) {
        // SoundPool.load is asynchronous, so a play right after registering may be silent until
        // loading finishes; it reads mContext, so init must run first.
        int msound = mSoundPool.load(mContext, resId, 1);
        mSoundMap.put(name, msound);
    }

    private String toReadPhone(String phone) {
        // Keeps the characters from index 7 on and puts a space before, between and after each
        // one, so "13812345678" becomes " 5 6 7 8 "; a non-empty value shorter than 7 characters
        // throws.
        return !TextUtils.isEmpty(phone) ? phone.substring(7).replaceAll("", " ") : "";
    }
}
