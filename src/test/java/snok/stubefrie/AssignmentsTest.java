/*
 * Drives the assignment screens through the app. Classes and assignments are stored straight
 * through YaspApplication.mdba before startMain. The screens are then reached by clicks and by
 * following the intents they send. Rows are read back as text to check open counts, deadlines,
 * done flags, creation, editing and deletion.
 */
package snok.stubefrie;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.DataSetObserver;
import android.os.SystemClock;
import android.util.MonthDisplayHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import snok.calendar.CalendarView;
import snok.stubefrie.model.Assignment;
import snok.stubefrie.model.Time;

public class AssignmentsTest extends AppTest {

	/** Rows of a list screen as "header | description | date | time | done", hidden parts left out. */
	static List<String> assignmentRows(ListView list) {
		// Only visible parts are joined, so an assignment without a deadline or description reads
		// as its header alone, e.g. "Read ch. 3 | done".
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			String text = StartApp.text(row, R.id.header);
			for (int id : new int[] {R.id.desc, R.id.until_date, R.id.until_time}) {
				if (row.findViewById(id).getVisibility() == View.VISIBLE) text += " | " + StartApp.text(row, id);
			}
			rows.add(text + (((CheckBox) row.findViewById(R.id.done)).isChecked() ? " | done" : ""));
		}
		return rows;
	}

	static String date(int year, int month, int day) {
		// Uses the default locale's short date style with a 0-based month, matching how the list
		// shows deadlines.
		return DateFormat.getDateInstance(DateFormat.SHORT).format(new GregorianCalendar(year, month, day).getTime());
	}

	/** Taps a day of the month the calendar shows. */
	static void tapDay(CalendarView cal, int year, int month, int day) {
		// With Monday as the first weekday, 2027-03-10 falls in row 1, column 2, since March 2027
		// begins on a Monday.
		MonthDisplayHelper helper = new MonthDisplayHelper(year, month, Calendar.MONDAY);
		float x = (helper.getColumnOf(day) + 0.5f) * cal.stepSizeHor;
		// The extra row skips the row above the day grid, as in the calendar's own test.
		float y = (helper.getRowOf(day) + 1.5f) * cal.stepSizeVert;
		long now = SystemClock.uptimeMillis();
		// Sends a down and an up through dispatchTouchEvent so the view gets a whole gesture.
		cal.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		cal.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	int classWithLesson(String name, int colorId, int day) {
		// Creates the class by adding one of its lessons (08 to 09, week 0), then fetches the
		// class id by name.
		LessonsTest.lesson(name, colorId, "R 1", "Dr. X", 8, 9, day, 0);
		return YaspApplication.mdba.getModuleIdFromName(name);
	}

	ActivityController<Assignments> openAssignmentsOf(String name) {
		AssginmentsOverview overview = openFromMain(R.id.goto_ass, AssginmentsOverview.class);
		ListView list = overview.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// If no row matches, no screen was requested and follow fails.
			if (StartApp.text(row, R.id.row_name).equals(name)) list.performItemClick(row, i, list.getItemIdAtPosition(i));
		}
		return follow(overview, Assignments.class);
	}

	@Test
	public void overviewListsClassesWithOpenCounts() {
		int math = classWithLesson("Math", 3, 0);
		classWithLesson("Art", 6, 1);
		YaspApplication.mdba.insertAss(new Assignment("Exercise 1", "", false, math));
		YaspApplication.mdba.insertAss(new Assignment("Exercise 2", "", false, math));
		// insertAss returns the new id, which marks this third assignment done, so it is not
		// counted as open.
		YaspApplication.mdba.setDoneField(YaspApplication.mdba.insertAss(new Assignment("Exercise 0", "", false, math)), true);
		startMain();

		AssginmentsOverview overview = openFromMain(R.id.goto_ass, AssginmentsOverview.class);
		ListView list = overview.getListView();
		// Art comes before Math and shows 0; Math shows 2 because its done assignment is not
		// counted.
		assertEquals(2, list.getAdapter().getCount());
		View art = list.getAdapter().getView(0, null, list);
		View mathRow = list.getAdapter().getView(1, null, list);
		assertEquals("Art | 0", StartApp.text(art, R.id.row_name) + " | " + StartApp.text(art, R.id.num_ass));
		assertEquals("Math | 2", StartApp.text(mathRow, R.id.row_name) + " | " + StartApp.text(mathRow, R.id.num_ass));
		String[] colors = overview.getResources().getStringArray(R.array.colors);
		// The name's colour comes from colors[3], the index that Math was created with.
		assertEquals(android.graphics.Color.parseColor(colors[3]), ((TextView) mathRow.findViewById(R.id.row_name)).getCurrentTextColor());

		list.performItemClick(mathRow, 1, list.getItemIdAtPosition(1));
		Assignments assignments = follow(overview, Assignments.class).get();
		assertEquals("Math", text(assignments, R.id.header));
		// The class list shows all three assignments, the done one included.
		assertEquals(3, assignments.getListView().getAdapter().getCount());
	}

	@Test
	public void tapOnLessonOpensItsClassAssignments() {
		int bio = classWithLesson("Biology", 2, 2);
		YaspApplication.mdba.insertAss(new Assignment("Herbarium", "20 leaves", false, bio));
		StubeFrieActivity main = startMain();
		// Shows day 2's page so that its list holds the Biology lesson before it is clicked.
		rows(main, 2);
		ListView day = StartApp.dayList(main, 2);
		day.performItemClick(null, 0, day.getItemIdAtPosition(0));

		Assignments assignments = follow(main, Assignments.class).get();
		assertEquals("Biology", text(assignments, R.id.header));
		assertEquals(asList("Herbarium | 20 leaves"), assignmentRows(assignments.getListView()));
	}

	@Test
	public void listShowsDeadlinesStoresDoneAndTrashRemovesDoneOnes() {
		int chem = classWithLesson("Chemistry", 4, 0);
		int phys = classWithLesson("Physics", 5, 1);
		YaspApplication.mdba.insertAss(new Assignment("Lab report", "Titration", "2027-01-15", new Time(14, 30, true), false, chem));
		YaspApplication.mdba.insertAss(new Assignment("Read ch. 3", "", false, chem));
		YaspApplication.mdba.setDoneField(YaspApplication.mdba.insertAss(new Assignment("Old sheet", "", false, phys)), true);
		startMain();
		Assignments assignments = openAssignmentsOf("Chemistry").get();
		ListView list = assignments.getListView();
		// The dated assignment shows its description, short date and 14:30; the undated one shows
		// its header only.
		assertEquals(asList("Lab report | Titration | " + date(2027, 0, 15) + " | 14:30", "Read ch. 3"), assignmentRows(list));

		View row = list.getAdapter().getView(1, null, list);
		((CheckBox) row.findViewById(R.id.done)).performClick();
		assertEquals(asList("Lab report | Titration | " + date(2027, 0, 15) + " | 14:30", "Read ch. 3 | done"), assignmentRows(list));
		assertEquals(1, YaspApplication.mdba.getNumAss("Chemistry"));

		// Trash removes only this class's done rows; the done Physics sheet stays stored.
		click(assignments, R.id.trash);
		assertEquals(asList("Lab report | Titration | " + date(2027, 0, 15) + " | 14:30"), assignmentRows(list));
		Cursor physics = YaspApplication.mdba.getAllAssFromModuleName("Physics");
		assertEquals(1, physics.getCount());
		physics.close();
	}

	@Test
	public void scrollingReusesRowsWithoutWritingOrRefreshing() {
		int bio = classWithLesson("Biology", 2, 0);
		// Twenty sheets, with every even-numbered one done, so recycled rows alternate checked and
		// unchecked.
		for (int i = 0; i < 20; i++) YaspApplication.mdba.setDoneField(YaspApplication.mdba.insertAss(new Assignment("Sheet " + i, "", false, bio)), i % 2 == 0);
		startMain();
		ListView list = openAssignmentsOf("Biology").get().getListView();
		final int[] refreshes = {0};
		list.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				refreshes[0]++;
			}
		});
		// The count stays 0 only if binding reused rows neither writes the done flag nor makes the
		// adapter notify.
		for (int i = 0; i < 5; i++) list.scrollListBy(100);
		assertEquals(0, refreshes[0]);
	}

	@Test
	public void createAssignmentsWithAndWithoutDeadline() {
		classWithLesson("History", 1, 3);
		startMain();
		ActivityController<Assignments> list = openAssignmentsOf("History");
		click(list.get(), R.id.add_plus);
		list.pause().stop();
		CreateAssignment create = follow(list.get(), CreateAssignment.class).get();
		type(create, R.id.header, "Essay");
		type(create, R.id.desc, "Rome");
		click(create, R.id.save_button);
		// A valid save finishes the create screen; restarting the list then shows the new row.
		assertTrue(create.isFinishing());
		list.restart().start().resume();
		assertEquals(asList("Essay | Rome"), assignmentRows(list.get().getListView()));

		click(list.get(), R.id.add_plus);
		create = follow(list.get(), CreateAssignment.class).get();
		type(create, R.id.header, "Presentation");
		click(create, R.id.add_deadline);
		CalendarView cal = (CalendarView) create.findViewById(R.id.calendar);
		// Day 1 is set before adding a month, so 2027-01-31 becomes 2027-02-01.
		GregorianCalendar next = new GregorianCalendar();
		next.set(Calendar.DAY_OF_MONTH, 1);
		next.add(Calendar.MONTH, 1);
		// One step right must show next month, so the calendar opens on the current month.
		click(create, R.id.cal_right);
		String month = new java.text.DateFormatSymbols().getShortMonths()[next.get(Calendar.MONTH)] + " " + next.get(Calendar.YEAR);
		assertEquals(month, cal.getMonthAndYear());
		// Robolectric's ViewAnimator shadow keeps TextSwitcher from alternating its two views.
		TextSwitcher header = (TextSwitcher) create.findViewById(R.id.cal_header);
		assertTrue(month.equals(((TextView) header.getChildAt(0)).getText().toString())
				|| month.equals(((TextView) header.getChildAt(1)).getText().toString()));
		tapDay(cal, next.get(Calendar.YEAR), next.get(Calendar.MONTH), 20);
		// After a day is picked, the minutes field holds two digits from 00 to 59.
		assertTrue(text(create, R.id.sm).matches("[0-5][0-9]"));
		type(create, R.id.sh, "09");
		type(create, R.id.sm, "45");
		click(create, R.id.save_button);
		list.restart().start().resume();
		// The first assignment stays; the new one shows the tapped date and the typed 09:45.
		assertEquals(asList("Essay | Rome", "Presentation | " + date(next.get(Calendar.YEAR), next.get(Calendar.MONTH), 20) + " | 09:45"),
				assignmentRows(list.get().getListView()));
	}

	@Test
	public void createAssignmentAnswersMistakes() {
		classWithLesson("Latin", 1, 3);
		startMain();
		ActivityController<Assignments> list = openAssignmentsOf("Latin");
		click(list.get(), R.id.add_plus);
		CreateAssignment create = follow(list.get(), CreateAssignment.class).get();
		click(create, R.id.save_button);
		// An empty header is refused before anything else is checked.
		assertEquals("Please insert a headline", ShadowToast.getTextOfLatestToast());
		type(create, R.id.header, "Vocabulary");
		click(create, R.id.add_deadline);
		click(create, R.id.save_button);
		// An opened deadline with no tapped day is refused.
		assertEquals("Please select a date", ShadowToast.getTextOfLatestToast());
		// Removing the deadline lets the same assignment save without a date.
		click(create, R.id.remove_deadline);
		click(create, R.id.save_button);
		assertTrue(create.isFinishing());
	}

	@Test
	public void editAssignmentKeepsAndChangesDeadline() {
		int music = classWithLesson("Music", 7, 4);
		YaspApplication.mdba.insertAss(new Assignment("Scales", "C major", "2027-03-08", new Time(16, 0, true), false, music));
		startMain();
		ActivityController<Assignments> list = openAssignmentsOf("Music");
		// Entry 0 of the options dialog opens the assignment for editing.
		longPressAndPick(list.get().getListView(), 0, 0);
		list.pause().stop();
		CreateAssignment edit = follow(list.get(), CreateAssignment.class).get();
		assertEquals("Scales", text(edit, R.id.header));
		// Child 1 of the switcher is the deadline part, shown because the assignment has one.
		assertEquals(1, ((ViewSwitcher) edit.findViewById(R.id.deadline_switcher)).getDisplayedChild());
		CalendarView cal = (CalendarView) edit.findViewById(R.id.calendar);
		assertEquals("2027-03-08", cal.getSelectedDate());
		assertEquals("16", text(edit, R.id.sh));

		type(edit, R.id.header, "Scales and chords");
		// Only the day changes, to 2027-03-10; the stored 16:00 is kept.
		tapDay(cal, 2027, 2, 10);
		click(edit, R.id.save_button);
		list.restart().start().resume();
		assertEquals(asList("Scales and chords | C major | " + date(2027, 2, 10) + " | 16:00"), assignmentRows(list.get().getListView()));

		longPressAndPick(list.get().getListView(), 0, 0);
		edit = follow(list.get(), CreateAssignment.class).get();
		// Removing the deadline drops both the date and the time from the row.
		click(edit, R.id.remove_deadline);
		click(edit, R.id.save_button);
		list.restart().start().resume();
		assertEquals(asList("Scales and chords | C major"), assignmentRows(list.get().getListView()));
	}

	@Test
	public void deleteAssignment() {
		int geo = classWithLesson("Geography", 8, 0);
		YaspApplication.mdba.insertAss(new Assignment("Map", "", false, geo));
		YaspApplication.mdba.insertAss(new Assignment("Quiz", "", false, geo));
		startMain();
		Assignments assignments = openAssignmentsOf("Geography").get();
		// Entry 1 deletes, after confirmation, the first row "Map".
		longPressAndPick(assignments.getListView(), 0, 1);
		answerYes();
		assertEquals(asList("Quiz"), assignmentRows(assignments.getListView()));
	}
}
