package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's LocationClient: there is no positioning device, so start()
 * reports the position set in the system properties lch.location.latitude and
 * lch.location.longitude once to every registered listener, on the main thread. Without both
 * properties it reports nothing.
 */
public class LocationClient {
    public static final String LATITUDE_PROPERTY = "lch.location.latitude";
    public static final String LONGITUDE_PROPERTY = "lch.location.longitude";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        // No device to set up: the position comes from the system properties.
    }

    public void start() {
        String latitude = System.getProperty(LATITUDE_PROPERTY);
        String longitude = System.getProperty(LONGITUDE_PROPERTY);
        if (latitude == null || longitude == null) {
            return;
        }
        final BDLocation location = new BDLocation();
        location.setLatitude(Double.parseDouble(latitude));
        location.setLongitude(Double.parseDouble(longitude));
        for (final BDLocationListener listener : listeners) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onReceiveLocation(location);
                }
            });
        }
    }

    /**
     * Drops the reports not delivered yet.
     */
    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }
}
