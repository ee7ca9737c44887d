/*
 * Registers an Android SQLiteOpenHelper subclass with the Mono runtime so that a managed type
 * supplies its behaviour. The constructor forwards its arguments to SQLiteOpenHelper and activates
 * the managed peer, and the onCreate and onUpgrade callbacks go unchanged to native methods.
 */
package mellevan;

public class CRD_CRDB_Format_DB_CRDB
	extends android.database.sqlite.SQLiteOpenHelper
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Each entry is a native method name, its JNI signature and the managed handler bound to
		// it; register reads this list when the class loads.
		__md_methods = 
			"n_onCreate:(Landroid/database/sqlite/SQLiteDatabase;)V:GetOnCreate_Landroid_database_sqlite_SQLiteDatabase_Handler\n" +
			"n_onUpgrade:(Landroid/database/sqlite/SQLiteDatabase;II)V:GetOnUpgrade_Landroid_database_sqlite_SQLiteDatabase_IIHandler\n" +
			"";
		mono.android.Runtime.register ("LSE.ImportExport.CRD_CRDB_Format+DB_CRDB, X-PAD_ImpExp", CRD_CRDB_Format_DB_CRDB.class, __md_methods);
	}


	public CRD_CRDB_Format_DB_CRDB (android.content.Context p0, java.lang.String p1, android.database.sqlite.SQLiteDatabase.CursorFactory p2, int p3)
	{
		super (p0, p1, p2, p3);
		// Only an instance of exactly this class activates here, so a subclass that activates its
		// own managed type is not activated twice.
		if (getClass () == CRD_CRDB_Format_DB_CRDB.class)
			mono.android.TypeManager.Activate ("LSE.ImportExport.CRD_CRDB_Format+DB_CRDB, X-PAD_ImpExp", "Android.Content.Context, Mono.Android:System.String, mscorlib:Android.Database.Sqlite.SQLiteDatabase+ICursorFactory, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { p0, p1, p2, p3 });
	}


	public void onCreate (android.database.sqlite.SQLiteDatabase p0)
	{
		n_onCreate (p0);
	}

	private native void n_onCreate (android.database.sqlite.SQLiteDatabase p0);


	public void onUpgrade (android.database.sqlite.SQLiteDatabase p0, int p1, int p2)
	{
		n_onUpgrade (p0, p1, p2);
	}

	private native void n_onUpgrade (android.database.sqlite.SQLiteDatabase p0, int p1, int p2);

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
