/* Stand-in for the Flic button SDK (not served by any registry): only the types and members the project's listener peers implement. */
package io.flic.flic2libandroid;

/** A Flic 2 button; the peers only pass it on to the managed side. */
public class Flic2Button {
}
