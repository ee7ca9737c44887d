/*
 * Bridges osmdroid's first-layout callback on a map view into managed code. Registration in the
 * static block binds n_onFirstLayout to a managed handler, and the constructor activates the
 * managed peer. onFirstLayout passes the view and its four int arguments through in the same
 * order.
 */
package mono.org.osmdroid.views;

public class MapView_OnFirstLayoutListenerImplementor
	implements
		mono.android.IGCUserPeer,
		org.osmdroid.views.MapView.OnFirstLayoutListener
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onFirstLayout:(Landroid/view/View;IIII)V:GetOnFirstLayout_Landroid_view_View_IIIIHandler:Osmdroid.Views.MapView/IOnFirstLayoutListenerInvoker, OsmdroidAndroidBinding\n" +
			"";
		mono.android.Runtime.register ("Osmdroid.Views.MapView+IOnFirstLayoutListenerImplementor, OsmdroidAndroidBinding", MapView_OnFirstLayoutListenerImplementor.class, __md_methods);
	}


	public MapView_OnFirstLayoutListenerImplementor ()
	{
		super ();
		// Because of the type check, a subclass instance skips this activation under this class's
		// managed type name.
		if (getClass () == MapView_OnFirstLayoutListenerImplementor.class)
			mono.android.TypeManager.Activate ("Osmdroid.Views.MapView+IOnFirstLayoutListenerImplementor, OsmdroidAndroidBinding", "", this, new java.lang.Object[] {  });
	}


	public void onFirstLayout (android.view.View p0, int p1, int p2, int p3, int p4)
	{
		n_onFirstLayout (p0, p1, p2, p3, p4);
	}

	private native void n_onFirstLayout (android.view.View p0, int p1, int p2, int p3, int p4);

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
