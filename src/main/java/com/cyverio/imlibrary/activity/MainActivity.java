/*
 * Demo screen that lets the user pick one of two fixed test accounts, log the IM manager in with
 * that account, and then open or clear the chat with the other account. onCreate builds the views
 * and selects the first account. It then sets up Fresco, ImageLoader with a disk cache on external
 * storage, and the IMManager singleton. The field crtUser is the shared state: every handler
 * decides the login identity and the peer id by checking whether it equals phone1. Opening and
 * clearing a chat first check isLoginSucc and otherwise only show a "please log in" toast.
 */
package com.cyverio.imlibrary.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyverio.imlibrary.R;
import com.cyverio.imlibrary.manager.IMManager;
import com.cyverio.imlibrary.utils.LogHelper;
import com.cyverio.widgetlibrary.dialog.SweetAlertDialog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.io.File;
import java.util.List;

/**
 * 接入应用主入口
 */

public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Profile of the first test account. Login sends the id, sign, name and portrait in a Bundle;
     * the phone only marks which account is selected.
     */
    private String phone1 = "13800000001";
    private String id1 = "C290006";
    private String sign1 = "YOUR_USER_SIG_1";
    private String name1 = "张三";   //用户昵称
    private String portrait1 = "https://img.example/portrait1"; //用户头像
    /**
     * The same set of values for the second test account.
     */
    private String phone2 = "13800000002";
    private String id2 = "C290020";
    private String sign2 = "YOUR_USER_SIG_2";
    private String name2 = "李四";   //用户昵称
    private String portrait2 = "https://img.example/portrait2"; //用户头像


    /**
     * Phone of the selected account. Any value other than phone1 is treated as the second account
     * when choosing login data and the peer id.
     */
    private String crtUser;

    EditText etPhone1;
    Button btnLogin;
    EditText etPhone2;
    Button btToChat;
    Button btn1, btn2;
    TextView tvCrtUser;
    Button btnClear;
    /**
     * Assigned in init(). The login, chat and clear handlers dereference it, so init must run
     * before any click is handled.
     */
    private IMManager imManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_im);
        initView();
        // Selects the first account before any handler runs, so crtUser.equals never sees null.
        crtUser = phone1;
        tvCrtUser.setText(crtUser);
        init();
    }


    private void initView() {
        etPhone1 = (EditText) findViewById(R.id.et_phone1);
        btnLogin = (Button) findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);

        etPhone2 = (EditText) findViewById(R.id.et_phone2);
        btToChat = (Button) findViewById(R.id.btn_to_chat);
        btToChat.setOnClickListener(this);

        btn1 = (Button) findViewById(R.id.btn1);
        btn1.setOnClickListener(this);

        btn2 = (Button) findViewById(R.id.btn2);
        btn2.setOnClickListener(this);

        tvCrtUser = (TextView) findViewById(R.id.tv_crt_user);
        btnClear = (Button) findViewById(R.id.btn_clear);
        btnClear.setOnClickListener(this);
    }

    private void init() {
        Fresco.initialize(this);
        initImageLoader();
        imManager = IMManager.getInstance();
        imManager.init(MainActivity.this, true);
    }


    /**
     * 权限申请通过
     *
     * @param data
     */
    @PermissionYes(10003)
    private void getYes(List<String> data) {
        LogHelper.e("tag", "同意授权");
        init();
    }

    /**
     * 拒绝授权
     *
     * @param data
     */
    @PermissionNo(10002)
    private void getNo(List<String> data) {
        LogHelper.e("tag", "拒绝授权");
        // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
        if (AndPermission.hasAlwaysDeniedPermission(MainActivity.this, data)) {
            // 用自定义的提示语。
            showTwoChoiceDialog(
                    getString(R.string.permission_title_permission_rationale),
                    getString(R.string.permission_message_permission_rationale2),
                    getString(R.string.permission_setting),
                    new SweetAlertDialog.OnSweetClickListener() {

                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            toSettingPermissions("android.permission.RECORD_AUDIO");
                            dialog.dismissWithAnimation();
                        }
                    },
                    getString(R.string.permission_back),
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismissWithAnimation();
                        }
                    }, true);
        }
    }

    /**
     * 初始化ImageLoader
     */
    private void initImageLoader() {
        // The cache directory sits under the external storage root. The mkdirs result is only
        // logged, and the directory is passed to the disk cache either way.
        File cacheDir = new File(Environment.getExternalStorageDirectory(),
                "_IM/ImageLoader/");
        if (!cacheDir.exists()) {
            LogHelper.e("tag", "b: " + cacheDir.mkdirs() + " path: " + cacheDir.getAbsolutePath());
        }

        // Every image is cached in memory and on disk by default, and the disk cache has no size
        // limit.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)

                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(defaultOptions)
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .build();

        // ImageLoader is a process-wide singleton, so it is configured with the application
        // context rather than this activity.
        ImageLoader.getInstance().init(config);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_login) {//登录
            login();
        } else if (v.getId() == R.id.btn_to_chat) {//点击一键跳转到会话界面
            toChat();
        } else if (v.getId() == R.id.btn1) {
            crtUser = phone1;
            tvCrtUser.setText(crtUser);
            etPhone1.setText(phone1);
            etPhone2.setText(phone2);
        } else if (v.getId() == R.id.btn2) {
            crtUser = phone2;
            tvCrtUser.setText(crtUser);
            etPhone1.setText(phone2);
            etPhone2.setText(phone1);
        } else if (v.getId() == R.id.btn_clear) {
            if(imManager.isLoginSucc()){
                // The peer is the other account. For example, with crtUser equal to phone1, the
                // chat with id2 is cleared.
                String toId = crtUser.equals(phone1) ? id2 : id1;
                imManager.endChat(toId);
                Toast.makeText(this, "已清空", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Opens the chat screen with the other account's id, using the same peer choice as the clear
     * button.
     */
    private void toChat() {
        if(imManager.isLoginSucc()){
            String toId = crtUser.equals(phone1) ? id2 : id1;
            imManager.toChatActivity(this,toId,-1L);
        }else{
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the keys chatId, sign, nickName and portrait from the selected account. The toast
     * shows before the login outcome is known, and the other buttons rely on isLoginSucc
     * afterwards.
     */
    private void login() {
        Toast.makeText(this, "正在登录..", Toast.LENGTH_SHORT).show();
        Bundle data = new Bundle();
        boolean isUser = crtUser.equals(phone1);
        if (isUser) {
            data.putString("chatId", id1);
            data.putString("sign", sign1);
            data.putString("nickName", name1);
            data.putString("portrait", portrait1);
        } else {
            data.putString("chatId", id2);
            data.putString("sign", sign2);
            data.putString("nickName", name2);
            data.putString("portrait", portrait2);
        }
        imManager.login(data);
    }
}
