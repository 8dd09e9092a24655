/*
 * Keeps one process-wide stack of open activities behind a lazily created instance. Screens
 * register themselves, and can later be closed singly, by class, or all but the newest. Every
 * closing path ends in finishActivity(Activity), which removes the entry and finishes the
 * activity, so the stack and the live screens stay in step.
 */
package com.vallevex.shoubao.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class AppManager {

    public Stack<Activity> activityStack = new Stack<Activity>();
    private static AppManager instance;

    private AppManager() {
    }

    /**
     * 单一实例
     */
    public static AppManager getAppManager() {
        // Created on the first call; every later call returns the same instance.
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            // An activity that is already finishing is only dropped from the stack, so it is not
            // finished a second time.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivity(Class<?> cls) {
        // Loops over a copy because finishActivity removes entries, and removing from
        // activityStack while iterating it would throw ConcurrentModificationException. Only an
        // exact class match counts, so subclasses of cls stay open.
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 结束当前Activity之前的所有Activity
     */
    public void finishCurrentAfterActivity() {
        // firstElement is the oldest entry. Example: [A, B, C] finishes A, then B, and keeps C.
        while (activityStack.size() > 1) {
            finishActivity(activityStack.firstElement());
        }
    }
}
