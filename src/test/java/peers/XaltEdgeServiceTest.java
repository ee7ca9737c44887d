/*
 * Drives the service through create, startCommand, bind and destroy with Robolectric. It checks
 * that each step reaches the managed service in that order, carrying the intent, flags and start
 * id. It also checks that the package manager resolves the service to the manifest's package.
 */
package peers;

import static org.junit.Assert.assertEquals;

import java.util.List;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.mivivan.XaltEdge;

/** The service's life cycle reaches the managed service. */
@RunWith(RobolectricTestRunner.class)
public class XaltEdgeServiceTest {
    @Test
    public void lifeCycleReachesTheManagedService() {
        Intent intent = new Intent("com.mivivan.START");
        // startCommand(0, 7) passes flags 0 and start id 7, which reappear as the handler's last
        // two arguments. bind delivers the intent given to buildService.
        XaltEdge service = Robolectric.buildService(XaltEdge.class, intent).create().startCommand(0, 7).bind().destroy().get();

        assertEquals(List.of("Activate", "GetOnCreateHandler", "GetOnStartCommand_Landroid_content_Intent_IIHandler",
                "GetOnBind_Landroid_content_Intent_Handler", "GetOnDestroyHandler"), Managed.handlers(service));
        assertEquals(List.of(intent, 0, 7), Managed.args(service, "GetOnStartCommand_Landroid_content_Intent_IIHandler"));
        assertEquals(List.of(intent), Managed.args(service, "GetOnBind_Landroid_content_Intent_Handler"));
        // Index 1 is the onCreate call, after the Activate at index 0.
        assertEquals("Hxct.LogDroid.XaltEdgeService, Hxct.LogDroid", Managed.calls(service).get(1).managedType());
        // the host knows the service from the project's manifest
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.pellatec.portraitlib",
                context.getPackageManager().resolveService(new Intent(context, XaltEdge.class), 0).serviceInfo.packageName);
    }
}
