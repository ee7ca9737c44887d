/*
 * Collects the calls recorded in Runtime.calls whose peer is the given object, matched by
 * identity, not equals. From these it returns either the handler names in recorded order or the
 * arguments of one handler's latest call.
 */
package peers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mono.android.Runtime;

/** Reads what reached the managed runtime's stand-in for one Java peer. */
final class Managed {
    /** The handlers (or "Activate") that reached peer's managed side, in order. */
    static List<String> handlers(Object peer) {
        List<String> out = new ArrayList<>();
        for (Runtime.Call c : calls(peer)) {
            out.add(c.handler());
        }
        return out;
    }

    /** The arguments of the last call of handler on peer's managed side. */
    static List<Object> args(Object peer, String handler) {
        // Stays null when handler never reached the peer. Each later match overwrites the earlier
        // one, so the last call wins.
        List<Object> out = null;
        for (Runtime.Call c : calls(peer)) {
            if (c.handler().equals(handler)) {
                out = Arrays.asList(c.args());
            }
        }
        return out;
    }

    static List<Runtime.Call> calls(Object peer) {
        List<Runtime.Call> out = new ArrayList<>();
        synchronized (Runtime.calls) {
            for (Runtime.Call c : Runtime.calls) {
                if (c.peer() == peer) {
                    out.add(c);
                }
            }
        }
        return out;
    }
}
