/* Stand-in for the Flic button SDK (not served by any registry): only the types and members the project's listener peers implement. */
package io.flic.poiclib;

public interface FlicManagerListener {
    void onBdAddrRangeSyncFailed();

    void onBluetoothStateChange(int state);

    void onDiscover(String bdAddr, int rssi, boolean isPrivateMode, int revision);

    boolean onStartScanFailed();
}
