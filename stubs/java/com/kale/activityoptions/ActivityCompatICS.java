package com.kale.activityoptions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the kale ActivityOptions library's ActivityCompatICS: starts the activity with the
 * platform's Activity.startActivity(Intent, Bundle).
 */
public class ActivityCompatICS {
    public static void startActivity(Activity activity, Intent intent, Bundle options) {
        activity.startActivity(intent, options);
    }
}
