/*
 * Bridges the decode-change listener of IntegratedNavigationManager to a managed peer type in
 * GeoElectronVisualSurveyLib. The static block registers the class and its method table with the
 * Mono runtime once, when the class initializes. Each public callback then passes its arguments
 * unchanged to a private native method that the runtime binds to the handler named in that table.
 * The refList methods let the runtime keep Java objects that the peer depends on reachable.
 */
package mono.com.geo.portraitlib.manager;

public class IntegratedNavigationManager_OnDecodeChangeListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.pellatec.portraitlib.manager.IntegratedNavigationManager.OnDecodeChangeListener
{

	public static final String __md_methods;
	static {
		// Each entry lists the Java method name, its JNI signature, the handler getter and the
		// managed invoker type, separated by colons. For example, "([BI)V" means a byte array and
		// an int, returning void.
		__md_methods = 
			"n_Im19ConnectStatusCallBack:(Lcom/pellatec/portraitlib/tcp/NetworkState;)V:GetIm19ConnectStatusCallBack_Lcom_pellatec_portraitlib_tcp_NetworkState_Handler:Com.Geo.Portraitlib.Manager.IntegratedNavigationManager/IOnDecodeChangeListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"n_imageAppend:([BI)V:GetImageAppend_arrayBIHandler:Com.Geo.Portraitlib.Manager.IntegratedNavigationManager/IOnDecodeChangeListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"";
		mono.android.Runtime.register ("Com.Geo.Portraitlib.Manager.IntegratedNavigationManager+IOnDecodeChangeListenerImplementor, GeoElectronVisualSurveyLib", IntegratedNavigationManager_OnDecodeChangeListenerImplementor.class, __md_methods);
	}


	public IntegratedNavigationManager_OnDecodeChangeListenerImplementor ()
	{
		super ();
		// Only an exact instance of this class activates its managed peer here, with no
		// constructor arguments. A subclass skips this step.
		if (this.getClass () == IntegratedNavigationManager_OnDecodeChangeListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Geo.Portraitlib.Manager.IntegratedNavigationManager+IOnDecodeChangeListenerImplementor, GeoElectronVisualSurveyLib", "", this, new java.lang.Object[] {  });
	}


	public void Im19ConnectStatusCallBack (com.pellatec.portraitlib.tcp.NetworkState p0)
	{
		n_Im19ConnectStatusCallBack (p0);
	}

	private native void n_Im19ConnectStatusCallBack (com.pellatec.portraitlib.tcp.NetworkState p0);


	public void imageAppend (byte[] p0, int p1)
	{
		n_imageAppend (p0, p1);
	}

	private native void n_imageAppend (byte[] p0, int p1);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on first use, so a peer that never holds an object never allocates
		// one.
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
