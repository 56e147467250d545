package com.kale.activityoptions.transition;

import android.app.Activity;

/**
 * Stand-in for the kale ActivityOptions library's TransitionCompat: the entering scale-up is
 * already played by the platform from the ActivityOptions the activity was started with, so
 * startTransition adds nothing; finishing closes the activity, with the given animations when
 * named.
 */
public class TransitionCompat {
    public static void startTransition(Activity activity, int layoutId) {
    }

    public static void finishAfterTransition(Activity activity) {
        activity.finish();
    }

    public static void finishAfterTransition(Activity activity, int enterAnim, int exitAnim) {
        activity.finish();
        activity.overridePendingTransition(enterAnim, exitAnim);
    }
}
