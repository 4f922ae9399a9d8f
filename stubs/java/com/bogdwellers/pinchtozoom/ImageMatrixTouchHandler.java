// Stand-in for pinchtozoom's ImageMatrixTouchHandler (not served by the registries): pinch zooms and a drag pans
// the touched ImageView's image matrix.
package com.bogdwellers.pinchtozoom;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ImageMatrixTouchHandler implements View.OnTouchListener {
    private final Matrix start = new Matrix();
    private float startX, startY, startDistance;
    private boolean reanchor;

    public ImageMatrixTouchHandler(Context context) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ImageView image = (ImageView) view;
        if (image.getScaleType() != ImageView.ScaleType.MATRIX) {
            Matrix current = new Matrix(image.getImageMatrix());
            image.setScaleType(ImageView.ScaleType.MATRIX);
            image.setImageMatrix(current);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                anchor(image, event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                reanchor = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (reanchor) anchor(image, event);
                Matrix m = new Matrix(start);
                m.postTranslate(midX(event) - startX, midY(event) - startY);
                if (event.getPointerCount() > 1 && startDistance > 0) {
                    float scale = distance(event) / startDistance;
                    m.postScale(scale, scale, midX(event), midY(event));
                }
                image.setImageMatrix(m);
                break;
        }
        return true;
    }

    private void anchor(ImageView image, MotionEvent event) {
        start.set(image.getImageMatrix());
        startX = midX(event);
        startY = midY(event);
        startDistance = distance(event);
        reanchor = false;
    }

    private static float midX(MotionEvent e) {
        return e.getPointerCount() > 1 ? (e.getX(0) + e.getX(1)) / 2 : e.getX();
    }

    private static float midY(MotionEvent e) {
        return e.getPointerCount() > 1 ? (e.getY(0) + e.getY(1)) / 2 : e.getY();
    }

    private static float distance(MotionEvent e) {
        return e.getPointerCount() > 1 ? (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1)) : 0;
    }
}
