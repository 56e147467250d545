package com.kale.activityoptions;

import android.app.ActivityOptions;
import android.os.Bundle;
import android.view.View;

/**
 * Stand-in for the kale ActivityOptions library's ActivityOptionsCompatICS: wraps the platform's
 * ActivityOptions.makeScaleUpAnimation.
 */
public class ActivityOptionsCompatICS {
    private final ActivityOptions options;

    private ActivityOptionsCompatICS(ActivityOptions options) {
        this.options = options;
    }

    public static ActivityOptionsCompatICS makeScaleUpAnimation(View source, int startX, int startY,
            int width, int height) {
        return new ActivityOptionsCompatICS(
                ActivityOptions.makeScaleUpAnimation(source, startX, startY, width, height));
    }

    public Bundle toBundle() {
        return options.toBundle();
    }
}
