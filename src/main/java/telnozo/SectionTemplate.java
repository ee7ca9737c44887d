/*
 * Gives the managed SectionTemplate type a Java peer with no overridden methods. The empty method
 * list means registration only links the class, and the constructor activates the managed object.
 */
package telnozo;

public class SectionTemplate
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("XPAD.Document.Roads.SectionTemplate, XPAD_Document", SectionTemplate.class, __md_methods);
	}


	public SectionTemplate ()
	{
		super ();
		// Subclasses skip this activation.
		if (getClass () == SectionTemplate.class)
			mono.android.TypeManager.Activate ("XPAD.Document.Roads.SectionTemplate, XPAD_Document", "", this, new java.lang.Object[] {  });
	}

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
