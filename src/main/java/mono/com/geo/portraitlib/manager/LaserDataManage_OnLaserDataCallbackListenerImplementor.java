/*
 * Routes the six callbacks of LaserDataManage.OnLaserDataCallbackListener, from imageAppend
 * through onResultLaserInfo, from Java into a managed listener. The static block hands the runtime
 * a table that names each native method, its JNI signature and its managed handler, and registers
 * it under the managed implementor type. Every public method forwards its arguments unchanged to
 * the matching native method and returns nothing. Adding a callback therefore needs three matching
 * pieces: a table entry, a native declaration and a forwarding method, all with the same name and
 * parameter types.
 */
package mono.com.geo.portraitlib.manager;

public class LaserDataManage_OnLaserDataCallbackListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.pellatec.portraitlib.manager.LaserDataManage.OnLaserDataCallbackListener
{

	public static final String __md_methods;
	static {
		// "([BLjava/lang/String;)V" takes a byte array and a String, while imuAppend's "([BI)V"
		// takes a byte array and an int. Each descriptor must agree with its native declaration
		// below.
		__md_methods = 
			"n_imageAppend:([BLjava/lang/String;)V:GetImageAppend_arrayBLjava_lang_String_Handler:Com.Geo.Portraitlib.Manager.LaserDataManage/IOnLaserDataCallbackListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"n_imuAppend:([BI)V:GetImuAppend_arrayBIHandler:Com.Geo.Portraitlib.Manager.LaserDataManage/IOnLaserDataCallbackListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"n_onCallbackInssStatus:(Lcom/pellatec/portraitlib/utlis/InssStatus;)V:GetOnCallbackInssStatus_Lcom_pellatec_portraitlib_utlis_InssStatus_Handler:Com.Geo.Portraitlib.Manager.LaserDataManage/IOnLaserDataCallbackListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"n_onLaserCallBack:(DLjava/lang/String;C)V:GetOnLaserCallBack_DLjava_lang_String_CHandler:Com.Geo.Portraitlib.Manager.LaserDataManage/IOnLaserDataCallbackListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"n_onMediaLoadSuccess:()V:GetOnMediaLoadSuccessHandler:Com.Geo.Portraitlib.Manager.LaserDataManage/IOnLaserDataCallbackListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"n_onResultLaserInfo:(Lcom/pellatec/portraitlib/info/GeoLaserInfo;)V:GetOnResultLaserInfo_Lcom_pellatec_portraitlib_info_GeoLaserInfo_Handler:Com.Geo.Portraitlib.Manager.LaserDataManage/IOnLaserDataCallbackListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"";
		// The managed type name uses '+' to mark the nested type, while the table entries use '/'.
		// Each string is kept in the form shown.
		mono.android.Runtime.register ("Com.Geo.Portraitlib.Manager.LaserDataManage+IOnLaserDataCallbackListenerImplementor, GeoElectronVisualSurveyLib", LaserDataManage_OnLaserDataCallbackListenerImplementor.class, __md_methods);
	}


	public LaserDataManage_OnLaserDataCallbackListenerImplementor ()
	{
		super ();
		// The exact-class check means a subclass instance does not trigger this activation. The
		// empty Object array passes no constructor arguments.
		if (this.getClass () == LaserDataManage_OnLaserDataCallbackListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Geo.Portraitlib.Manager.LaserDataManage+IOnLaserDataCallbackListenerImplementor, GeoElectronVisualSurveyLib", "", this, new java.lang.Object[] {  });
	}


	public void imageAppend (byte[] p0, java.lang.String p1)
	{
		n_imageAppend (p0, p1);
	}

	private native void n_imageAppend (byte[] p0, java.lang.String p1);


	public void imuAppend (byte[] p0, int p1)
	{
		n_imuAppend (p0, p1);
	}

	private native void n_imuAppend (byte[] p0, int p1);


	public void onCallbackInssStatus (com.pellatec.portraitlib.utlis.InssStatus p0)
	{
		n_onCallbackInssStatus (p0);
	}

	private native void n_onCallbackInssStatus (com.pellatec.portraitlib.utlis.InssStatus p0);


	/**
	 * In the table, "(DLjava/lang/String;C)V" describes a double, a String and a char, passed to
	 * native code in that order.
	 */
	public void onLaserCallBack (double p0, java.lang.String p1, char p2)
	{
		n_onLaserCallBack (p0, p1, p2);
	}

	private native void n_onLaserCallBack (double p0, java.lang.String p1, char p2);


	/**
	 * This is the only callback without arguments, so its table entry carries the descriptor
	 * "()V".
	 */
	public void onMediaLoadSuccess ()
	{
		n_onMediaLoadSuccess ();
	}

	private native void n_onMediaLoadSuccess ();


	public void onResultLaserInfo (com.pellatec.portraitlib.info.GeoLaserInfo p0)
	{
		n_onResultLaserInfo (p0);
	}

	private native void n_onResultLaserInfo (com.pellatec.portraitlib.info.GeoLaserInfo p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is built lazily on the first add, so a peer that never holds an object
		// allocates nothing.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// This empties the held references but keeps the list for later adds. It does nothing if
		// no reference was ever added.
		if (refList != null)
			refList.clear ();
	}
}
