/* Stand-in for the Flic button SDK (not served by any registry): only the types and members the project's listener peers implement. */
package io.flic.flic2libandroid;

public interface Flic2ScanCallback {
    void onDiscoveredAlreadyPairedButton(Flic2Button button);

    void onDiscovered(String bdAddr);

    void onConnected();

    void onComplete(int result, int subCode, Flic2Button button);
}
