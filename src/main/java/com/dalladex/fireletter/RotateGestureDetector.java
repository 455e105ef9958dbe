package com.dalladex.fireletter;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Reports how many degrees the line through the first two pointers turned between two move
 * events. A counter-clockwise turn on screen is positive, so the callers subtract the delta from
 * the angle that they hand to Matrix.postRotate.
 */
public class RotateGestureDetector {

    public static class SimpleOnRotateGestureListener {
        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }
    }

    private final SimpleOnRotateGestureListener mListener;
    // NaN while fewer than two pointers are down or after one went up.
    private float mAngle = Float.NaN;
    private float mDelta;

    public RotateGestureDetector(Context context, SimpleOnRotateGestureListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (event.getPointerCount() < 2 || action == MotionEvent.ACTION_POINTER_UP
                || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mAngle = Float.NaN;
            return false;
        }
        float angle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
        boolean handled = false;
        if (action == MotionEvent.ACTION_MOVE && !Float.isNaN(mAngle)) {
            mDelta = mAngle - angle;
            // The shorter way round: a turn across +-180 degrees stays small.
            if (mDelta > 180) mDelta -= 360;
            if (mDelta < -180) mDelta += 360;
            handled = mListener.onRotate(this);
        }
        mAngle = angle;
        return handled;
    }

    public float getRotationDegreesDelta() {
        return mDelta;
    }
}
