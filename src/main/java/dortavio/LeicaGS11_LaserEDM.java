/*
 * Receives laser, image, IMU and status callbacks from a device data library and forwards each one
 * to a managed peer. The static block registers six native methods, and every public callback
 * calls its n_ twin with the same arguments, doing no work in Java. The three-argument constructor
 * passes its Context and two double arrays only to the managed constructor.
 */
package dortavio;

public class LeicaGS11_LaserEDM
	implements
		mono.android.IGCUserPeer,
		com.pellatec.portraitlib.manager.LaserDataManage.OnLaserDataCallbackListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// These entries carry a fourth field, the managed invoker type for the listener interface,
		// because the methods implement an interface rather than override a class method.
		__md_methods = 
			"n_imageAppend:([BLjava/lang/String;)V:GetImageAppend_arrayBLjava_lang_String_Handler:Com.Geo.Portraitlib.Manager.LaserDataManage/IOnLaserDataCallbackListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"n_imuAppend:([BI)V:GetImuAppend_arrayBIHandler:Com.Geo.Portraitlib.Manager.LaserDataManage/IOnLaserDataCallbackListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"n_onCallbackInssStatus:(Lcom/pellatec/portraitlib/utlis/InssStatus;)V:GetOnCallbackInssStatus_Lcom_pellatec_portraitlib_utlis_InssStatus_Handler:Com.Geo.Portraitlib.Manager.LaserDataManage/IOnLaserDataCallbackListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"n_onLaserCallBack:(DLjava/lang/String;C)V:GetOnLaserCallBack_DLjava_lang_String_CHandler:Com.Geo.Portraitlib.Manager.LaserDataManage/IOnLaserDataCallbackListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"n_onMediaLoadSuccess:()V:GetOnMediaLoadSuccessHandler:Com.Geo.Portraitlib.Manager.LaserDataManage/IOnLaserDataCallbackListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"n_onResultLaserInfo:(Lcom/pellatec/portraitlib/info/GeoLaserInfo;)V:GetOnResultLaserInfo_Lcom_pellatec_portraitlib_info_GeoLaserInfo_Handler:Com.Geo.Portraitlib.Manager.LaserDataManage/IOnLaserDataCallbackListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"";
		mono.android.Runtime.register ("LSE.Instruments.GPS.LeicaGS11.LeicaGS11_LaserEDM, LSEInstrumentsDroid", LeicaGS11_LaserEDM.class, __md_methods);
	}


	/**
	 * With an empty type list the managed no-argument constructor is chosen; the subclass check
	 * keeps derived instances from being activated as this type.
	 */
	public LeicaGS11_LaserEDM ()
	{
		super ();
		if (getClass () == LeicaGS11_LaserEDM.class)
			mono.android.TypeManager.Activate ("LSE.Instruments.GPS.LeicaGS11.LeicaGS11_LaserEDM, LSEInstrumentsDroid", "", this, new java.lang.Object[] {  });
	}


	public LeicaGS11_LaserEDM (android.content.Context context, double[] firstValues, double[] secondValues)
	{
		super ();
		// Three managed parameter types, separated by colons, match the three array elements in
		// order; both double arrays map to the managed double array type.
		if (getClass () == LeicaGS11_LaserEDM.class)
			mono.android.TypeManager.Activate ("LSE.Instruments.GPS.LeicaGS11.LeicaGS11_LaserEDM, LSEInstrumentsDroid", "Android.Content.Context, Mono.Android:System.Double[], mscorlib:System.Double[], mscorlib", this, new java.lang.Object[] { context, firstValues, secondValues });
	}

	public void imageAppend (byte[] data, java.lang.String path)
	{
		n_imageAppend (data, path);
	}

	private native void n_imageAppend (byte[] data, java.lang.String path);


	/**
	 * size is forwarded as given; nothing in Java checks it against data.length.
	 */
	public void imuAppend (byte[] data, int size)
	{
		n_imuAppend (data, size);
	}

	private native void n_imuAppend (byte[] data, int size);


	public void onCallbackInssStatus (com.pellatec.portraitlib.utlis.InssStatus status)
	{
		n_onCallbackInssStatus (status);
	}

	private native void n_onCallbackInssStatus (com.pellatec.portraitlib.utlis.InssStatus status);


	/**
	 * distance, quality and color pass through unchanged, the char as a 16-bit Java value.
	 */
	public void onLaserCallBack (double distance, java.lang.String quality, char color)
	{
		n_onLaserCallBack (distance, quality, color);
	}

	private native void n_onLaserCallBack (double distance, java.lang.String quality, char color);


	public void onMediaLoadSuccess ()
	{
		n_onMediaLoadSuccess ();
	}

	private native void n_onMediaLoadSuccess ();


	public void onResultLaserInfo (com.pellatec.portraitlib.info.GeoLaserInfo info)
	{
		n_onResultLaserInfo (info);
	}

	private native void n_onResultLaserInfo (com.pellatec.portraitlib.info.GeoLaserInfo info);

	/**
	 * Created on the first monodroidAddReference call and never set back to null; clear empties
	 * the list but keeps it.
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
