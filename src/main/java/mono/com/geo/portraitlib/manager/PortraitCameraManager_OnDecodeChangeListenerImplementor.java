/*
 * Bridges PortraitCameraManager.OnDecodeChangeListener to a managed peer type. The static block
 * registers a two-entry method table with the runtime. CameraConnectStatusCallBack forwards a
 * NetworkState, and imageAppend forwards seven mixed arguments. Each public method passes its
 * arguments unchanged, in declaration order, to a private native method that the runtime binds to
 * the handler named in the table. Instances also keep a reference list on the runtime's behalf.
 */
package mono.com.geo.portraitlib.manager;

public class PortraitCameraManager_OnDecodeChangeListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.pellatec.portraitlib.manager.PortraitCameraManager.OnDecodeChangeListener
{

	public static final String __md_methods;
	static {
		// Worked through, "(III[BFLjava/lang/String;B)V" means three ints, a byte array, a float,
		// a String and a byte, returning void. This is the same order as imageAppend's p0 to p6
		// below.
		__md_methods = 
			"n_CameraConnectStatusCallBack:(Lcom/pellatec/portraitlib/tcp/NetworkState;)V:GetCameraConnectStatusCallBack_Lcom_pellatec_portraitlib_tcp_NetworkState_Handler:Com.Geo.Portraitlib.Manager.PortraitCameraManager/IOnDecodeChangeListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"n_imageAppend:(III[BFLjava/lang/String;B)V:GetImageAppend_IIIarrayBFLjava_lang_String_BHandler:Com.Geo.Portraitlib.Manager.PortraitCameraManager/IOnDecodeChangeListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"";
		mono.android.Runtime.register ("Com.Geo.Portraitlib.Manager.PortraitCameraManager+IOnDecodeChangeListenerImplementor, GeoElectronVisualSurveyLib", PortraitCameraManager_OnDecodeChangeListenerImplementor.class, __md_methods);
	}


	public PortraitCameraManager_OnDecodeChangeListenerImplementor ()
	{
		super ();
		// Only an exact instance activates its managed peer here. The empty Object array means no
		// constructor arguments are passed.
		if (this.getClass () == PortraitCameraManager_OnDecodeChangeListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Geo.Portraitlib.Manager.PortraitCameraManager+IOnDecodeChangeListenerImplementor, GeoElectronVisualSurveyLib", "", this, new java.lang.Object[] {  });
	}


	public void CameraConnectStatusCallBack (com.pellatec.portraitlib.tcp.NetworkState p0)
	{
		n_CameraConnectStatusCallBack (p0);
	}

	private native void n_CameraConnectStatusCallBack (com.pellatec.portraitlib.tcp.NetworkState p0);


	public void imageAppend (int p0, int p1, int p2, byte[] p3, float p4, java.lang.String p5, byte p6)
	{
		// The argument order must stay aligned with the JNI descriptor in the table, because the
		// runtime matches parameters by position.
		n_imageAppend (p0, p1, p2, p3, p4, p5, p6);
	}

	private native void n_imageAppend (int p0, int p1, int p2, byte[] p3, float p4, java.lang.String p5, byte p6);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is allocated lazily on the first add. Repeated objects are stored again rather
		// than skipped.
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
