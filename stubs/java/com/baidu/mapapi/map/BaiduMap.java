package com.baidu.mapapi.map;

import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the Baidu map SDK's BaiduMap: instead of drawing a map it shows each marker as a
 * clickable label (its title, or its position when it has none) in the owning MapView; a click
 * goes to the OnMarkerClickListener with that marker.
 */
public class BaiduMap {
    private final MapView mapView;
    private OnMarkerClickListener onMarkerClickListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public Marker addOverlay(OverlayOptions options) {
        final Marker marker = new Marker((MarkerOptions) options);
        TextView label = new TextView(mapView.getContext());
        label.setText(marker.getTitle() != null ? marker.getTitle()
                : marker.getPosition().latitude + "," + marker.getPosition().longitude);
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMarkerClickListener != null) {
                    onMarkerClickListener.onMarkerClick(marker);
                }
            }
        });
        mapView.addView(label);
        return marker;
    }

    public void clear() {
        mapView.removeAllViews();
    }

    public void setMapStatus(MapStatusUpdate update) {
        // Nothing is drawn, so there is no view to move.
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
