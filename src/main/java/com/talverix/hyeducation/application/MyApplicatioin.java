/*
 * The application keeps a static reference to itself, set in onCreate, and a list of the
 * activities registered through addActivity. getActivity scans that list to tell whether a class
 * still has a live instance. AppExit finishes every registered activity, empties the list and ends
 * the process.
 */
package com.talverix.hyeducation.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.talverix.hyeducation.entity.JsonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口，保存打开过的Activity和省市区数据
 */
public class MyApplicatioin extends Application {
    private static MyApplicatioin instance;
    //当前课程是否已收藏
    public static boolean isCourseCollection;
    private List<Activity> activityList = new ArrayList<>();
    //省市区三级数据，EditAddressActivity 解析一次后缓存
    public ArrayList<JsonBean> options1Items = new ArrayList<>();
    public ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    public ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // getApplicationInstance returns null until this line has run.
        instance = this;
    }

    public static MyApplicatioin getApplicationInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * 该类的Activity都已关闭(需要重新打开)时返回true
     */
    public boolean getActivity(Class<?> cls) {
        // Nothing but AppExit removes entries, so finished activities stay in the list, and
        // isFinishing is what screens them out.
        for (Activity activity : activityList) {
            if (activity.getClass().equals(cls) && !activity.isFinishing()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 退出应用
     */
    public void AppExit(Context context) {
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
        // killProcess ends the process at once, so no code after this call runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
