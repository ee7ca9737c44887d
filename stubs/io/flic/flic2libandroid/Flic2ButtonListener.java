/* Stand-in for the Flic button SDK (not served by any registry): only the types and members the project's listener peers implement. */
package io.flic.flic2libandroid;

/** Base of Flic 2 button listeners: every event is ignored unless a subclass overrides it. */
public abstract class Flic2ButtonListener {
    public void onButtonSingleOrDoubleClickOrHold(Flic2Button button, boolean wasQueued, boolean lastQueued, long timestamp, boolean isSingleClick, boolean isDoubleClick, boolean isHold) {
    }
}
