/*
 * Runs the one Robolectric test below through JUnitCore and exits with 0 on success or 1
 * otherwise. The test drives each peer class the way Android or its library would call it. Every
 * call that reaches the managed side is recorded in the static Runtime.calls, which is printed
 * last.
 */
package managed;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.osmdroid.tileprovider.MapTileCache;
import org.osmdroid.util.MapTileIndex;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.mivivan.XaltEdge;

import dalvidor.OpenTopoTileSource;
import dortavio.LeicaGS11_CameraController_ReceiveThread;
import io.flic.poiclib.FlicButton;
import mellevan.CRD_CRDB_Format_DB_CRDB;
import mono.android.Runtime;
import mono.org.osmdroid.tileprovider.MapTileCache_TileRemovedListenerImplementor;
import pritatra.FlicButtonEventListener;
import telnozo.TemplateVertex;

/**
 * The managed peers under Robolectric with the managed runtime's stand-in. Drives each
 * kind of peer as Android or the libraries would, then prints every call that reached the managed
 * side. Start: mvn -B -q -Pexample test-compile exec:exec -Dexample=managed.ManagedPeers
 */
@RunWith(RobolectricTestRunner.class)
public class ManagedPeers {
    public static void main(String[] args) {
        // Going through JUnit makes RobolectricTestRunner set up the Android environment; calling
        // run() directly would skip it.
        Result result = JUnitCore.runClasses(ManagedPeers.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Takes the service through create, one start with flags 0 and start id 1, bind and
        // destroy, in that order.
        Robolectric.buildService(XaltEdge.class, new Intent("com.mivivan.START")).create().startCommand(0, 1).bind().destroy();

        OpenTopoTileSource topo = new OpenTopoTileSource("OpenTopoMap", 0, 17, 256, ".png",
                new String[] {"https://a.tile.opentopomap.org/"});
        // The tile at zoom 10, x 545, y 361.
        topo.getTileURLString(MapTileIndex.getTileIndex(10, 545, 361));

        CRD_CRDB_Format_DB_CRDB crdb = new CRD_CRDB_Format_DB_CRDB(context, "example.crdb", null, 1);
        crdb.getWritableDatabase();
        crdb.close();

        new FlicButtonEventListener().onButtonSingleOrDoubleClick(new FlicButton(), false, 1, true, false);
        MapTileCache cache = new MapTileCache();
        cache.setTileRemovedListener(new MapTileCache_TileRemovedListenerImplementor());
        cache.putTile(MapTileIndex.getTileIndex(10, 545, 361), new ColorDrawable());
        // Clearing removes the tile just put, which is what reaches the removal listener.
        cache.clear();

        Thread leica = new LeicaGS11_CameraController_ReceiveThread();
        leica.start();
        // join makes the thread's calls land in Runtime.calls before they are printed.
        leica.join();

        // Only the serialization path matters here; the bytes are discarded.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(new TemplateVertex());

        System.out.println("What reached the managed side:");
        // Iterates a copy, so calls still being recorded cannot disturb the loop.
        for (Runtime.Call call : new ArrayList<>(Runtime.calls)) {
            System.out.println(call.peer().getClass().getSimpleName() + " -> " + call.managedType() + " | " + call.handler()
                    + " " + Arrays.deepToString(call.args()));
        }
    }
}
