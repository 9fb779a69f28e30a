/*
 * Activity base that remembers which fragment, by container id or by tag, launched an activity for
 * result and passes onActivityResult on to it. It also replaces a container's fragment, with
 * optional slide animations and a back-stack entry.
 */
package com.cyverio.dfcxdriver.beta.commonlib.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyverio.dfcxdriver.beta.commonlib.R;

public class BaseFragmentActivity extends BaseListActivity {

    /**
     * 接收返回结果的Fragment的id或tag
     */
    private int mFragmentId = 0;
    private String mFragmentTag = null;
    FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached for addFragment, which therefore needs onCreate to have run first.
        fragmentManager = getSupportFragmentManager();
    }

    /**
     * 将返回结果转发给对应的Fragment
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //对于通过startActivityForResult(带fragmentId或tag)调起的要处理返回值
        Fragment f = null;
        // The id wins; a tag is used only when the id is 0 and the tag is non-empty. Neither is
        // reset after forwarding, so later results go to the same fragment.
        if (mFragmentId > 0) {
            f = getSupportFragmentManager().findFragmentById(mFragmentId);
        } else if (mFragmentTag != null && !mFragmentTag.equalsIgnoreCase("")) {
            f = getSupportFragmentManager().findFragmentByTag(mFragmentTag);
        }

        if (f != null) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 设置反馈tag
     *
     * @param tag
     */
    public void setFbTag(String tag) {
        mFragmentId = 0;
        mFragmentTag = tag;
    }

    /**
     * 启动activity，并且需要activity返回的
     *
     * @param intent
     * @param requestCode
     * @param fragmentId
     */
    public void startActivityForResult(Intent intent, int requestCode,
                                       int fragmentId) {
        mFragmentId = fragmentId;
        mFragmentTag = null;
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * 启动Activity 需要返回的
     *
     * @param intent
     * @param requestCode
     * @param tag
     */
    public void startActivityForResult(Intent intent, int requestCode, String tag) {
        mFragmentTag = tag;
        mFragmentId = 0;
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * replace removes any fragment already in the container. Animations are enter, exit, pop-enter
     * and pop-exit in that order. commitAllowingStateLoss avoids an exception after
     * onSaveInstanceState, but the change can be lost on restore.
     */
    public void addFragment(int containerViewId, Fragment fragment, boolean addToBackStack, String tag, boolean hasAnim) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (hasAnim) {
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                    R.anim.slide_in_left, R.anim.slide_out_right);
        }
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.replace(containerViewId, fragment, tag);
        transaction.commitAllowingStateLoss();
    }
}
