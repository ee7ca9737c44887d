/*
 * Gives the managed TemplateVertex type a serializable Java peer whose Java serialization hooks
 * are handled in managed code. readObject and writeObject each pass their stream to a native
 * method registered with the __export__ marker instead of a handler getter.
 */
package telnozo;

public class TemplateVertex
	implements
		mono.android.IGCUserPeer,
		java.io.Serializable
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_ReadObjectDummy:(Ljava/io/ObjectInputStream;)V:__export__\n" +
			"n_WriteObjectDummy:(Ljava/io/ObjectOutputStream;)V:__export__\n" +
			"";
		mono.android.Runtime.register ("XPAD.Document.Roads.TemplateVertex, XPAD_Document", TemplateVertex.class, __md_methods);
	}


	public TemplateVertex ()
	{
		super ();
		if (getClass () == TemplateVertex.class)
			mono.android.TypeManager.Activate ("XPAD.Document.Roads.TemplateVertex, XPAD_Document", "", this, new java.lang.Object[] {  });
	}

	private native void n_ReadObjectDummy (java.io.ObjectInputStream p0);

	private native void n_WriteObjectDummy (java.io.ObjectOutputStream p0);


	/**
	 * Java serialization finds this private method by reflection; it reads nothing itself, so what
	 * gets restored depends on the native body.
	 */
	private void readObject (java.io.ObjectInputStream p0)
		throws java.io.IOException, java.lang.ClassNotFoundException
	{
		n_ReadObjectDummy (p0);
	}

	private void writeObject (java.io.ObjectOutputStream p0)
		throws java.io.IOException, java.lang.ClassNotFoundException
	{
		n_WriteObjectDummy (p0);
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
