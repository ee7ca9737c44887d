/*
 * Lets a test wait until the code under test registers a given number of new network requests with
 * the shadow ConnectivityManager. It then calls onAvailable on each with one shared Network. The
 * told set persists across calls, so each callback is told only once per WifiHost.
 */
package surveydevice;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;

import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * Plays the host's part of Android (under Robolectric) for the device link: tells the network
 * callbacks the library requested that the device's Wi-Fi is available.
 */
public class WifiHost {
    public final Network wifi = ShadowNetwork.newInstance(1);
    private final Set<ConnectivityManager.NetworkCallback> told = new HashSet<>();

    /**
     * Waits until {@code callbacks} more requests are registered, then tells each new one.
     */
    public void available(int callbacks) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Set<ConnectivityManager.NetworkCallback> fresh = new HashSet<>();
        await(() -> {
            // fresh only grows across polls, and removing told each time leaves just the untold
            // callbacks. A callback seen once stays in fresh even if it unregisters later.
            fresh.addAll(shadowOf(cm).getNetworkCallbacks());
            fresh.removeAll(told);
            // With callbacks 0 the wait ends at once, yet any untold callbacks already present are
            // still told. More than callbacks are told when more were registered by then.
            return fresh.size() >= callbacks;
        });
        for (ConnectivityManager.NetworkCallback callback : fresh) {
            told.add(callback);
            callback.onAvailable(wifi);
        }
    }

    /**
     * Waits up to 10 s for the condition, failing the test when it never holds.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
