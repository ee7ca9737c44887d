/*
 * Gives the managed ReportLogData type a Java peer with no native methods, linked at class load
 * and activated when constructed.
 */
package torbelia;

public class ReportLogData
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("LSE.Monitor.ReportLogData, LSEMonitorDroid", ReportLogData.class, __md_methods);
	}


	public ReportLogData ()
	{
		super ();
		// Subclasses skip this call and activate their own managed type instead.
		if (getClass () == ReportLogData.class)
			mono.android.TypeManager.Activate ("LSE.Monitor.ReportLogData, LSEMonitorDroid", "", this, new java.lang.Object[] {  });
	}

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
