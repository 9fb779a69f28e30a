/*
 * A chat input bar that switches its bottom area between a text field with keyboard, a
 * hold-to-talk voice button and a list of quick phrases. Every send, recording and phrase change
 * is handed to an IChatInputView set through setChatInputView. Clicks and focus changes go through
 * updateView, which first undoes the current mode's view changes in leavingCurrentState and then
 * applies the new mode's. Voice touches arrive from VoiceTextView in voiceBtnTouchListener, which
 * drives a once-per-second timer on mHandler that ends and sends a recording after 60 ticks.
 * setChatInputView must be called before setDefaultQuickMessage, or the phrase list stays empty.
 */
package com.cyverio.imlibrary.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.cyverio.imlibrary.R;
import com.cyverio.imlibrary.adapter.WordsAdapter;
import com.cyverio.imlibrary.utils.ToastUtils;
import com.cyverio.imlibrary.view.IChatInputView;

import java.util.ArrayList;
import java.util.List;

public class ChatInput extends RelativeLayout implements TextWatcher, View.OnClickListener {
    /**
     * Ticks left below which the countdown is reported; with MAX_TIME 60 it is first reported on
     * tick 51.
     */
    private final int LIMIT_TIME = 10;
    /**
     * The first tick runs at once and each next one INTERVAL_TIME later, so the cut-off comes on
     * tick 61, about 60 seconds after the press.
     */
    private final int MAX_TIME = 60;
    private final long INTERVAL_TIME = 1000L;
    private int mRecordTime;
    /**
     * Built without a looper argument, so it is bound to the looper of the thread that constructs
     * the view, and the timer runs there.
     */
    private Handler mHandler = new Handler();
    private boolean isRecording = false;
    /**
     * Set when recordTime has ended the recording itself, so the later finger release does not end
     * it a second time.
     */
    private boolean isTimeOut = false;
    /** 底部展开状态：默认初始状态为空 */
    public enum InputMode {TEXT, VOICE, EMOTICON, MORE, VIDEO, WORDS, NONE}
    /**
     * NONE until the first switch; entering NONE, EMOTICON, MORE or VIDEO only runs
     * leavingCurrentState and shows nothing new.
     */
    private InputMode inputMode = InputMode.NONE;
    private View rootView;
    /** 录音按钮与键盘显示切换按钮 */
    private ImageButton btnVoice, btnKeyboard;

    private LinearLayout textPanel;
    private VoiceTextView voicePanel;
    /** 发送按钮与输入框 */
    private TextView btnSend;
    private EditText editText;
    /**
     * True while the text field is non-empty; setSendBtn turns it into the send button's
     * clickability and background.
     */
    private boolean isSendVisible;

    /** 常用语相关控件*/
    protected ImageButton ibKeyboard, ibWords;
    protected LinearLayout wordsPanel;
    protected ListView lvWords;
    /**
     * Order is user phrases, then defaultWords, then one add entry at the end; the index checks in
     * the click listeners and syncQuickMessage rely on this order.
     */
    private List<String> wordList = new ArrayList<>();
    private Context mContext;
    protected WordsAdapter adapter;

    /** 外部依赖的view */
    protected FragmentActivity mActivity;
    private IChatInputView mChatInputView;

    /** 软键盘管理类 */
    private InputMethodManager mInputManager;

    private float startY;
    private boolean isHoldVoiceBtn;
    /**
     * Vertical drag in pixels past which a held voice press turns into cancel. It is taken from
     * rootView's height on a switch to VOICE while it is still 0; while it stays 0, any vertical
     * movement counts as cancel.
     */
    public float rootTop;
    private boolean isCancelSendVoice;

    /**
     * Counts one tick and re-posts itself only if recordTime did not stop the recording on
     * timeout; the second isRecording check keeps a stopped timer from being re-armed.
     */
    private Runnable mRecordRunnable = new Runnable() {
        @Override
        public void run() {
            if (isRecording) {
                recordTime();
                if (isRecording)
                    mHandler.postDelayed(this, INTERVAL_TIME);
            }
        }
    };

    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        // Inflates into this RelativeLayout, so initView can find the children by id.
        LayoutInflater.from(context).inflate(R.layout.view_chat_input, this);

        initView();

        initSoftInput();
    }

    /** 初始化控件*/
    private void initView() {
        rootView = findViewById(R.id.root_view);

        textPanel = (LinearLayout) findViewById(R.id.text_panel);
        btnSend = (TextView) findViewById(R.id.btn_send);
        btnSend.setOnClickListener(this);

        btnVoice = (ImageButton) findViewById(R.id.btn_voice);
        btnVoice.setOnClickListener(this);

        // isSendVisible is still false at this point, so the send button starts disabled and not
        // clickable.
        setSendBtn();

        btnKeyboard = (ImageButton) findViewById(R.id.btn_keyboard);
        btnKeyboard.setOnClickListener(this);

        voicePanel = (VoiceTextView) findViewById(R.id.voice_panel);
        voicePanel.setVoiceOnTouchListener(voiceBtnTouchListener);
        editText = (EditText) this.findViewById(R.id.input);
        editText.addTextChangedListener(this);
        editText.setOnClickListener(this);
        // Focusing the field by any means switches to TEXT; losing focus does nothing here.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    updateView(InputMode.TEXT);
                }
            }
        });

        isSendVisible = editText.getText().length() != 0;

        ibWords = (ImageButton) this.findViewById(R.id.ib_words);
        ibWords.setOnClickListener(this);

        wordsPanel = (LinearLayout) this.findViewById(R.id.words_panel);
        ibKeyboard = (ImageButton) this.findViewById(R.id.ib_keyboard);
        ibKeyboard.setOnClickListener(this);

        lvWords = (ListView) this.findViewById(R.id.lv_words);
        adapter = new WordsAdapter(mContext, wordList);
        lvWords.setAdapter(adapter);
        lvWords.setOnItemClickListener(wordsOnItemClickListener);
        lvWords.setOnItemLongClickListener(onItemLongClickListener);
    }

    /** 初始化软键盘管理类*/
    private void initSoftInput() {
        // The view's context must be a FragmentActivity; any other context makes this cast throw
        // during construction.
        mActivity = (FragmentActivity) this.getContext();
        mInputManager = (InputMethodManager) this.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** 添加常用语 */
    private void showAddQuickMessage() {
        // On confirm, the phrase is tried at the front of wordList and taken out again if
        // syncQuickMessage rejects the list.
        final AlertDialog addDialog = new AlertDialog.Builder(mContext,
                R.style.Dialog).create();
        View view = View.inflate(mContext, R.layout.view_add_quick_message, null);
        final EditText etWords = (EditText) view.findViewById(R.id.et_words);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);

        tvCancel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                addDialog.dismiss();
            }
        });

        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text1 = etWords.getText().toString().trim();
                // Blank or whitespace-only input leaves the dialog open and changes nothing.
                if (TextUtils.isEmpty(text1)) {
                    return;
                }
                addDialog.dismiss();
                // Index 0 makes it the newest user phrase, ahead of the defaults. For example,
                // with 5 user phrases already there the list now holds 6; syncQuickMessage
                // refuses, and the removal below restores the list.
                wordList.add(0, text1.trim());
                boolean sr = syncQuickMessage();
                if (!sr) {
                    wordList.remove(0);
                }
                adapter.notifyDataSetChanged();
                lvWords.setSelection(0);
            }
        });

        addDialog.show();

        // Adjusted after show(), once the dialog window exists. The width becomes 80% of the
        // screen width, for example 864 px on a 1080 px screen.
        WindowManager.LayoutParams params = addDialog.getWindow()
                .getAttributes();
        params.width = (int) (getScreenWidth(mContext) * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        addDialog.getWindow().setAttributes(params);
        // Clearing this flag lets the EditText inside the dialog bring up the soft keyboard.
        addDialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        addDialog.getWindow().setContentView(view);
    }

    /**
     * 同步修改后的常用语
     */
    private boolean syncQuickMessage() {
        // Copies only the user phrases, which come before the defaults and the add entry, and
        // passes them to addQuickMessage unless there are more than 5.
        List<String> temp = new ArrayList<>();
        // Requires defaultWords to be set. Example: 3 user phrases, 2 defaults and the add entry
        // give size 6, so max = 6 - 2 - 1 = 3.
        int max = wordList.size() - defaultWords.length - 1;
        for (int i = 0; i < max; i++)
            temp.add(wordList.get(i));

        // A rejected list is not sent; the caller decides whether to undo its own change.
        if (temp.size() > 5) {//最大个数为5
            ToastUtils.info(mContext, "常用语最多只能添加5条");
            return false;
        } else {
            if (mChatInputView != null)
                mChatInputView.addQuickMessage(temp);
        }
        return true;
    }

    /**
     * 获取屏幕宽度
     */
    private int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    private void startRecordTime() {
        // Stops any running timer first, so a second press never leaves two runnables posted.
        stopRecordTime();
        isRecording = true;
        isTimeOut = false;
        mRecordTime = 0;
        // Uses post and not postDelayed, so the first tick runs at once and mRecordTime reaches 1
        // as soon as the runnable is handled.
        mHandler.post(mRecordRunnable);
    }

    private void stopRecordTime() {
        if (isRecording) {
            isRecording = false;
            mRecordTime = 0;
            mHandler.removeCallbacks(mRecordRunnable);
        }
    }

    private void recordTime() {
        mRecordTime++;
        // On tick 61 the recording is ended and sent, the timer is stopped and the button is
        // redrawn as released. Setting isHoldVoiceBtn to false makes the later finger release skip
        // its own send or cancel.
        if (mRecordTime > MAX_TIME) {
            // 超过最大录音持续时间
            isTimeOut = true;
            if (mChatInputView != null)
                mChatInputView.endRecordingAndSendVoiceMessage();

            stopRecordTime();
            isHoldVoiceBtn = false;
            updateVoiceView();
        } else {
            isTimeOut = false;
        }
        // After a timeout, stopRecordTime has reset mRecordTime to 0, so left is 60 and no
        // countdown goes out. Otherwise tick 51 gives left 9 and shows 10, and tick 60 gives left
        // 0 and shows 1.
        int left = MAX_TIME - mRecordTime;
        if (left < LIMIT_TIME) {
            if (mChatInputView != null)
                mChatInputView.setRecordingCountDown(left + 1);
        }
    }

    /** 切换底部输入状态 */
    private void updateView(InputMode outputMode) {
        // Switching to the current mode does nothing, so repeated clicks don't toggle views or
        // reopen the keyboard.
        if (outputMode == inputMode) {
            return;
        }
        // 离开终止的状态，用于清除操作
        leavingCurrentState();
        // 重新进入状态
        inputMode = outputMode;
        switch (outputMode) {
            case VOICE:
                voicePanel.setVisibility(View.VISIBLE);
                textPanel.setVisibility(View.GONE);
                btnVoice.setVisibility(View.GONE);
                btnKeyboard.setVisibility(View.VISIBLE);
                btnSend.setVisibility(View.GONE);
                // Taken once, on the first VOICE switch that finds a non-zero height; later
                // switches keep it.
                if (rootTop == 0)
                    rootTop = Math.abs(rootView.getHeight());

                break;
            case TEXT:
                btnSend.setVisibility(View.VISIBLE);
                ibKeyboard.setVisibility(View.GONE);
                showSoftInput();
                break;
            case WORDS:
                ibWords.setVisibility(View.GONE);
                ibKeyboard.setVisibility(View.VISIBLE);
                wordsPanel.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        inputMode = outputMode;
    }

    /** 显示软键盘 */
    private void showSoftInput() {
        // requestFocus also fires the focus listener. The keyboard call is posted so it runs on a
        // later pass, after focus has moved to the field.
        editText.requestFocus();
        editText.post(new Runnable() {
            @Override
            public void run() {
                mInputManager.showSoftInput(editText, 0);
            }
        });
    }

    /** 隐藏软键盘 */
    private void hideSoftInput() {
        mInputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /** 离开当前状态时恢复对应控件 */
    private void leavingCurrentState() {
        // Each case reverses what updateView did on entering that mode; modes without a case made
        // no view changes to undo.
        switch (inputMode) {
            case TEXT:
                hideSoftInput();
                // clearFocus fires the focus listener with hasFocus false, which does nothing.
                editText.clearFocus();
                break;
            case VOICE:
                voicePanel.setVisibility(View.GONE);
                textPanel.setVisibility(View.VISIBLE);
                btnVoice.setVisibility(View.VISIBLE);
                btnKeyboard.setVisibility(View.GONE);
                btnSend.setVisibility(View.VISIBLE);
                break;
            case WORDS:
                ibWords.setVisibility(View.VISIBLE);
                ibKeyboard.setVisibility(View.GONE);
                wordsPanel.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void updateVoiceView() {
        if (isHoldVoiceBtn) {
            voicePanel.setText(getResources().getString(
                    R.string.chat_release_send));
            voicePanel.setBackgroundResource(R.drawable.btn_voice_pressed);
        } else {
            voicePanel.setText(getResources().getString(
                    R.string.chat_press_talk));
            voicePanel.setBackgroundResource(R.drawable.btn_voice_normal);
        }
    }

    public void setChatInputView(IChatInputView chatInputView) {
        // Every callback in this class checks this field for null, so before it is set, sends,
        // recordings and the voice switch are skipped. It must also be set before
        // setDefaultQuickMessage.
        mChatInputView = chatInputView;
    }

    /** 底部常用语 */
    private AdapterView.OnItemClickListener wordsOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
            // The last row is the add entry appended by initQuickMsg; any other row, user phrase
            // or default, is sent as a text message.
            if (position == wordList.size() - 1) {
                showAddQuickMessage();
            } else {
                String text = wordList.get(position);
                if (mChatInputView != null)
                    mChatInputView.sendTextMessage(text);
            }
        }
    };

    /** 默认常用语 */
    protected String[] defaultWords;

    /**
     * Each call appends the stored user phrases, the given defaults and an add entry to wordList
     * without clearing it, so a second call duplicates the rows.
     */
    public void setDefaultQuickMessage(String[] words) {
        this.defaultWords = words;
        initQuickMsg();
    }

    /** 启用常用语 */
    public void setEnableQuickMsg(boolean enable) {
        if (enable) {
            ibWords.setVisibility(VISIBLE);
        } else {
            ibWords.setVisibility(GONE);
        }
    }

    /** 启用语音 */
    public void setEnableVoice(boolean enable) {
        if (enable) {
            btnVoice.setVisibility(VISIBLE);
        } else {
            btnVoice.setVisibility(GONE);
        }
    }

    /**
     * 初始化默认的常用语
     */
    private void initQuickMsg() {
        // Without an IChatInputView nothing is loaded and wordList stays empty.
        if (mChatInputView != null) {
            List<String> quickMsgs = mChatInputView.getQuickMessage();
            wordList.addAll(quickMsgs);

            for (int i = 0; i < defaultWords.length; i++) {
                wordList.add(defaultWords[i]);
            }

            // This entry has to stay last, because the click listener and the index arithmetic
            // elsewhere count on it.
            wordList.add("添加常用语");
            adapter.setData(wordList);
            adapter.notifyDataSetChanged();
        }
    }

    private AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view,
                                       final int position, long id) {
            // Rows from the first default onward, the add entry included, show the toast instead.
            // For example, with 3 user phrases, 2 defaults and the add entry, positions 3 to 5 are
            // refused and 0 to 2 offer deletion.
            if (position >= (wordList.size() - defaultWords.length - 1)) {
                Toast.makeText(mContext, "默认常用语不能删除",
                        Toast.LENGTH_SHORT).show();
                return true;
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setItems(new String[] { "删除常用语" },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                if (which == 0) {
                                    // Uses the position captured when the long press fired; the
                                    // result of syncQuickMessage is not checked here.
                                    wordList.remove(position);
                                    adapter.notifyDataSetChanged();
                                    syncQuickMessage();
                                    lvWords.setSelection(0);
                                }
                            }
                        });
                builder.show();
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Recomputed on every edit, so the button enables with the first character and disables
        // when the field is emptied.
        isSendVisible = s != null && s.length() > 0;
        setSendBtn();
    }

    private void setSendBtn() {
        // While not clickable, taps on the disabled button don't reach onClick.
        btnSend.setClickable(isSendVisible);
        if (isSendVisible) {
            btnSend.setBackgroundResource(R.drawable.bg_btn_send_selector);
        } else {
            btnSend.setBackgroundResource(R.drawable.bg_btn_send_disabled_shape);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onClick(final View view) {
        int id = view.getId();
        if (id == R.id.btn_send) {
            // Passes null rather than the field's text; getText() gives callers the trimmed text.
            if (mChatInputView != null)
                mChatInputView.sendTextMessage(null);
        } else if (id == R.id.btn_voice) {
            // Voice mode opens only when an IChatInputView is set and reports permission;
            // otherwise the click does nothing.
            if (mChatInputView != null && mChatInputView.hasPermission()) {
                updateView(InputMode.VOICE);
            }
        } else if (id == R.id.btn_keyboard
                || id == R.id.ib_keyboard
                || id == R.id.input) {
            // Both keyboard buttons and a tap on the field itself lead back to text mode.
            updateView(InputMode.TEXT);
        } else if (id == R.id.ib_words) {
            updateView(InputMode.WORDS);
        }
    }

    public String getText() {
        // Trimmed, so whitespace-only input reads as empty.
        return editText.getText().toString().trim();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    /**
     * 设置输入模式
     */
    public void setInputMode(InputMode inputMode) {
        updateView(inputMode);
    }

    public InputMode getInputMode() {
        return inputMode;
    }

    /** 按住说话 Touch监听*/
    public VoiceTextView.VoiceOnTouchListener voiceBtnTouchListener = new VoiceTextView.VoiceOnTouchListener() {
        @Override
        public boolean onTouch(View v, int action, float rawY, boolean isUp) {
            switch (action) {
                // Starts the recording and the timer and records the press height. It passes 1 to
                // setCancelSendVoiceView, the same value MOVE uses within range; 2 marks a drag
                // past rootTop.
                case MotionEvent.ACTION_DOWN:// 按下语音
                    if (mChatInputView != null)
                        mChatInputView.startRecording();

                    // 录制时间超时处理
                    startRecordTime();

                    startY = rawY;
                    isCancelSendVoice = false;
                    if (mChatInputView != null)
                        mChatInputView.setCancelSendVoiceView(1);

                    isHoldVoiceBtn = true;
                    updateVoiceView();
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (mChatInputView != null) {
                        // Distance counts either way from the press point. With rootTop 150, a 200
                        // px drag up or down selects cancel, and moving back within 150 px undoes
                        // it.
                        if (Math.abs(rawY - startY) > rootTop) {
                            isCancelSendVoice = true;
                            mChatInputView.setCancelSendVoiceView(2);
                        } else {
                            isCancelSendVoice = false;
                            mChatInputView.setCancelSendVoiceView(1);
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // A false isUp comes only from handleUpFalse's synthetic release and cancels
                    // the recording. Real releases, including ACTION_CANCEL, send unless the
                    // finger was dragged past rootTop.
                    startY = 0;
                    // False when no press is active or recordTime has already timed out, and then
                    // the release is ignored.
                    if (isHoldVoiceBtn) {
                        isHoldVoiceBtn = false;
                        updateVoiceView();
                        if (!isUp) {// 取消录音
                            stopRecordTime();

                            if (mChatInputView != null)
                                mChatInputView.cancelRecording();

                        } else {// 发送录音
                            if (!isTimeOut) {
                                stopRecordTime();

                                if (isCancelSendVoice) {
                                    if (mChatInputView != null)
                                        mChatInputView.cancelRecording();
                                } else {
                                    if (mChatInputView != null)
                                        mChatInputView.endRecordingAndSendVoiceMessage();
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            // Consumes every event, so the view keeps receiving the move and up events of the
            // gesture.
            return true;
        }
    };

    /**
     * Cancels an active hold through a synthetic release; VoiceTextView then swallows the finger's
     * real release.
     */
    public void handleSwitchUp() {
        voicePanel.handleUpFalse();
    }
}
