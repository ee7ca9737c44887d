/*
 * Drives GeoImagePerView with synthetic touch events under Robolectric and checks the bitmap
 * coordinates that the click listener reports. A bitmap is fitted into the view; taps, drags and
 * two-finger spreads are then mapped through the current offset and zoom. The gesture helper gives
 * every event of a gesture the same down time and runs the main looper for 10 ms after it. The
 * idle helper lets pending tap and long-press messages fire, so assertions come only after it.
 * Other tests cover clearing, the line test set by setAbc and setLined, and the saved point list.
 */
package com.pellatec.portraitlib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.pellatec.portraitlib.info.PixelInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GeoImagePerViewTest {
    private GeoImagePerView view;
    private final List<float[]> clicks = new ArrayList<>();

    // A 1000x800 view showing a 2000x1000 bitmap: fitted at scale 0.5, drawn at (0,150)-(1000,650).
    @Before
    public void setUp() {
        view = new GeoImagePerView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 800);
        // Each reported point is stored as bitmap x, y.
        view.setOnMyClickListener((x, y) -> clicks.add(new float[]{x, y}));
    }

    @Test
    public void fitsTapsPansAndZooms() {
        view.setmBitmap(Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888));
        // The layout pass that follows setmBitmap already reports a point.
        view.getViewTreeObserver().dispatchOnGlobalLayout();
        assertLastClick(1000, 500); // the crosshair starts on the bitmap centre

        // Bitmap x = (250 - 0) / 0.5 = 500 and y = (275 - 150) / 0.5 = 250.
        tap(250, 275);
        assertLastClick(500, 250);

        // The crosshair stays at (250, 275) while the image moves by (100, 50).
        gesture(MotionEvent.ACTION_DOWN, 500, 400);
        gesture(MotionEvent.ACTION_MOVE, 550, 425);
        gesture(MotionEvent.ACTION_MOVE, 600, 450);
        gesture(MotionEvent.ACTION_UP, 600, 450);
        // The drag moves the image origin to (100, 200), so the crosshair maps to ((250 - 100) /
        // 0.5, (275 - 200) / 0.5) = (300, 150).
        assertLastClick(300, 150);
        idle();

        // Fingers spread about (500, 400), pixel (800, 400): the span goes 240 -> 480 once scaling
        // has begun, so the zoom goes from 0.5 to 1.
        gesture(MotionEvent.ACTION_DOWN, 400, 400);
        gesture(MotionEvent.ACTION_POINTER_DOWN, 400, 400, 600, 400);
        gesture(MotionEvent.ACTION_MOVE, 380, 400, 620, 400);
        gesture(MotionEvent.ACTION_MOVE, 340, 400, 660, 400);
        gesture(MotionEvent.ACTION_MOVE, 260, 400, 740, 400);
        gesture(MotionEvent.ACTION_POINTER_UP, 260, 400, 740, 400);
        gesture(MotionEvent.ACTION_UP, 260, 400);
        idle();
        tap(600, 400);
        // The focus stays on pixel (800, 400) at zoom 1, so the origin becomes (500 - 800, 400 -
        // 400) = (-300, 0) and the tap maps to ((600 + 300) / 1, 400) = (900, 400).
        assertLastClick(900, 400);

        // A spread of ten times more, about pixel (800, 400), is shown and stops at the largest
        // zoom, ten times the fitted one: 5, not 10.
        gesture(MotionEvent.ACTION_DOWN, 400, 400);
        gesture(MotionEvent.ACTION_POINTER_DOWN, 400, 400, 600, 400);
        gesture(MotionEvent.ACTION_MOVE, 380, 400, 620, 400);
        // Clearing the flag first means the next assertion sees only this move's redraw.
        shadowOf(view).clearWasInvalidated();
        gesture(MotionEvent.ACTION_MOVE, 340, 400, 660, 400);
        // The zoom is redrawn while the fingers are still down, not only when they lift.
        assertTrue(shadowOf(view).wasInvalidated());
        gesture(MotionEvent.ACTION_MOVE, -700, 400, 1700, 400);
        gesture(MotionEvent.ACTION_POINTER_UP, -700, 400, 1700, 400);
        gesture(MotionEvent.ACTION_UP, -700, 400);
        idle();
        tap(600, 400);
        // At zoom 5 the origin is (500 - 800 * 5, 400 - 400 * 5) = (-3500, -1600), so the tap maps
        // to ((600 + 3500) / 5, (400 + 1600) / 5) = (820, 400).
        assertLastClick(820, 400);
    }

    @Test
    public void tapsOutsideTheBitmapBeforeOneOrHeldLongReportNothing() {
        // No bitmap is set yet, so the tap reports nothing.
        tap(500, 400);
        assertTrue(clicks.isEmpty());

        view.setmBitmap2(Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888));
        tap(500, 100); // above the letterboxed bitmap
        tap(500, 650); // the bottom edge is exclusive
        assertTrue(clicks.isEmpty());

        // A long press is no tap.
        gesture(MotionEvent.ACTION_DOWN, 500, 400);
        // Holding for two seconds passes the long-press timeout before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        gesture(MotionEvent.ACTION_UP, 500, 400);
        assertTrue(clicks.isEmpty());
        tap(500, 400);
        // The view centre maps to the bitmap centre: (500 / 0.5, (400 - 150) / 0.5) = (1000, 500).
        assertLastClick(1000, 500);
    }

    @Test
    public void twoFingersMovingTogetherNeitherPanNorZoom() {
        view.setmBitmap2(Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888));
        gesture(MotionEvent.ACTION_DOWN, 400, 400);
        gesture(MotionEvent.ACTION_POINTER_DOWN, 400, 400, 600, 400);
        // Both fingers move down together, so their span stays at 200; the centre tap below still
        // reads (1000, 500), showing neither pan nor zoom took place.
        gesture(MotionEvent.ACTION_MOVE, 400, 500, 600, 500);
        gesture(MotionEvent.ACTION_MOVE, 400, 600, 600, 600);
        gesture(MotionEvent.ACTION_POINTER_UP, 400, 600, 600, 600);
        gesture(MotionEvent.ACTION_UP, 400, 600);
        idle();
        tap(500, 400);
        assertLastClick(1000, 500);
    }

    @Test
    public void aClearedViewOrALineWithoutABitmapStillTakesTouchesAndDraws() {
        view.setmBitmap2(Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888));
        // clear drops the bitmap, so taps report nothing until a bitmap is set again, which
        // restores the fitted mapping.
        view.clear();
        tap(500, 400);
        assertTrue(clicks.isEmpty());
        view.setmBitmap2(Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888));
        tap(250, 275);
        assertLastClick(500, 250);

        view.clear();
        view.setAbc(new float[]{1, 2, -4});
        view.setLined(true);
        // Drawing with a line set and no bitmap must not throw.
        view.draw(new Canvas(Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void isOnLineTestsTheLineOnlyWhenLined() {
        view.setAbc(new float[]{1, 2, -4}); // x + 2y - 4 = 0
        // (0, 2) lies on the line, since 0 + 4 - 4 = 0, but line testing is off until
        // setLined(true).
        assertFalse(view.isOnLine(new float[]{0, 2}));
        view.setLined(true);
        assertTrue(view.isOnLine(new float[]{0, 2}));
        assertTrue(view.isOnLine(new float[]{4, 1})); // |4 + 2 - 4| = 2, the limit
        // |4 + 2.02 - 4| = 2.02, just past the limit.
        assertFalse(view.isOnLine(new float[]{4, 1.01f}));
        // A null point is never on the line.
        assertFalse(view.isOnLine(null));
        view.setAbc(null); // keeps the previous line
        // (2, 1) gives 2 + 2 - 4 = 0 on the line kept from before.
        assertTrue(view.isOnLine(new float[]{2, 1}));
    }

    @Test
    public void savedPointsLiveInTheCallersListUntilANewBitmap() {
        view.setmBitmap2(Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888));
        List<PixelInfo> saved = new ArrayList<>();
        // The view adds to and removes from the caller's list itself.
        view.setExistPointList(saved);
        view.addPoint(new PixelInfo());
        view.addPoint(new PixelInfo());
        view.removePoint();
        assertEquals(1, saved.size());

        // After a new bitmap, the add and the two removes leave saved untouched, so its one point
        // stays.
        view.setmBitmap2(Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888));
        view.addPoint(new PixelInfo());
        view.removePoint();
        view.removePoint(); // an empty list is left alone
        assertEquals(1, saved.size());
    }

    private void tap(float x, float y) {
        gesture(MotionEvent.ACTION_DOWN, x, y);
        gesture(MotionEvent.ACTION_UP, x, y);
        idle();
    }

    // Lets pending tap and long press messages run and the clock move on between gestures.
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Set only on ACTION_DOWN, so every later event of the gesture carries the same down time.
     */
    private long downTime;

    private void gesture(int action, float... xy) {
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = SystemClock.uptimeMillis();
        }
        MotionEvent event = event(action, downTime, xy);
        view.dispatchTouchEvent(event);
        event.recycle();
        // Running the looper for 10 ms lets the view's posted messages run and spaces the event
        // times apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    private static MotionEvent event(int action, long downTime, float... xy) {
        // xy holds x, y pairs, one pair per pointer.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The second pointer goes down or up: its index is 1.
        if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
            // With ACTION_POINTER_INDEX_SHIFT of 8, ACTION_POINTER_DOWN (5) becomes 5 | 256 = 261.
            action |= 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        }
        // Meta state, button state, device, edge flags, source and flags are all 0, and precision
        // is 1 on both axes.
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, count, properties, coords,
                0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    private void assertLastClick(float x, float y) {
        float[] last = clicks.get(clicks.size() - 1);
        // The 0.01 tolerance absorbs float rounding in the view's mapping.
        assertEquals(x, last[0], 0.01f);
        assertEquals(y, last[1], 0.01f);
    }
}
