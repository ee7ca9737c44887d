/*
 * Builds the CAD viewer inside a FrameLayout and the camera view on its own. It measures both with
 * an exact 640 width and an at-most 480 height, then checks each peer's recorded Activate and
 * onMeasure arguments and the measured width.
 */
package peers;

import static org.junit.Assert.assertEquals;

import java.util.List;

import android.content.Context;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import milebex.LeicaGS11_CameraGLSurfaceView;
import quabeza.XCAD3DViewer;

/** The CAD and camera views are built and measured through their peers. */
@RunWith(RobolectricTestRunner.class)
public class ViewPeersTest {
    @Test
    public void viewsAreActivatedAndMeasuredThroughTheirPeers() {
        Context context = RuntimeEnvironment.getApplication();
        XCAD3DViewer cad = new XCAD3DViewer(context);
        LeicaGS11_CameraGLSurfaceView camera = new LeicaGS11_CameraGLSurfaceView(context);
        int width = MeasureSpec.makeMeasureSpec(640, MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(480, MeasureSpec.AT_MOST);
        FrameLayout parent = new FrameLayout(context);
        parent.addView(cad);
        // A FrameLayout with a single child added with default match-parent params measures it
        // once and hands these specs on unchanged. The peer's last onMeasure therefore sees the
        // same two ints as camera gets directly.
        parent.measure(width, height);
        camera.measure(width, height);

        assertEquals(List.of(context), Managed.args(cad, "Activate"));
        assertEquals(List.of(width, height), Managed.args(cad, "GetOnMeasure_IIHandler"));
        assertEquals(640, cad.getMeasuredWidth());
        // only the exact class activates: the camera view's own managed type, not its base's
        assertEquals(1, Managed.calls(camera).size());
        assertEquals("LSE.Instruments.GPS.LeicaGS11.View.LeicaGS11_CameraGLSurfaceView, LSEInstrumentsDroid",
                Managed.calls(camera).get(0).managedType());
        assertEquals(List.of(context), Managed.args(camera, "Activate"));
        assertEquals(640, camera.getMeasuredWidth());
    }
}
