/*
 * Checks that Java peers forward to the managed runtime. Each thread records its run after
 * activation, each registered network callback passes on the Network it is told about, and a
 * Handler on the main looper passes on the very Message it handles. Results are read back through
 * Managed, which matches recorded calls by peer identity.
 */
package peers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import java.net.Socket;
import java.util.List;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;

import dortavio.LeicaGS11_CameraController_ReceiveThread;
import dortavio.LeicaGS11_CameraController_RequestNetworkCallBack;
import dortavio.LeicaGS11_CameraController_SendThread;
import dortavio.LeicaGS11_YuvCameraController_ReceiveStreamThread;
import dortavio.LeicaGS11_YuvCameraController_RequestNetworkCallBack;
import milebex.CalculatorProjectedImagePoint;
import milebex.CalculatorProjectedImagePoint_CalHandler;

/** Managed threads, network callbacks and handlers run their managed bodies. */
@RunWith(RobolectricTestRunner.class)
public class ThreadPeersTest {
    @Test
    public void threadsRunTheirManagedBody() throws InterruptedException {
        Socket socket = new Socket();
        for (Thread t : List.of(new LeicaGS11_CameraController_ReceiveThread(socket), new LeicaGS11_CameraController_SendThread(socket),
                new LeicaGS11_YuvCameraController_ReceiveStreamThread(socket), new CalculatorProjectedImagePoint())) {
            t.start();
            // Joining before the check lets run finish first, so its call is recorded. The
            // expected list is exactly the Activate followed by the run handler, with nothing
            // else.
            t.join();
            assertEquals(List.of("Activate", "GetRunHandler"), Managed.handlers(t));
        }
    }

    @Test
    public void availableNetworkAndMessagesReachTheManagedBody() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        cm.requestNetwork(new NetworkRequest.Builder().build(), new LeicaGS11_CameraController_RequestNetworkCallBack(new Socket()));
        cm.requestNetwork(new NetworkRequest.Builder().build(), new LeicaGS11_YuvCameraController_RequestNetworkCallBack());
        Network wifi = ShadowNetwork.newInstance(7);
        // the host's part: the requested Wi-Fi becomes available
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            // Both callbacks are told of the same Network object, and each must receive it as the
            // only argument of its onAvailable handler.
            callback.onAvailable(wifi);
            assertEquals(List.of(wifi), Managed.args(callback, "GetOnAvailable_Landroid_net_Network_Handler"));
        }
        CalculatorProjectedImagePoint_CalHandler handler = new CalculatorProjectedImagePoint_CalHandler(Looper.getMainLooper());
        Message message = handler.obtainMessage(3);
        handler.sendMessage(message);
        // sendMessage only queues the message on Robolectric's paused main looper. idle runs it,
        // and without that the handler call would not be recorded yet.
        shadowOf(Looper.getMainLooper()).idle();

        // Both requests stay registered after onAvailable, so the shadow still lists two
        // callbacks.
        assertEquals(2, shadowOf(cm).getNetworkCallbacks().size());
        assertSame(message, Managed.args(handler, "GetHandleMessage_Landroid_os_Message_Handler").get(0));
    }
}
