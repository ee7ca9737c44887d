/*
 * Carries four listener callbacks into managed code. The static block registers a four-entry
 * native method table with the Mono runtime, and the constructor binds a managed peer. Each public
 * method then forwards its arguments, in the same order, to its native counterpart. The two
 * reference methods keep objects supplied by the runtime reachable from Java.
 */
package mono.com.geo.portraitlib.manager;

public class VisualSurveyCallBackListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.pellatec.portraitlib.manager.VisualSurveyCallBackListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// The signature (I[BFLjava/lang/String;B)V reads as int, byte array, float, String and
		// byte, returning void, which matches imageAppend's parameters in order.
		__md_methods = 
			"n_imageAppend:(I[BFLjava/lang/String;B)V:GetImageAppend_IarrayBFLjava_lang_String_BHandler:Com.Geo.Portraitlib.Manager.IVisualSurveyCallBackListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"n_imuAppend:([BI)V:GetImuAppend_arrayBIHandler:Com.Geo.Portraitlib.Manager.IVisualSurveyCallBackListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"n_onConnectedCallBack:(Lcom/pellatec/portraitlib/manager/PortraitWifiTcpManage$SocketModel;Lcom/pellatec/portraitlib/tcp/NetworkState;)V:GetOnConnectedCallBack_Lcom_pellatec_portraitlib_manager_PortraitWifiTcpManage_SocketModel_Lcom_pellatec_portraitlib_tcp_NetworkState_Handler:Com.Geo.Portraitlib.Manager.IVisualSurveyCallBackListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"n_previewAppend:([B)V:GetPreviewAppend_arrayBHandler:Com.Geo.Portraitlib.Manager.IVisualSurveyCallBackListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"";
		mono.android.Runtime.register ("Com.Geo.Portraitlib.Manager.IVisualSurveyCallBackListenerImplementor, GeoElectronVisualSurveyLib", VisualSurveyCallBackListenerImplementor.class, __md_methods);
	}


	public VisualSurveyCallBackListenerImplementor ()
	{
		super ();
		// Activation is skipped for subclasses, because getClass then returns a different class.
		if (getClass () == VisualSurveyCallBackListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Geo.Portraitlib.Manager.IVisualSurveyCallBackListenerImplementor, GeoElectronVisualSurveyLib", "", this, new java.lang.Object[] {  });
	}


	public void imageAppend (int p0, byte[] p1, float p2, java.lang.String p3, byte p4)
	{
		n_imageAppend (p0, p1, p2, p3, p4);
	}

	private native void n_imageAppend (int p0, byte[] p1, float p2, java.lang.String p3, byte p4);


	/**
	 * The argument order differs from imageAppend: the array comes first, then the int, as the
	 * ([BI)V entry in the table requires.
	 */
	public void imuAppend (byte[] p0, int p1)
	{
		n_imuAppend (p0, p1);
	}

	private native void n_imuAppend (byte[] p0, int p1);


	public void onConnectedCallBack (com.pellatec.portraitlib.manager.PortraitWifiTcpManage.SocketModel p0, com.pellatec.portraitlib.tcp.NetworkState p1)
	{
		n_onConnectedCallBack (p0, p1);
	}

	private native void n_onConnectedCallBack (com.pellatec.portraitlib.manager.PortraitWifiTcpManage.SocketModel p0, com.pellatec.portraitlib.tcp.NetworkState p1);


	public void previewAppend (byte[] p0)
	{
		n_previewAppend (p0);
	}

	private native void n_previewAppend (byte[] p0);

	/**
	 * Null until the first monodroidAddReference call, so monodroidClearReferences checks for null
	 * before clearing.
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
