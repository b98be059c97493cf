/*
 * Writes a database in the schema of version 1 or 2 with raw SQL and sets its version number.
 * ModuleDBAdapter then opens it, so the app's upgrade path runs on it. The test checks that
 * classes, lessons, ids, colours and, in version 2, assignments survive, that assignments work
 * afterwards and that class names are unique.
 */
package snok.stubefrie.db;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import snok.stubefrie.YaspApplication;
import snok.stubefrie.model.Assignment;
import snok.stubefrie.model.Module;

@RunWith(RobolectricTestRunner.class)
public class DBOpenHelperTest {
	final Context context = RuntimeEnvironment.getApplication();

	/** Writes a database as the app of that schema version left it, then opens it as the app does. */
	ModuleDBAdapter upgradeFrom(int version) {
		// The shared adapter is closed first so the database file can be deleted and replaced.
		YaspApplication.mdba.close();
		context.deleteDatabase(DBOpenHelper.DATABASE_NAME);
		SQLiteDatabase old = context.openOrCreateDatabase(DBOpenHelper.DATABASE_NAME, 0, null);
		old.execSQL("CREATE TABLE terms(_id INTEGER PRIMARY KEY, place TEXT COLLATE NOCASE, docent TEXT COLLATE NOCASE, "
				+ "start TEXT NOT NULL, end TEXT NOT NULL, weekday INTEGER NOT NULL, week INTEGER NOT NULL, "
				+ "module_id INTEGER NOT NULL REFERENCES modules(_id));");
		old.execSQL("CREATE TABLE modules(_id INTEGER PRIMARY KEY, name TEXT, color_id INTEGER NOT NULL);");
		// Ids 4 and 7 are not consecutive, so the asserts can tell kept ids from renumbered ones.
		old.execSQL("INSERT INTO modules VALUES (4, 'Math', 2), (7, 'Art', 5);");
		old.execSQL("INSERT INTO terms VALUES (1, 'R 1', 'Dr. Euler', '08:00', '09:30', 0, 0, 4), (2, 'Studio', 'Ms. Klee', '10:00', '11:00', 1, 1, 7);");
		// Only the version 2 schema has an assignments table.
		if (version == 2) {
			old.execSQL("CREATE TABLE assignments(_id INTEGER PRIMARY KEY, header TEXT NOT NULL, description TEXT, date TEXT, "
					+ "time TEXT, done INTEGER NOT NULL, module_id INTEGER NOT NULL REFERENCES modules(_id));");
			old.execSQL("INSERT INTO assignments VALUES (1, 'Sketch', '', NULL, NULL, 0, 7);");
		}
		// setVersion sets the database's user_version, which SQLiteOpenHelper compares with its
		// own version to decide whether to upgrade.
		old.setVersion(version);
		old.close();
		ModuleDBAdapter db = new ModuleDBAdapter(context);
		db.open();
		return db;
	}

	@Test
	public void upgradesFromVersionOneAndTwoKeepingClassesAndLessons() {
		for (int version = 1; version <= 2; version++) {
			ModuleDBAdapter db = upgradeFrom(version);
			// Names come back in alphabetical order.
			assertEquals(asList("Art", "Math"), db.getAllModuleNames());
			assertEquals("Dr. Euler", db.getLesson(1).getDocent());
			assertEquals(4, db.getLesson(1).getModuleId());
			assertEquals(5, db.getColorIdFromModulename("Art"));
			// The one version 2 assignment belongs to Art (module 7), so Art counts 1 after
			// upgrading from 2 and 0 after upgrading from 1.
			assertEquals(version == 2 ? 1 : 0, ModuleDBAdapterTest.count(db.getAllAssFromModuleName("Art")));
			db.insertAss(new Assignment("Exercise", "", false, 4));
			// The assignments table works after both upgrades, even where version 1 had none.
			assertEquals(1, db.getNumAss("Math"));
			// Names are unique after the upgrade.
			assertEquals(-1, db.insertModule(new Module("Math", 1)));
			// Closing lets the next round delete the file.
			db.close();
		}
	}
}
