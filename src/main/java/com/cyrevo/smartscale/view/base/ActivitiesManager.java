/*
 * Holds one eagerly created registry; BaseActivity adds each activity to its public list in
 * onCreate and removes it in onDestroy.
 */
package com.cyrevo.smartscale.view.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存当前有哪些Activity已经被创建
 */
public final class ActivitiesManager {
    private static ActivitiesManager instance = new ActivitiesManager();
    public List<Activity> activities = new ArrayList<Activity>();

    private ActivitiesManager() {

    }

    public static ActivitiesManager getInstance() {
        return instance;
    }


}
