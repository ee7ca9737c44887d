/*
 * A RelativeLayout whose measuring is done by a managed view type. The static block registers
 * n_onMeasure, and each of the three platform view constructors calls its super constructor and
 * then activates the managed peer with matching arguments. onMeasure forwards both measure specs
 * untouched.
 */
package quabeza;

public class XCAD3DViewer
	extends android.widget.RelativeLayout
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onMeasure:(II)V:GetOnMeasure_IIHandler\n" +
			"";
		mono.android.Runtime.register ("XPAD.CAD.XCAD3DViewer, XPAD_CAD", XCAD3DViewer.class, __md_methods);
	}


	public XCAD3DViewer (android.content.Context context)
	{
		super (context);
		if (getClass () == XCAD3DViewer.class)
			mono.android.TypeManager.Activate ("XPAD.CAD.XCAD3DViewer, XPAD_CAD", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	/**
	 * Layout inflation uses this two-argument form, so views declared in XML arrive here with
	 * their attributes.
	 */
	public XCAD3DViewer (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == XCAD3DViewer.class)
			mono.android.TypeManager.Activate ("XPAD.CAD.XCAD3DViewer, XPAD_CAD", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public XCAD3DViewer (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == XCAD3DViewer.class)
			mono.android.TypeManager.Activate ("XPAD.CAD.XCAD3DViewer, XPAD_CAD", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}

	/**
	 * The platform requires onMeasure to end with setMeasuredDimension. The Java side calls
	 * neither super nor that method, so the managed handler must, or measure throws
	 * IllegalStateException.
	 */
	public void onMeasure (int widthMeasureSpec, int heightMeasureSpec)
	{
		n_onMeasure (widthMeasureSpec, heightMeasureSpec);
	}

	private native void n_onMeasure (int widthMeasureSpec, int heightMeasureSpec);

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
