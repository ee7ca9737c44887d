/*
 * Passes PreviewTcpManager.OnDecodeChangeListener callbacks into managed code. Registration in the
 * static block maps the two native methods to managed handlers. After construction binds the
 * managed peer, preViewAppend and preViewConnectStatusCallBack each hand their arguments unchanged
 * to the matching native method.
 */
package mono.com.geo.portraitlib.manager;

public class PreviewTcpManager_OnDecodeChangeListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.pellatec.portraitlib.manager.PreviewTcpManager.OnDecodeChangeListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// There is one newline-ended entry per native method: the name, the JNI signature, the
		// handler name, then the managed invoker type. For example, (B[B)V means a byte and a byte
		// array in and void out.
		__md_methods = 
			"n_preViewAppend:(B[B)V:GetPreViewAppend_BarrayBHandler:Com.Geo.Portraitlib.Manager.PreviewTcpManager/IOnDecodeChangeListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"n_preViewConnectStatusCallBack:(Lcom/pellatec/portraitlib/tcp/NetworkState;)V:GetPreViewConnectStatusCallBack_Lcom_pellatec_portraitlib_tcp_NetworkState_Handler:Com.Geo.Portraitlib.Manager.PreviewTcpManager/IOnDecodeChangeListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"";
		mono.android.Runtime.register ("Com.Geo.Portraitlib.Manager.PreviewTcpManager+IOnDecodeChangeListenerImplementor, GeoElectronVisualSurveyLib", PreviewTcpManager_OnDecodeChangeListenerImplementor.class, __md_methods);
	}


	public PreviewTcpManager_OnDecodeChangeListenerImplementor ()
	{
		super ();
		if (getClass () == PreviewTcpManager_OnDecodeChangeListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Geo.Portraitlib.Manager.PreviewTcpManager+IOnDecodeChangeListenerImplementor, GeoElectronVisualSurveyLib", "", this, new java.lang.Object[] {  });
	}


	public void preViewAppend (byte p0, byte[] p1)
	{
		n_preViewAppend (p0, p1);
	}

	private native void n_preViewAppend (byte p0, byte[] p1);


	public void preViewConnectStatusCallBack (com.pellatec.portraitlib.tcp.NetworkState p0)
	{
		n_preViewConnectStatusCallBack (p0);
	}

	private native void n_preViewConnectStatusCallBack (com.pellatec.portraitlib.tcp.NetworkState p0);

	/**
	 * Keeps objects added by the runtime strongly reachable from Java until
	 * monodroidClearReferences runs. Because it is an ArrayList, the same object added twice is
	 * kept as two entries.
	 */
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
