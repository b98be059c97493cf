/*
 * Uses the app's shared adapter to check what deleting a lesson does to its class and the class's
 * assignments. A class stays while another lesson uses it and goes with its last lesson, taking
 * its assignments with it; other classes keep theirs.
 */
package snok.stubefrie.db;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import snok.stubefrie.YaspApplication;
import snok.stubefrie.model.Assignment;
import snok.stubefrie.model.Module;
import snok.stubefrie.model.Term;
import snok.stubefrie.model.Time;

@RunWith(RobolectricTestRunner.class)
public class ModuleDBAdapterTest {
	final ModuleDBAdapter db = YaspApplication.mdba;

	int lesson(int moduleId, int day) {
		return (int) db.insertTerm(new Term("R 1", "Dr. X", new Time(8, 0, true), new Time(9, 0, true), day, 0, moduleId));
	}

	/** What the day list's Delete does. */
	void deleteAsTheDayListDoes(int lessonId) {
		// Runs the same three steps in the same order: the lesson, then classes without lessons,
		// then the assignments of deleted classes.
		db.deleteLesson(lessonId);
		db.deleteAllUnusedModules();
		db.deleteAllAssignmentsFromDeltedModule();
	}

	/**
	 * Reads the row count and closes the cursor; DBOpenHelperTest uses it as well.
	 */
	static int count(Cursor c) {
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void deletingLessonKeepsClassWhileAnotherLessonUsesIt() {
		int math = (int) db.insertModule(new Module("Math", 1));
		int art = (int) db.insertModule(new Module("Art", 2));
		int monday = lesson(math, 0);
		lesson(math, 2);
		int artLesson = lesson(art, 1);
		db.insertAss(new Assignment("Exercise 1", "", false, math));
		db.insertAss(new Assignment("Sketch", "", false, art));

		// Math still has its Wednesday lesson, so its class and assignment stay.
		deleteAsTheDayListDoes(monday);
		assertEquals(asList("Art", "Math"), db.getAllModuleNames());
		assertEquals(1, count(db.getAllAssFromModuleName("Math")));

		// This was Art's only lesson, so Art and its assignment go while Math is untouched.
		deleteAsTheDayListDoes(artLesson);
		assertEquals(asList("Math"), db.getAllModuleNames());
		assertEquals(1, count(db.getAllAssFromModuleName("Math")));
		Cursor all = db.getAllModulesCursor();
		assertEquals(1, count(all));
		assertEquals(0, count(db.getAllAssFromModuleName("Art")));
	}
}
