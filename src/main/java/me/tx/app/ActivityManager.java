/*
 * Keeps one shared registry of open Android activities, keyed by simple class name, so callers can
 * finish one activity, all of them, or all but one. Each finish method calls finish() on the
 * stored activities and then removes them from the map.
 */
package me.tx.app;

import android.app.Activity;

import java.util.HashMap;

public class ActivityManager {

    private static ActivityManager activityManager;

    /**
     * One entry per simple class name, so adding a second instance of the same class replaces the
     * earlier one.
     */
    private HashMap<String,Activity> activityHashMap;

    public ActivityManager(){
        activityHashMap = new HashMap<>();
    }

    /**
     * Creates the shared instance on the first call and returns that same instance afterward.
     */
    public static ActivityManager getInstance(){
        if(activityManager == null){
            activityManager = new ActivityManager();
        }
        return activityManager;
    }

    /**
     * 添加活动
     */
    public void add(Activity activity){
        activityHashMap.put(activity.getClass().getSimpleName(),activity);
    }

    /**
     * 根据名称关闭活动
     */
    public void finish(Class clazz){
        Activity activity = activityHashMap.get(clazz.getSimpleName());
        if(activity != null){
            activityHashMap.get(clazz.getSimpleName()).finish();
            activityHashMap.remove(clazz.getSimpleName());
        }
    }

    /**
     * 关闭所有活动
     */
    public void finishAll(){
        // Keys are only read inside the loop, and the map is cleared once the loop is done.
        for(String key : activityHashMap.keySet()){
            Activity activity = activityHashMap.get(key);
            if(activity != null){
                activity.finish();
            }
        }
        activityHashMap.clear();
    }

    /**
     * 关闭除指定活动以外的所有活动
     */
    public void finishOther(Class clazz){
        for(String key : activityHashMap.keySet()){
            if(!clazz.getSimpleName().equals(key)){
                Activity activity = activityHashMap.get(key);
                if(activity != null){
                    activity.finish();
                }
            }
        }
        // The kept activity is read before the map is cleared so that it can be put back as the
        // only entry.
        Activity kept = clazz == null ? null : activityHashMap.get(clazz.getSimpleName());
        activityHashMap.clear();
        // keep tracking the activity that was left running
        if(kept != null){
            activityHashMap.put(clazz.getSimpleName(), kept);
        }
    }
}
