/*
 * Forwards YuvPortraitManager.OnDecodeChangeListener callbacks into managed code. The static block
 * registers two native methods with the Mono runtime. Once the constructor has bound the managed
 * peer, preViewAppend receives a byte array and a String, and preViewConnectStatusCallBack
 * receives a NetworkState; each is passed unchanged to native code.
 */
package mono.com.geo.portraitlib.manager;

public class YuvPortraitManager_OnDecodeChangeListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.pellatec.portraitlib.manager.YuvPortraitManager.OnDecodeChangeListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Unlike in the PreviewTcpManager listener, preViewAppend here has the signature
		// ([BLjava/lang/String;)V, a byte array then a String, so its handler name differs as
		// well.
		__md_methods = 
			"n_preViewAppend:([BLjava/lang/String;)V:GetPreViewAppend_arrayBLjava_lang_String_Handler:Com.Geo.Portraitlib.Manager.YuvPortraitManager/IOnDecodeChangeListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"n_preViewConnectStatusCallBack:(Lcom/pellatec/portraitlib/tcp/NetworkState;)V:GetPreViewConnectStatusCallBack_Lcom_pellatec_portraitlib_tcp_NetworkState_Handler:Com.Geo.Portraitlib.Manager.YuvPortraitManager/IOnDecodeChangeListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"";
		mono.android.Runtime.register ("Com.Geo.Portraitlib.Manager.YuvPortraitManager+IOnDecodeChangeListenerImplementor, GeoElectronVisualSurveyLib", YuvPortraitManager_OnDecodeChangeListenerImplementor.class, __md_methods);
	}


	public YuvPortraitManager_OnDecodeChangeListenerImplementor ()
	{
		super ();
		// Compares exact classes, so only a direct instance of this class triggers activation.
		if (getClass () == YuvPortraitManager_OnDecodeChangeListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Geo.Portraitlib.Manager.YuvPortraitManager+IOnDecodeChangeListenerImplementor, GeoElectronVisualSurveyLib", "", this, new java.lang.Object[] {  });
	}


	public void preViewAppend (byte[] p0, java.lang.String p1)
	{
		n_preViewAppend (p0, p1);
	}

	private native void n_preViewAppend (byte[] p0, java.lang.String p1);


	public void preViewConnectStatusCallBack (com.pellatec.portraitlib.tcp.NetworkState p0)
	{
		n_preViewConnectStatusCallBack (p0);
	}

	private native void n_preViewConnectStatusCallBack (com.pellatec.portraitlib.tcp.NetworkState p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Guards against a list that was never created because no reference was added.
		if (refList != null)
			refList.clear ();
	}
}
