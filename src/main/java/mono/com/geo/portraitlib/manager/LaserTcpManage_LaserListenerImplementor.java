/*
 * Exposes LaserTcpManage.LaserListener to managed code through its single LaserCallBack method.
 * The static block registers the method table with the runtime. The public method hands its double
 * and String unchanged to a native method bound to the handler named in that table. The reference
 * list keeps Java objects alive for the runtime until it clears them.
 */
package mono.com.geo.portraitlib.manager;

public class LaserTcpManage_LaserListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.pellatec.portraitlib.manager.LaserTcpManage.LaserListener
{

	public static final String __md_methods;
	static {
		// The descriptor "(DLjava/lang/String;)V" means a double and a String, returning void.
		__md_methods = 
			"n_LaserCallBack:(DLjava/lang/String;)V:GetLaserCallBack_DLjava_lang_String_Handler:Com.Geo.Portraitlib.Manager.LaserTcpManage/ILaserListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"";
		mono.android.Runtime.register ("Com.Geo.Portraitlib.Manager.LaserTcpManage+ILaserListenerImplementor, GeoElectronVisualSurveyLib", LaserTcpManage_LaserListenerImplementor.class, __md_methods);
	}


	public LaserTcpManage_LaserListenerImplementor ()
	{
		super ();
		// A subclass instance skips this activation, so only exact instances create a managed peer
		// here.
		if (this.getClass () == LaserTcpManage_LaserListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Geo.Portraitlib.Manager.LaserTcpManage+ILaserListenerImplementor, GeoElectronVisualSurveyLib", "", this, new java.lang.Object[] {  });
	}


	public void LaserCallBack (double p0, java.lang.String p1)
	{
		n_LaserCallBack (p0, p1);
	}

	private native void n_LaserCallBack (double p0, java.lang.String p1);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// The list is created on the first add and may hold the same object more than once.
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
