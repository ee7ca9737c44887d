/*
 * Checks that listener peers forward each callback to its managed handler, whether the test calls
 * them or a library does. It covers LaserDataManage's preview callbacks, a Flic button listener,
 * an osmdroid tile cache's removal listener, and a marker's click and drag listeners. Each test
 * drives the real caller into the callback and then reads Managed's records: per object, the
 * handler names in call order and the arguments each one received.
 */
package peers;

import static org.junit.Assert.assertEquals;

import java.util.List;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.tileprovider.MapTileCache;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.pellatec.portraitlib.info.GeoLaserInfo;
import com.pellatec.portraitlib.manager.LaserDataManage;
import com.pellatec.portraitlib.tcp.NetworkState;

import dortavio.LeicaGS11_LaserEDM;
import io.flic.poiclib.FlicButton;
import mono.com.geo.portraitlib.manager.LaserDataManage_OnLaserDataCallbackListenerImplementor;
import mono.org.osmdroid.tileprovider.MapTileCache_TileRemovedListenerImplementor;
import mono.org.osmdroid.views.overlay.Marker_OnMarkerClickListenerImplementor;
import mono.org.osmdroid.views.overlay.Marker_OnMarkerDragListenerImplementor;
import pritatra.FlicButtonEventListener;

/** Listener peers' callbacks reach their managed handlers, also when the library (or osmdroid) calls them. */
@RunWith(RobolectricTestRunner.class)
public class ListenerPeersTest {
    @Test
    public void laserDataManageCallsReachTheManagedListeners() {
        Context context = RuntimeEnvironment.getApplication();
        double[] first = {1, 2};
        double[] second = {3};
        LaserDataManage manage = new LaserDataManage(context);
        // The generated implementor and LeicaGS11_LaserEDM must show the same four handler calls;
        // one manager is reused, and each pass registers the next listener before driving it.
        for (LaserDataManage.OnLaserDataCallbackListener listener : List.of(
                new LaserDataManage_OnLaserDataCallbackListenerImplementor(), new LeicaGS11_LaserEDM(context, first, second))) {
            GeoLaserInfo info = new GeoLaserInfo();
            // Only two bytes. List equality compares arrays by identity, so the check is that this
            // same array and file name reach the handler.
            byte[] jpeg = {(byte) 0xFF, (byte) 0xD8};
            manage.setDataCallbackListener(listener);
            // A successful preview link produces the media-load-success call, the second handler
            // in the expected list.
            manage.preViewConnectStatusCallBack(NetworkState.NETWORK_STATE_CONNECT_SUCCEED);
            manage.preViewAppend(jpeg, "IMG_0001.jpg");
            manage.onResultLaserInfo(info);

            assertEquals(List.of("Activate", "GetOnMediaLoadSuccessHandler", "GetImageAppend_arrayBLjava_lang_String_Handler",
                    "GetOnResultLaserInfo_Lcom_pellatec_portraitlib_info_GeoLaserInfo_Handler"), Managed.handlers(listener));
            assertEquals(List.of(jpeg, "IMG_0001.jpg"), Managed.args(listener, "GetImageAppend_arrayBLjava_lang_String_Handler"));
            assertEquals(List.of(info), Managed.args(listener, "GetOnResultLaserInfo_Lcom_pellatec_portraitlib_info_GeoLaserInfo_Handler"));
        }
        manage.release();
    }

    @Test
    public void flicAndOsmdroidCallbacksReachTheManagedHandlers() {
        FlicButton button = new FlicButton();
        FlicButtonEventListener flic = new FlicButtonEventListener();
        // Called directly; the handler must receive the five arguments unchanged and in order,
        // with the primitives boxed.
        flic.onButtonClickOrHold(button, true, 2, false, true);
        flic.onDisconnect(button, 19, true);
        MapTileCache_TileRemovedListenerImplementor removed = new MapTileCache_TileRemovedListenerImplementor();
        MapTileCache cache = new MapTileCache();
        cache.setTileRemovedListener(removed);
        // clear removes the one cached tile, and the removal listener receives its key 4242 as a
        // long.
        cache.putTile(4242L, new ColorDrawable());
        cache.clear();

        assertEquals(List.of(button, true, 2, false, true), Managed.args(flic, "GetOnButtonClickOrHold_Lio_flic_poiclib_FlicButton_ZIZZHandler"));
        assertEquals(List.of(button, 19, true), Managed.args(flic, "GetOnDisconnect_Lio_flic_poiclib_FlicButton_IZHandler"));
        assertEquals(List.of(4242L), Managed.args(removed, "GetOnTileRemoved_JHandler"));
    }

    @Test
    public void markerTapAndDragReachTheManagedListeners() {
        MapView map = new MapView(RuntimeEnvironment.getApplication());
        // No tiles are needed; the test uses only projection and overlay handling.
        map.setUseDataConnection(false);
        // An exact 400x400 measure and layout give the map a size, without which the projection
        // cannot place the marker on screen.
        map.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY));
        map.layout(0, 0, 400, 400);
        map.getController().setZoom(10.0);
        map.getController().setCenter(new GeoPoint(22.5, 114.0));
        Marker marker = new Marker(map);
        marker.setPosition(new GeoPoint(22.5, 114.0));
        marker.setDraggable(true);
        Marker_OnMarkerClickListenerImplementor click = new Marker_OnMarkerClickListenerImplementor();
        Marker_OnMarkerDragListenerImplementor drag = new Marker_OnMarkerDragListenerImplementor();
        marker.setOnMarkerClickListener(click);
        marker.setOnMarkerDragListener(drag);
        map.getOverlays().add(marker);
        // One draw sets the marker's on-screen bounds before the taps are tested against them.
        map.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
        Point p = map.getProjection().toPixels(marker.getPosition(), null);
        // the default icon stands on the point (anchor centre, bottom)
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x, p.y - 5, 0);
        map.getOverlayManager().onSingleTapConfirmed(down, map);
        // A long press on a draggable marker starts the drag. The move 30 px to the right drags it
        // and the up ends it, giving the three drag handlers in that order.
        map.getOverlayManager().onLongPress(down, map);
        map.getOverlayManager().onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, p.x + 30, p.y - 5, 0), map);
        map.getOverlayManager().onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, p.x + 30, p.y - 5, 0), map);
        map.onDetach();

        assertEquals(List.of(marker, map), Managed.args(click, "GetOnMarkerClick_Lorg_osmdroid_views_overlay_Marker_Lorg_osmdroid_views_MapView_Handler"));
        assertEquals(List.of("Activate", "GetOnMarkerDragStart_Lorg_osmdroid_views_overlay_Marker_Handler",
                "GetOnMarkerDrag_Lorg_osmdroid_views_overlay_Marker_Handler", "GetOnMarkerDragEnd_Lorg_osmdroid_views_overlay_Marker_Handler"),
                Managed.handlers(drag));
        // Drag end receives only the marker, unlike the click, which also gets the map.
        assertEquals(List.of(marker), Managed.args(drag, "GetOnMarkerDragEnd_Lorg_osmdroid_views_overlay_Marker_Handler"));
    }
}
