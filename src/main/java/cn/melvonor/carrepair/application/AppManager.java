package cn.melvonor.carrepair.application;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Stack;

import cn.melvonor.carrepair.activity.ActivityLogin;

/**
 * The stack of open activities (BaseActivity adds and removes itself), newest on top.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();
    private final Stack<Activity> activities = new Stack<>();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.remove(activity);
        activities.push(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** The activity on top, or null when none is open. */
    public Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.peek();
    }

    /** The newest open activity of that class (or a subclass), or null. */
    public Activity getActivity(Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (cls.isInstance(activities.get(i))) return activities.get(i);
        }
        return null;
    }

    /** Finishes every open activity of that class. */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) finish(activity);
        }
    }

    public void finishAllActivity() {
        while (!activities.isEmpty()) {
            finish(activities.peek());
        }
    }

    /** Back to the login screen: finishes what lies above it, or opens it when it is not open. */
    public void finishToLogin() {
        while (!activities.isEmpty() && !(activities.peek() instanceof ActivityLogin)) {
            finish(activities.peek());
        }
        if (activities.isEmpty()) {
            CarApplication app = CarApplication.getInstance();
            app.startActivity(new Intent(app, ActivityLogin.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Closes the brand picker screens (activity.v2.brand) back to the screen that opened them. */
    public void finishToSend() {
        String brandPackage = "cn.melvonor.carrepair.activity.v2.brand";
        while (!activities.isEmpty() && activities.peek().getClass().getName().startsWith(brandPackage + ".")) {
            finish(activities.peek());
        }
    }

    private void finish(Activity activity) {
        activities.remove(activity);
        if (!activity.isFinishing()) activity.finish();
    }
}
