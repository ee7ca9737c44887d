/*
 * Each link registers two listeners that record connect results, network states and received bytes
 * into thread-safe lists, because callbacks arrive on the link's own threads. wifiConnect does not
 * connect by itself: the connect happens once WifiHost.available reports the network. await polls
 * until the asynchronous traffic has arrived. The states are then compared in order, so the
 * sequence CONNECT_ING, CONNECT_SUCCEED, RXD, TXD is part of what is tested.
 */
package com.pellatec.portraitlib.tcp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static surveydevice.WifiHost.await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import surveydevice.SurveyDevice;
import surveydevice.WifiHost;

/**
 * The device link: once the host reports Wi-Fi, the socket is bound to it and connects to the
 * device (its stand-in on loopback); what the device sends is received, what the library sends
 * reaches the device, the device going away and a device that is not there give their states.
 */
@RunWith(RobolectricTestRunner.class)
public class BindWifiTcpClientManageTest {
    private final WifiHost host = new WifiHost();
    private final List<NetworkState> states = new CopyOnWriteArrayList<>();
    private final List<Boolean> connects = new CopyOnWriteArrayList<>();
    /**
     * Written from the receive callback under a lock on itself, and read by the test through size
     * and toByteArray.
     */
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    private BindWifiTcpClientManage link(int port) {
        BindWifiTcpClientManage link = bareLink(port);
        link.regConnectListener(new ConnectListener() {
            @Override
            public void OnConnectCallBack(boolean bConnect) {
                connects.add(bConnect);
            }

            @Override
            public void OnDisConnectCallBack() {
            }
        });
        link.RegSocketConnectListener(new SocketConnectListener() {
            @Override
            public void OnConnectStatusCallBack(NetworkState state) {
                states.add(state);
            }

            @Override
            public void OnReceiverCallBack(int len, byte[] buf) {
                synchronized (received) {
                    received.write(buf, 0, len);
                }
            }
        });
        link.wifiConnect();
        return link;
    }

    /**
     * Registers no listeners, which the second test relies on; link adds them on top of this.
     */
    private static BindWifiTcpClientManage bareLink(int port) {
        BindWifiTcpClientManage link = new BindWifiTcpClientManage(RuntimeEnvironment.getApplication());
        link.setNetworkParameter("192.168.10.1", port);
        return link;
    }

    private NetworkState last() {
        // Callers use this only once states holds an entry, since get(-1) would throw.
        return states.get(states.size() - 1);
    }

    @Test
    public void connectsReceivesSendsAndSeesTheDeviceGo() throws Exception {
        SurveyDevice device = new SurveyDevice(List.of(), new int[]{1500, 2750}, 2, new double[6]);
        try {
            BindWifiTcpClientManage link = link(SurveyDevice.LASER_PORT);
            // Before the host reports Wi-Fi, wifiConnect has not connected yet.
            assertFalse(link.isConnected());
            host.available(1);
            // Exactly one socket was bound to the reported Wi-Fi network.
            assertEquals(1, shadowOf(host.wifi).boundSocketCount());
            assertTrue(link.isConnected());
            assertEquals(List.of(NetworkState.NETWORK_STATE_CONNECT_ING, NetworkState.NETWORK_STATE_CONNECT_SUCCEED), states);
            assertEquals(List.of(true), connects);

            // The 40 bytes hold both readings the device sends; the little-endian int at byte 24
            // is 2750, the second distance the device was given.
            await(() -> received.size() == 40);
            ByteBuffer frames = ByteBuffer.wrap(received.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
            assertEquals(2750, frames.getInt(24));
            // Receiving data adds RXD right after the two connect states.
            assertEquals(NetworkState.NETWORK_STATE_RXD, states.get(2));

            byte[] command = "$CMD,LASER,1\r\n".getBytes(StandardCharsets.US_ASCII);
            assertTrue(link.SendString(command));
            await(() -> device.received(SurveyDevice.LASER_PORT).length == command.length);
            assertArrayEquals(command, device.received(SurveyDevice.LASER_PORT));
            // TXD is reported after the write completes, so it needs its own wait.
            await(() -> states.contains(NetworkState.NETWORK_STATE_TXD));

            device.close();
            // Closing the device makes SERVER_DISCONNECT the last state and leaves the link
            // disconnected.
            await(() -> last() == NetworkState.NETWORK_STATE_SERVER_DISCONNECT);
            assertFalse(link.isConnected());

            // The device is back: connecting again opens a new socket.
            try (SurveyDevice back = new SurveyDevice(List.of(), new int[]{1500}, 1, new double[6])) {
                int before = states.size();
                // Connect reconnects directly, with no further available call.
                link.Connect();
                assertTrue(link.isConnected());
                assertEquals(List.of(NetworkState.NETWORK_STATE_CONNECT_ING, NetworkState.NETWORK_STATE_CONNECT_SUCCEED),
                        states.subList(before, before + 2));
            }
        } finally {
            // This close runs even when an assertion fails before the close above.
            device.close();
        }
    }

    @Test
    public void withoutAStatusListenerTheLinkStillReceivesAndSends() throws Exception {
        try (SurveyDevice device = new SurveyDevice(List.of(), new int[]{1500, 2750}, 2, new double[6])) {
            BindWifiTcpClientManage link = bareLink(SurveyDevice.LASER_PORT);
            link.wifiConnect();
            host.available(1);
            // With no status listener, the last state is still kept in mLastNetworkState, which is
            // read here directly.
            await(() -> link.mLastNetworkState == NetworkState.NETWORK_STATE_RXD);
            byte[] command = "$CMD,LASER,1\r\n".getBytes(StandardCharsets.US_ASCII);
            assertTrue(link.SendString(command));
            await(() -> device.received(SurveyDevice.LASER_PORT).length == command.length);
            Thread.sleep(100); // the second frame has come and the write is over
            assertTrue(link.isConnected());
        }
    }

    @Test
    public void aDeviceThatIsNotThereFailsAfterTheRetryWindow() {
        long start = System.currentTimeMillis();
        // Nothing listens on IMU_PORT here, so every connect attempt is refused.
        link(SurveyDevice.IMU_PORT);
        host.available(1);
        // The refused connect stays CONNECT_ING while the link waits up to 3 s for a network.
        assertEquals(List.of(NetworkState.NETWORK_STATE_CONNECT_ING), states);
        await(() -> last() == NetworkState.NETWORK_STATE_CONNECT_FAILLD);
        // The start time was taken before the link was made, so the 3 s wait bounds this
        // difference from below.
        assertTrue(System.currentTimeMillis() - start >= 3000);
        // The failure gives a single false connect result.
        assertEquals(List.of(false), connects);
    }
}
