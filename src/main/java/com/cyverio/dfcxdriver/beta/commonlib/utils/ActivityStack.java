/*
 * Tracks open BaseActivity instances in one static stack, so any code can find the top activity or
 * finish activities by class, class name or route path. Activities are added with pushActivity and
 * removed with popActivity. The stack is created on the first push and stays null until then, so
 * every other method first checks for null or empty and does nothing in that case. The finish
 * methods call finish() and drop the entry through the iterator, which lets them remove entries
 * during iteration without a ConcurrentModificationException.
 */
package com.cyverio.dfcxdriver.beta.commonlib.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * Activity 栈管理
 */
public class ActivityStack {

    private static ActivityStack instance;
    /**
     * Public and static, so code outside this class can read or replace the same stack that the
     * singleton manages.
     */
    public static Stack<BaseActivity> stack;

    public static synchronized ActivityStack getInstance() {
        if (null == instance) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * 添加(或推入)
     */
    public void pushActivity(BaseActivity ac) {
        if (stack == null) {
            stack = new Stack<>();
        }
        // There is no duplicate check: pushing the same activity twice stores two entries, and
        // popActivity removes only the first one.
        stack.add(ac);
    }

    /**
     * 移除
     */
    public void popActivity(Activity ac) {
        if (ac != null && stack != null && stack.contains(ac)) {
            stack.remove(ac);
        }
    }

    /**
     * 当前可见的activity
     */
    public BaseActivity currentActivity() {
        if (stack != null && stack.size() > 0) {
            // The last element is the most recently pushed activity, which is treated as the
            // visible one.
            return stack.lastElement();
        }
        return null;
    }

    /**
     * 只留下一个activity 其他的结束销毁
     *
     * @param cls currentActivity
     */
    public void popAllActivityExceptOne(Class cls) {
        BaseActivity ac;
        if (stack != null && stack.size() > 0) {
            Iterator<BaseActivity> it = stack.iterator();
            while (it.hasNext()) {
                ac = it.next();
                if (ac == null) {
                    continue;
                }
                // Matching uses exact class equality, so every instance of cls is kept, while
                // subclasses of cls are finished like any other activity.
                if (!ac.getClass().equals(cls)) {
                    ac.finish();
                    it.remove();
                }
            }
        }
    }

    /**
     * 只留下一个activity 其他的结束销毁
     *
     * @param cls currentActivity
     */
    public void popAllActivityExceptOne(String cls) {
        BaseActivity ac;

        if (stack != null && stack.size() > 0) {
            Iterator<BaseActivity> it = stack.iterator();
            while (it.hasNext()) {
                ac = it.next();
                if (ac == null) {
                    continue;
                }
                // getName gives the fully qualified class name, so unless cls is written that way
                // nothing matches and every activity is finished.
                if (!ac.getClass().getName().equals(cls)) {
                    ac.finish();
                    it.remove();
                }
            }
        }
    }

    /**
     * 结束所有
     */
    public void finishAllActivity() {
        BaseActivity ac;

        if (stack != null && stack.size() > 0) {
            for (BaseActivity t : stack) {
                ac = t;
                ac.finish();
            }
            // Clear runs after all entries are finished, which leaves an empty stack rather than
            // null.
            stack.clear();
        }
    }

    /**
     * 结束指定activity
     */
    public void finishActivity(Class<?> cls) {
        if (stack != null && stack.size() > 0) {
            BaseActivity ac;
            Iterator<BaseActivity> it = stack.iterator();
            while (it.hasNext()) {
                ac = it.next();
                if (ac != null && ac.getClass().equals(cls)) {
                    ac.finish();
                    it.remove();
                    // The break stops after the first match, so only the earliest pushed instance
                    // of that class is finished; finishActivityByRoutePath instead finishes every
                    // match.
                    break;
                }
            }
        }
    }

    /**
     * 结束指定activity
     */
    public void finishActivityByName(String name) {
        if (stack != null && stack.size() > 0) {
            BaseActivity ac;
            Iterator<BaseActivity> it = stack.iterator();
            while (it.hasNext()) {
                ac = it.next();
                if (ac != null && ac.getClass().getName().equals(name)) {
                    ac.finish();
                    it.remove();
                    break;
                }
            }
        }
    }

    /**
     * 结束指定路由的activity
     */
    public void finishActivityByRoutePath(String RoutePath) {
        if (TextUtils.isEmpty(RoutePath)) {
            return;
        }
        if (null == stack || stack.size() == 0) {
            return;
        }
        BaseActivity ac;
        Iterator<BaseActivity> it = stack.iterator();
        while (it.hasNext()) {
            ac = it.next();
            if (null == ac) {
                continue;
            }
            Class<?> cls = ac.getClass();
            // Activities without an @Route annotation are skipped, and the route must equal the
            // annotation's path exactly.
            if (cls.isAnnotationPresent(Route.class)) {
                Route path = cls.getAnnotation(Route.class);
                if (RoutePath.equals(path.path())) {
                    ac.finish();
                    it.remove();
                }
            }
        }
    }

    /**
     * 结束指定路由的activity
     */
    public void finishActivityByRoutePath(List<String> RoutePaths) {
        if (null == RoutePaths || RoutePaths.size() == 0) {
            return;
        }
        if (null == stack || stack.size() == 0) {
            return;
        }
        BaseActivity ac;
        Iterator<BaseActivity> it = stack.iterator();
        while (it.hasNext()) {
            ac = it.next();
            if (null == ac) {
                continue;
            }
            Class<?> cls = ac.getClass();
            if (cls.isAnnotationPresent(Route.class)) {
                Route path = cls.getAnnotation(Route.class);
                // List.contains compares with equals, so each activity whose route appears
                // anywhere in the list is finished.
                if (RoutePaths.contains(path.path())) {
                    ac.finish();
                    it.remove();
                }
            }
        }
    }
}
