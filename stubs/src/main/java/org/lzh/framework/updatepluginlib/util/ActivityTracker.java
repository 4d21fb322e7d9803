// Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): finds the application and follows the foreground
// activity the notifiers are shown in. Activities resumed before it started following are found through the
// framework's activity records. Written from this app's call sites.
package org.lzh.framework.updatepluginlib.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Map;

public final class ActivityTracker {

    private static Application sApplication;
    private static WeakReference<Activity> sTop = new WeakReference<>(null);

    private ActivityTracker() {
    }

    /**
     * The running application (null outside an app process). Following activities starts with the first call,
     * and again for each new application the process makes.
     */
    public static synchronized Application getApplication() {
        Application current;
        try {
            current = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            current = null;
        }
        if (current != null && current != sApplication) {
            sApplication = current;
            sTop = new WeakReference<>(null);
            current.registerActivityLifecycleCallbacks(new Callbacks());
        }
        return sApplication;
    }

    /** The resumed (else the last resumed, else any live) activity, or null. */
    public static synchronized Activity getTopActivity() {
        getApplication();
        Activity top = sTop.get();
        if (top == null || top.isFinishing()) {
            top = findRunningActivity();
            sTop = new WeakReference<>(top);
        }
        return top;
    }

    private static Activity findRunningActivity() {
        Activity any = null;
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = threadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<?, ?> records = (Map<?, ?>) activitiesField.get(thread);
            for (Object record : records.values()) {
                Field activityField = record.getClass().getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(record);
                if (activity == null || activity.isFinishing()) {
                    continue;
                }
                Field pausedField = record.getClass().getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(record)) {
                    return activity;
                }
                any = activity;
            }
        } catch (Exception e) {
            // Records not readable here: only activities resumed from now on are known.
        }
        return any;
    }

    private static class Callbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            synchronized (ActivityTracker.class) {
                sTop = new WeakReference<>(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (ActivityTracker.class) {
                if (sTop.get() == activity) {
                    sTop = new WeakReference<>(null);
                }
            }
        }
    }
}
