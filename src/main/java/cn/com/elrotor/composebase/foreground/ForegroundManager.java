package cn.com.elrotor.composebase.foreground;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Follows the app's activities: the app is in the foreground while one of them is started.
 * Listeners hear each change: going to the background, and each return from it (not the first
 * start); currentActivity is the last resumed activity until it stops.
 */
public class ForegroundManager implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private static final ForegroundManager INSTANCE = new ForegroundManager();

    private final Set<Listener> listeners = new CopyOnWriteArraySet<>();
    private final CoroutineScope lifecycleScope = CoroutineScopeKt.MainScope();
    private Activity currentActivity;
    private int startedCount;
    private boolean wentToBackground;

    public static ForegroundManager getInstance() {
        return INSTANCE;
    }

    /** Starts following the activities of application: its first activity start is no return. */
    public void start(Application application) {
        wentToBackground = false;
        application.registerActivityLifecycleCallbacks(this);
    }

    /** A listener added twice is called once. */
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /** Scope on the main thread for work the app runs while it lives. */
    public CoroutineScope getLifecycleScope() {
        return lifecycleScope;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount++ == 0 && wentToBackground) {
            for (Listener listener : listeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity == currentActivity) {
            currentActivity = null;
        }
        if (--startedCount == 0) {
            wentToBackground = true;
            for (Listener listener : listeners) {
                listener.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
