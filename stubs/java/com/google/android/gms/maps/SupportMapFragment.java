// Stand-in for Google Maps' SupportMapFragment (play-services-maps needs Google Play services): shows its GoogleMap
// on a plain View and hands the map to getMapAsync callbacks on the main thread.
package com.google.android.gms.maps;

import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map.view = new View(inflater.getContext()) {
            @Override
            protected void onDraw(Canvas canvas) {
                map.draw(canvas, this);
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                return event.getAction() != MotionEvent.ACTION_UP || map.tap(event.getX(), event.getY(), this);
            }
        };
        return map.view;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
