/*
 * Passes FullFrameListener callbacks on to managed .NET code. Each interface method hands its
 * arguments unchanged to a private native method, which the Mono runtime binds to a managed
 * handler. The static block sets up those bindings when the class loads, before any instance
 * exists, and the constructor then attaches the managed counterpart.
 */
package mono.com.geo.portraitlib.utlis;

public class BluetoothImuParse_FullFrameListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.pellatec.portraitlib.utlis.BluetoothImuParse.FullFrameListener
{
	public static final String __md_methods;
	// Registers the native method bindings with the Mono runtime
	static {
		// There is one newline-ended entry per native method, holding its name, JNI signature,
		// handler getter and invoker type, separated by colons.
		__md_methods = 
			"n_onFullFrameReceived:([B)V:GetOnFullFrameReceived_arrayBHandler:Com.Geo.Portraitlib.Utlis.BluetoothImuParse/IFullFrameListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"n_onInvalidFrame:([BLjava/lang/String;)V:GetOnInvalidFrame_arrayBLjava_lang_String_Handler:Com.Geo.Portraitlib.Utlis.BluetoothImuParse/IFullFrameListenerInvoker, GeoElectronVisualSurveyLib\n" +
			"";
		mono.android.Runtime.register ("Com.Geo.Portraitlib.Utlis.BluetoothImuParse+IFullFrameListenerImplementor, GeoElectronVisualSurveyLib", BluetoothImuParse_FullFrameListenerImplementor.class, __md_methods);
	}


	public BluetoothImuParse_FullFrameListenerImplementor ()
	{
		super ();
		// This runs only when the runtime class is exactly this one, so an instance of a subclass
		// skips activation here.
		if (getClass () == BluetoothImuParse_FullFrameListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Geo.Portraitlib.Utlis.BluetoothImuParse+IFullFrameListenerImplementor, GeoElectronVisualSurveyLib", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onFullFrameReceived (byte[] bytes)
	{
		n_onFullFrameReceived (bytes);
	}

	private native void n_onFullFrameReceived (byte[] bytes);


	@Override
	public void onInvalidFrame (byte[] bytes, java.lang.String p1)
	{
		n_onInvalidFrame (bytes, p1);
	}

	private native void n_onInvalidFrame (byte[] bytes, java.lang.String p1);

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
