package com.pellatec.portraitlib.manager;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

// SKELETON: compile-only placeholder, to be replaced by the real implementation (issue 3).
public class AiGestureManager {
    public AiGestureManager(Context context, AiwaysGestureListener listener) {
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public enum GestureEvent {
    }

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
