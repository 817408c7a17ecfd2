/*
 * Image view that starts fit-center and switches to matrix mode on the first touch, copying the
 * current image matrix so the picture does not jump. One finger moves the picture by the change
 * since the last event. A second finger starts a zoom about the midpoint of the two fingers,
 * scaled by the ratio of their new distance to the old one. lastX, lastY, lastDistance and zooming
 * carry the gesture from one event to the next, and a new drawable resets the view to fit-center.
 */
package com.fs.ulearning.weidget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Full-screen picture: shown fit-center, then dragged with one finger and zoomed with two.
 */
public class DragImg extends ImageView {
    /**
     * Holds the accumulated pan and zoom, copied from the image matrix when matrix mode begins.
     */
    Matrix matrix = new Matrix();
    float lastX, lastY;
    float lastDistance;
    boolean zooming = false;

    public DragImg(Context context) {
        super(context);
    }

    public DragImg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragImg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A new picture starts again at fit-center.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        // Leaving matrix mode makes the next touch copy the fresh fit-center matrix, which drops
        // the old pan and zoom.
        setScaleType(ScaleType.FIT_CENTER);
        super.setImageDrawable(drawable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            // With nothing shown, the base class handles touches.
            return super.onTouchEvent(event);
        }
        if (getScaleType() != ScaleType.MATRIX) {
            // Continue from where fit-center put the picture.
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
            setImageMatrix(matrix);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                zooming = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a zoom. Distance is always measured between
                // pointers 0 and 1.
                if (event.getPointerCount() == 2) {
                    lastDistance = distance(event);
                    zooming = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (zooming && event.getPointerCount() >= 2) {
                    float d = distance(event);
                    // Skips a zero distance, which occurs after a finger lifts or when two points
                    // coincide, so the scale is never zero or infinite.
                    if (lastDistance > 0 && d > 0) {
                        // For example, fingers moving from 100 px to 150 px apart give s = 1.5,
                        // which enlarges the picture by half about their midpoint.
                        float s = d / lastDistance;
                        matrix.postScale(s, s, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                        setImageMatrix(matrix);
                    }
                    // Stored on every event, so each step scales by the change since the previous
                    // event, not since the gesture began.
                    lastDistance = d;
                } else if (!zooming) {
                    // Moves by the change since the previous event: a finger going from x 200 to
                    // 230 shifts the picture right by 30 px.
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Back to dragging only once every finger is lifted.
                lastDistance = 0;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                zooming = false;
                break;
        }
        // Always consumes the event, so the move and up events of the gesture keep coming to this
        // view.
        return true;
    }

    private float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
