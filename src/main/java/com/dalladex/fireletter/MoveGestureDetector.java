package com.dalladex.fireletter;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Reports how far the focus, the mean position of the pointers down, moved between two move
 * events. A pointer going down or up starts the next delta from the new focus, so the focus does
 * not jump.
 */
public class MoveGestureDetector {

    public static class SimpleOnMoveGestureListener {
        public boolean onMove(MoveGestureDetector detector) {
            return false;
        }
    }

    private final SimpleOnMoveGestureListener mListener;
    private final PointF mFocus = new PointF();
    private final PointF mFocusDelta = new PointF();

    public MoveGestureDetector(Context context, SimpleOnMoveGestureListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // The pointer going up no longer counts.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float x = 0, y = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                x += event.getX(i);
                y += event.getY(i);
                count++;
            }
        }
        if (count == 0) {
            return false;
        }
        x /= count;
        y /= count;
        boolean handled = false;
        if (action == MotionEvent.ACTION_MOVE) {
            mFocusDelta.set(x - mFocus.x, y - mFocus.y);
            handled = mListener.onMove(this);
        }
        mFocus.set(x, y);
        return handled;
    }

    public PointF getFocusDelta() {
        return mFocusDelta;
    }
}
