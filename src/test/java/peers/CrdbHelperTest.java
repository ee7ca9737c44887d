/*
 * Opens the same database file twice, first at version 1 and then at version 3. Through Managed's
 * records it checks that CRD_CRDB_Format_DB_CRDB forwards three things to the managed helper:
 * construction as Activate with its four arguments, creation to the onCreate handler, and the
 * upgrade to the onUpgrade handler with the old and new version.
 */
package peers;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mellevan.CRD_CRDB_Format_DB_CRDB;

/** The import database helper's create and upgrade reach the managed helper. */
@RunWith(RobolectricTestRunner.class)
public class CrdbHelperTest {
    @Test
    public void newDatabaseIsCreatedAndOlderOneUpgradedByTheManagedHelper() {
        Context context = RuntimeEnvironment.getApplication();
        CRD_CRDB_Format_DB_CRDB first = new CRD_CRDB_Format_DB_CRDB(context, "import.crdb", null, 1);
        SQLiteDatabase created = first.getWritableDatabase();
        // Closing the first helper lets the second open the file as it now stands, at version 1,
        // so the second helper upgrades rather than creates.
        first.close();
        CRD_CRDB_Format_DB_CRDB second = new CRD_CRDB_Format_DB_CRDB(context, "import.crdb", null, 3);
        SQLiteDatabase upgraded = second.getWritableDatabase();

        assertEquals(Arrays.asList(context, "import.crdb", null, 1), Managed.args(first, "Activate"));
        assertEquals(List.of("Activate", "GetOnCreate_Landroid_database_sqlite_SQLiteDatabase_Handler"), Managed.handlers(first));
        // onCreate receives the same database object that getWritableDatabase returned.
        assertEquals(List.of(created), Managed.args(first, "GetOnCreate_Landroid_database_sqlite_SQLiteDatabase_Handler"));
        assertEquals(List.of("Activate", "GetOnUpgrade_Landroid_database_sqlite_SQLiteDatabase_IIHandler"), Managed.handlers(second));
        // Upgrade arguments are the database, then the stored version 1 and the requested version
        // 3.
        assertEquals(List.of(upgraded, 1, 3), Managed.args(second, "GetOnUpgrade_Landroid_database_sqlite_SQLiteDatabase_IIHandler"));
        second.close();
    }
}
