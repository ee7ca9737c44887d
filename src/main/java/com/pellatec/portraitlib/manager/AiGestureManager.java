/*
 * Feeds each touch event first to the scale detector, then to the gesture detector, then to its
 * own switch that tracks multi-finger moves, and ORs every answer into the return value. A
 * velocity tracker lives for one gesture: it is obtained on the first event and recycled on up or
 * cancel. When the second finger lands, the first pointer's position becomes the start for
 * direction. mMultiFinger, cleared on each first down, keeps a fling after a pinch from counting
 * as a single-finger slip. The owning view has to pass every event of a gesture, up and cancel
 * included.
 */
package com.pellatec.portraitlib.manager;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;

/**
 * Turns a view's touch events into AiwaysGestureListener calls. GestureDetector supplies down,
 * single tap up, double tap, long press, one-finger scroll and fling; ScaleGestureDetector supplies
 * the pinch. Moves with two or more pointers are reported as multi-finger slips of the first two
 * pointers instead of one-finger scrolls.
 */
public class AiGestureManager {
    private final AiwaysGestureListener mListener;
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleGestureDetector;
    private VelocityTracker mVelocityTracker;
    // 第一个手指在第二个手指按下时的位置，以及上一次移动的位置
    private float mStartX, mStartY, mLastX, mLastY;
    // 本次手势是否有过第二个手指
    private boolean mMultiFinger;

    public AiGestureManager(Context context, AiwaysGestureListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureListener());
        mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector goes first so that isInProgress is current when the gesture detector
        // calls onScroll for the same event.
        boolean handled = mScaleGestureDetector.onTouchEvent(event);
        // |= rather than || so the gesture detector sees every event even when the scale detector
        // already handled it.
        handled |= mGestureDetector.onTouchEvent(event);
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mMultiFinger = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mMultiFinger = true;
                // The pointer count includes the finger just landing, so 2 means the second
                // finger; a third one leaves the start point alone.
                if (event.getPointerCount() == 2) {
                    mStartX = mLastX = event.getX(0);
                    mStartY = mLastY = event.getY(0);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    // Distances follow GestureDetector.onScroll: last position minus the new one.
                    float fxD = mLastX - event.getX(0);
                    float fyD = mLastY - event.getY(0);
                    // Updated only after both distances are taken, so the next move is measured
                    // from here.
                    mLastX = event.getX(0);
                    mLastY = event.getY(0);
                    // Direction uses the whole move since the second finger landed, e.g. start
                    // (100, 200) and now (160, 190) give dx 60, dy -10 and SLIP_RIGHT, while the
                    // distances are per event.
                    handled |= mListener.mutiFingerSlipProcess(direction(mLastX - mStartX, mLastY - mStartY),
                            event.getX(0), event.getY(0), event.getX(1), event.getY(1), fxD, fyD);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // On a pointer up the count still includes the lifting finger, so 2 means the
                // gesture drops from two fingers to one.
                if (event.getPointerCount() == 2) {
                    // Units of 1000 give pixels per second, read for pointer 0's id.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    int id = event.getPointerId(0);
                    handled |= mListener.mutiFingerSlipAction(direction(event.getX(0) - mStartX, event.getY(0) - mStartY),
                            event.getX(0), event.getY(0), event.getX(1), event.getY(1),
                            mVelocityTracker.getXVelocity(id), mVelocityTracker.getYVelocity(id));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handled |= mListener.onUp(event);
                // The tracker is recycled and cleared, so the next gesture obtains a fresh one.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
        }
        return handled;
    }

    // The larger component of a movement decides its direction; y grows downwards.
    private static GestureEvent direction(float dx, float dy) {
        // Ties go horizontal and no movement at all gives SLIP_LEFT; e.g. (-5, 3) is SLIP_LEFT and
        // (2, -7) is SLIP_UP.
        if (Math.abs(dx) >= Math.abs(dy)) {
            return dx > 0 ? GestureEvent.SLIP_RIGHT : GestureEvent.SLIP_LEFT;
        }
        return dy > 0 ? GestureEvent.SLIP_DOWN : GestureEvent.SLIP_UP;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return mListener.onDown(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return mListener.onSingleTapUp(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return mListener.onDoubleTap(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            mListener.onLongPress(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Two-finger moves belong to the pinch and the multi-finger slip.
            if (e2.getPointerCount() > 1 || mScaleGestureDetector.isInProgress()) {
                return false;
            }
            return mListener.singleFingeronSlipProcess(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling at the end of a pinch is no single-finger slip.
            if (e1 != null && !mMultiFinger) {
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // Speed is the absolute velocity on the dominant axis: dx -80, dy 30 and velocityX
                // -1200 give SLIP_LEFT at 1200.
                float speed = Math.abs(Math.abs(dx) >= Math.abs(dy) ? velocityX : velocityY);
                mListener.singleFingerSlipAction(direction(dx, dy), e1, e2, speed);
            }
            // singleFingerSlipAction's answer is dropped; only onFling's reaches the detector.
            return mListener.onFling(e1, e2, velocityX, velocityY);
        }
    }

    private class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning false here makes the scale detector ignore the rest of that pinch.
            return mListener.onScaleBegin(detector);
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            return mListener.onScale(detector);
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            mListener.onScaleEnd(detector);
        }
    }

    public enum GestureEvent {
        SLIP_LEFT,
        SLIP_RIGHT,
        SLIP_UP,
        SLIP_DOWN,
    }

    /**
     * Most boolean answers end up in onTouchEvent's result; the Process methods fire on each move
     * and the Action methods once when the slip ends.
     */
    public interface AiwaysGestureListener {
        boolean singleFingerSlipAction(GestureEvent event, MotionEvent e1, MotionEvent e2, float speed);

        boolean singleFingeronSlipProcess(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        boolean mutiFingerSlipAction(GestureEvent event, float fX, float fY, float sX, float sY, float fxV, float fyV);

        boolean mutiFingerSlipProcess(GestureEvent event, float fX, float fY, float sX, float sY, float fxD, float fyD);

        boolean onScaleBegin(ScaleGestureDetector detector);

        boolean onScale(ScaleGestureDetector detector);

        void onScaleEnd(ScaleGestureDetector detector);

        boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

        boolean onUp(MotionEvent e);

        boolean onDown(MotionEvent e);

        boolean onDoubleTap(MotionEvent e);

        void onLongPress(MotionEvent e);

        boolean onSingleTapUp(MotionEvent e);
    }
}
