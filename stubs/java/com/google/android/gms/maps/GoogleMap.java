// Stand-in for Google Maps' GoogleMap (play-services-maps needs Google Play services): keeps the markers, lines and
// camera it is given and draws them plainly (no tiles) around the camera target.
package com.google.android.gms.maps;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private LatLng cameraTarget = new LatLng(0, 0);
    private float cameraZoom = 2;
    private OnMarkerClickListener markerClickListener;
    View view;

    GoogleMap() {
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        refresh();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        refresh();
        return marker;
    }

    /**
     * Returns nothing here, whereas Google Maps returns the Polyline it draws.
     */
    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
        refresh();
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        if (update.zoom != null) cameraZoom = update.zoom;
        refresh();
    }

    /**
     * Jumps straight to the new camera in this stub; Google Maps animates the move.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public List<Marker> getMarkers() { return markers; }

    public List<PolylineOptions> getPolylines() { return polylines; }

    public LatLng getCameraTarget() { return cameraTarget; }

    public float getCameraZoom() { return cameraZoom; }

    private void refresh() {
        if (view != null) view.invalidate();
    }

    /** A tap on the view at (tx, ty): the topmost marker whose icon holds it goes to the marker click listener. */
    boolean tap(float tx, float ty, View v) {
        float density = v.getResources().getDisplayMetrics().density;
        float perDegree = (float) (256 * Math.pow(2, cameraZoom) / 360) * density, size = 32 * density;
        for (int i = markers.size() - 1; i >= 0; i--) {
            float px = x(markers.get(i).getPosition(), v.getWidth() / 2f, perDegree);
            float py = y(markers.get(i).getPosition(), v.getHeight() / 2f, perDegree);
            if (markerClickListener != null && Math.abs(tx - px) <= size / 2 && ty <= py && ty >= py - size) {
                // The listener's answer is ignored here; in Google Maps, returning false also lets
                // the default centring and info window happen.
                markerClickListener.onMarkerClick(markers.get(i));
                return true;
            }
        }
        return false;
    }

    void draw(Canvas canvas, View v) {
        float density = v.getResources().getDisplayMetrics().density;
        float perDegree = (float) (256 * Math.pow(2, cameraZoom) / 360) * density;
        float cx = v.getWidth() / 2f, cy = v.getHeight() / 2f;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawColor(0xFFE8E6DF);
        paint.setStrokeWidth(4 * density);
        for (PolylineOptions line : polylines) {
            paint.setColor(line.getColor());
            List<LatLng> points = line.getPoints();
            for (int i = 1; i < points.size(); i++) {
                canvas.drawLine(x(points.get(i - 1), cx, perDegree), y(points.get(i - 1), cy, perDegree),
                        x(points.get(i), cx, perDegree), y(points.get(i), cy, perDegree), paint);
            }
        }
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * density);
        for (Marker marker : markers) {
            int px = (int) x(marker.getPosition(), cx, perDegree), py = (int) y(marker.getPosition(), cy, perDegree);
            int size = (int) (32 * density);
            Drawable icon = marker.getIcon() == null ? null : v.getContext().getDrawable(marker.getIcon().getResourceId());
            if (icon != null) {
                icon.setBounds(px - size / 2, py - size, px + size / 2, py);
                icon.draw(canvas);
            } else {
                paint.setColor(0xFFE53935);
                canvas.drawCircle(px, py - size / 2f, size / 3f, paint);
            }
            paint.setColor(0xFF000000);
            if (marker.getTitle() != null) canvas.drawText(marker.getTitle(), px, py - size - 4 * density, paint);
        }
    }

    private float x(LatLng p, float cx, float perDegree) {
        return cx + (float) (p.longitude - cameraTarget.longitude) * perDegree;
    }

    private float y(LatLng p, float cy, float perDegree) {
        // Latitude is scaled linearly here, unlike the Mercator projection Google Maps uses, so
        // north-south distances drift from the real map away from the equator; longitude uses the
        // same world width of 256 times 2^zoom density-independent pixels.
        return cy - (float) (p.latitude - cameraTarget.latitude) * perDegree;
    }
}
