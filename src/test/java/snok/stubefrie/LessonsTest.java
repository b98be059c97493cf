/*
 * Drives the lesson editor and the main screen's day lists through Robolectric, using the set-up
 * and helpers inherited from AppTest. Lessons get in either through the editor UI via fill, which
 * types hour and minute fields separately, clicks one day toggle and saves, or straight into the
 * database via lesson. The tests then read the day lists back as "name | docent, place | start -
 * end" strings and check toasts, finishing state and stored class names. Preferences are written
 * with setPref before the main screen is started. highlighted and iconFor read the AM/PM label
 * colouring and the plan switcher's state-list icon.
 */
package snok.stubefrie;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import snok.stubefrie.model.Module;
import snok.stubefrie.model.Term;
import snok.stubefrie.model.Time;

public class LessonsTest extends AppTest {
	/**
	 * Index is the day number with 0 = Monday, so fill, lesson and the assertions all rely on this
	 * Monday-to-Sunday order.
	 */
	static final int[] DAYS = {R.id.toggle_mon, R.id.toggle_tue, R.id.toggle_wed, R.id.toggle_thu,
			R.id.toggle_fri, R.id.toggle_sat, R.id.toggle_sun};

	/** Fills the lesson editor; times as "hh:mm", day 0 = Monday, then saves. */
	static void fill(ModuleManager mm, String name, String docent, String place, String start, String end, int day) {
		type(mm, R.id.module_what, name);
		type(mm, R.id.docent, docent);
		type(mm, R.id.module_where, place);
		// Assumes the exact "hh:mm" form: "08:15" gives hour "08" from substring(0, 2) and minute
		// "15" from substring(3).
		type(mm, R.id.sh, start.substring(0, 2));
		type(mm, R.id.sm, start.substring(3));
		type(mm, R.id.eh, end.substring(0, 2));
		type(mm, R.id.em, end.substring(3));
		// The day is chosen by clicking its toggle rather than setting it, so the editor's own
		// click handling runs.
		click(mm, DAYS[day]);
		// Save comes last so that validation sees every field; on an error the editor shows a
		// toast and stays open.
		click(mm, R.id.save_button);
	}

	/**
	 * Reuses the stored class id when the name already exists, so colorId only counts for a new
	 * class. Times are whole hours in 24-hour form; week 0 is plan A and week 1 is plan B. Returns
	 * the new lesson's id, cast from the long the adapter returns.
	 */
	static int lesson(String name, int colorId, String place, String docent, int startH, int endH, int day, int week) {
		Integer id = YaspApplication.mdba.getAllModuleNames().contains(name) ? YaspApplication.mdba.getModuleIdFromName(name)
				: (int) YaspApplication.mdba.insertModule(new Module(name, colorId));
		return (int) YaspApplication.mdba.insertTerm(new Term(place, docent, new Time(startH, 0, true), new Time(endH, 0, true), day, week, id));
	}

	static void setPref(String key, boolean value) {
		// commit() writes synchronously, so the value is stored before the next activity reads it.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean(key, value).commit();
	}

	@Test
	public void addLessonFromMainScreen() {
		StubeFrieActivity main = startMain();
		int shownDay = main.planSwitcher.getSelectedDayPager().getCurrentItem();
		ModuleManager mm = openFromMain(R.id.add_plus, ModuleManager.class);
		// The editor preselects the day the pager was showing and week A.
		assertTrue(((ToggleButton) mm.findViewById(DAYS[shownDay])).isChecked());
		assertEquals(R.id.week_a, ((RadioGroup) mm.findViewById(R.id.radio_group)).getCheckedRadioButtonId());
		// Start and end show the current minute, an hour apart.
		assertTrue(text(mm, R.id.sm).matches("[0-5][0-9]") && text(mm, R.id.em).equals(text(mm, R.id.sm)));

		// Day 1 is Tuesday, so the lesson is expected on the list for day 1.
		fill(mm, "Physics", "Dr. Bohr", "H 1", "08:15", "09:45", 1);
		// A valid save finishes the editor.
		assertTrue(mm.isFinishing());

		assertEquals(asList("Physics | Dr. Bohr, H 1 | 08:15 - 09:45"), rows(backToMain(), 1));
	}

	@Test
	public void lessonEditorAnswersMistakes() {
		startMain();
		ModuleManager mm = openFromMain(R.id.add_plus, ModuleManager.class);
		// An empty name is reported even though the times are valid.
		fill(mm, "", "", "", "08:00", "09:00", 0);
		assertEquals("Please enter a class name.", ShadowToast.getTextOfLatestToast());
		// Equal start and end count as wrong, just like a start after the end.
		fill(mm, "Chemistry", "", "", "10:00", "10:00", 0);
		assertEquals("Start time must be before end time.", ShadowToast.getTextOfLatestToast());
		fill(mm, "Chemistry", "", "", "10:30", "09:00", 0);
		assertEquals("Start time must be before end time.", ShadowToast.getTextOfLatestToast());
		// After three rejected saves the editor is still open and no class was stored.
		assertFalse(mm.isFinishing());
		assertTrue(YaspApplication.mdba.getAllModuleNames().isEmpty());
	}

	@Test
	public void pickStoredClassFillsNameDocentPlaceAndColour() {
		lesson("Biology", 7, "Lab 3", "Dr. Mendel", 8, 9, 0, 0);
		lesson("Latin", 2, "R 5", "Mr. Cato", 10, 11, 1, 0);
		startMain();
		ModuleManager mm = openFromMain(R.id.add_plus, ModuleManager.class);
		// The selector lists every stored class, two here; item 0 is the Biology entry.
		click(mm, R.id.module_selector);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(2, dialog.getListView().getAdapter().getCount());
		shadowOf(dialog).clickOnItem(0);

		assertEquals("Biology", text(mm, R.id.module_what));
		assertEquals("Dr. Mendel", text(mm, R.id.docent));
		assertEquals("Lab 3", text(mm, R.id.module_where));
		// The gallery position equals the stored colour id, 7.
		assertEquals(7, ((Gallery) mm.findViewById(R.id.color_gallery)).getSelectedItemPosition());
	}

	@Test
	public void editLessonFromDayList() {
		lesson("Music", 1, "Hall", "Mr. Bach", 9, 10, 2, 0);
		lesson("History", 3, "R 2", "Ms. Tuchman", 11, 12, 2, 0);
		StubeFrieActivity main = startMain();
		rows(main, 2);
		// Long-presses row 0 (Music, the 9:00 lesson) and picks menu entry 0, which opens the
		// editor for that lesson.
		longPressAndPick(StartApp.dayList(main, 2), 0, 0);
		// The main screen is paused and stopped so the editor can be followed from it.
		mainController.pause().stop();
		ModuleManager mm = follow(main, ModuleManager.class).get();
		assertEquals("Music", text(mm, R.id.module_what));
		// The hour field keeps its leading zero.
		assertEquals("09", text(mm, R.id.sh));
		assertTrue(((ToggleButton) mm.findViewById(DAYS[2])).isChecked());

		type(mm, R.id.module_what, "History");
		click(mm, R.id.save_button);
		// Renaming a lesson to another existing class name is refused.
		assertEquals("Class History already exists.", ShadowToast.getTextOfLatestToast());

		// This save moves the lesson from Wednesday to Friday: the assertions expect day 2 to hold
		// only History and day 4 the edited lesson with its new name, place and end.
		fill(mm, "Choir", "Mr. Bach", "Aula", "09:00", "10:30", 4);
		assertEquals(asList("History | Ms. Tuchman, R 2 | 11:00 - 12:00"), rows(backToMain(), 2));
		assertEquals(asList("Choir | Mr. Bach, Aula | 09:00 - 10:30"), rows(mainController.get(), 4));
	}

	@Test
	public void deleteLessonLeavesDayListAtOnce() {
		lesson("Sport", 4, "Gym", "Ms. Bolt", 13, 15, 3, 0);
		lesson("Ethics", 5, "R 9", "Mr. Kant", 8, 9, 3, 0);
		startMain();
		// Android rebuilds the screen and its day pages from their saved state, e.g. after a
		// language change.
		mainController.recreate();
		StubeFrieActivity main = mainController.get();
		assertEquals(2, rows(main, 3).size());
		// Rows are ordered by start, so row 1 is the 13:00 Sport lesson; menu entry 1 asks to
		// delete it and answerYes confirms.
		longPressAndPick(StartApp.dayList(main, 3), 1, 1);
		answerYes();

		// The same list object shows the change without the screen being reopened.
		assertEquals(asList("Ethics | Mr. Kant, R 9 | 08:00 - 09:00"), rows(main, 3));
		// Sport's class went with its only lesson.
		assertEquals(asList("Ethics"), YaspApplication.mdba.getAllModuleNames());
	}

	@Test
	public void switchPlansAndKeepShownPlanAcrossRestarts() {
		setPref(Preferences.TWO_WEEK_PLAN, true);
		lesson("Geography", 6, "Map room", "Mr. Humboldt", 8, 9, 0, 0);
		lesson("Drama", 7, "Stage", "Ms. Ibsen", 10, 11, 0, 1);
		StubeFrieActivity main = startMain();
		View button = main.findViewById(R.id.plan_switcher);
		// The plan switcher is visible only while the two-week preference is on.
		assertEquals(View.VISIBLE, button.getVisibility());
		assertEquals(asList("Geography | Mr. Humboldt, Map room | 08:00 - 09:00"), rows(main, 0));

		click(main, R.id.plan_switcher);
		assertEquals(StubeFrieActivity.PLAN_B, main.planSwitcher.getSelectedDayPagerId());
		StateListDrawable icon = (StateListDrawable) ((ImageButton) button).getDrawable();
		assertEquals(R.drawable.cal_b, iconFor(icon));
		// A state-list icon: cal_b normally and cal_b_clicked while pressed.
		assertEquals(R.drawable.cal_b_clicked, iconFor(icon, android.R.attr.state_pressed));
		assertEquals(asList("Drama | Ms. Ibsen, Stage | 10:00 - 11:00"), rows(main, 0));
		ModuleManager mm = openFromMain(R.id.add_plus, ModuleManager.class);
		// Opened from plan B, the editor preselects week B.
		assertEquals(R.id.week_b, ((RadioGroup) mm.findViewById(R.id.radio_group)).getCheckedRadioButtonId());
		mainController.destroy();

		// After a full destroy and restart, plan B is still the one shown, so the choice is kept
		// between starts.
		main = startMain();
		assertEquals(StubeFrieActivity.PLAN_B, main.planSwitcher.getSelectedDayPagerId());
		assertEquals(asList("Drama | Ms. Ibsen, Stage | 10:00 - 11:00"), rows(main, 0));
		mainController.pause().stop().destroy();

		setPref(Preferences.TWO_WEEK_PLAN, false);
		main = startMain();
		assertEquals(View.GONE, main.findViewById(R.id.plan_switcher).getVisibility());
		// With the two-week plan turned off, the switcher is hidden and plan A is shown even
		// though B was last chosen.
		assertEquals(StubeFrieActivity.PLAN_A, main.planSwitcher.getSelectedDayPagerId());
	}

	@Test
	public void settingsShowWeekendAndTwelveHourTimes() {
		lesson("Art", 5, "Studio", "Ms. Klee", 13, 15, 5, 1);
		StubeFrieActivity main = startMain();
		// Without the weekend setting, only the five weekdays are pages.
		assertEquals(5, main.planSwitcher.getSelectedDayPager().getAdapter().getCount());
		shadowOf(main).clickMenuItem(R.id.preferences);
		mainController.pause().stop();
		Preferences prefs = follow(main, Preferences.class).get();
		// Unticking the time format box turns on 12-hour times, as the later isChecked false and
		// the "1:00 PM" row show.
		click(prefs, R.id.time_format_cb);
		click(prefs, R.id.weekend_cb);
		click(prefs, R.id.two_week_plan);
		// The settings screen is finished and opened again to show that the three ticks were
		// stored.
		prefs.finish();

		shadowOf(main).clickMenuItem(R.id.preferences);
		Preferences again = follow(main, Preferences.class).get();
		assertFalse(((CheckBox) again.findViewById(R.id.time_format_cb)).isChecked());
		assertTrue(((CheckBox) again.findViewById(R.id.weekend_cb)).isChecked());
		assertTrue(((CheckBox) again.findViewById(R.id.two_week_plan)).isChecked());

		main = backToMain();
		assertEquals(7, main.planSwitcher.getSelectedDayPager().getAdapter().getCount());
		click(main, R.id.plan_switcher);
		// Plan B gets the weekend pages too.
		assertEquals(7, main.planSwitcher.getSelectedDayPager().getAdapter().getCount());
		// 13 to 15 in 12-hour form reads "1:00 PM - 3:00 PM"; week 1 puts this Saturday lesson in
		// plan B.
		assertEquals(asList("Art | Ms. Klee, Studio | 1:00 PM - 3:00 PM"), rows(main, 5));
		assertEquals(Collections.emptyList(), rows(main, 6));

		ModuleManager mm = openFromMain(R.id.add_plus, ModuleManager.class);
		// The AM/PM switch is shown only in 12-hour mode.
		assertEquals(View.VISIBLE, mm.findViewById(R.id.start_am_pm).getVisibility());
		Time start = ((AppointmentCreator) mm.findViewById(R.id.appointment_creator)).getStart();
		int half = start.getState();
		click(mm, R.id.start_am_pm);
		// getState is 0 or 1, so a single click flips it: 0 becomes 1 and 1 becomes 0.
		assertEquals(1 - half, start.getState());
	}

	@Test
	public void turnedEditorKeepsPmHalvesAndChosenDay() {
		setPref(Preferences.TIME_FORMAT_24, false);
		StubeFrieActivity main = startMain();
		rows(main, 3);
		main.findViewById(R.id.add_plus).performClick();
		mainController.pause().stop();
		ActivityController<ModuleManager> editor = follow(main, ModuleManager.class);
		ModuleManager mm = editor.get();
		AppointmentCreator ac = (AppointmentCreator) mm.findViewById(R.id.appointment_creator);
		type(mm, R.id.module_what, "Astronomy");
		type(mm, R.id.sh, "03");
		type(mm, R.id.sm, "00");
		type(mm, R.id.eh, "04");
		type(mm, R.id.em, "00");
		while (ac.getStart().getState() != Time.PM) click(mm, R.id.start_am_pm);
		while (ac.getEnd().getState() != Time.PM) click(mm, R.id.end_am_pm);
		click(mm, DAYS[4]);

		// Recreating the editor stands in for a turn of the device; idle runs work posted on the
		// main looper before the labels are read.
		mm = editor.recreate().get();
		idle();
		assertEquals("PM", highlighted(mm, R.id.start_am_pm));
		assertEquals("PM", highlighted(mm, R.id.end_am_pm));
		click(mm, R.id.save_button);
		main = backToMain();
		assertEquals(Collections.emptyList(), rows(main, 3));
		// Hours 03 and 04 with PM are shown as "3:00 PM - 4:00 PM"; empty docent and place leave
		// two spaces between the bars.
		assertEquals(asList("Astronomy |  | 3:00 PM - 4:00 PM"), rows(main, 4));
	}

	/** The half (AM or PM) that an AM/PM label shows in colour. */
	static String highlighted(ModuleManager mm, int id) {
		// Assumes the label text is a Spanned with at least one ForegroundColorSpan; the first
		// span marks the highlighted half.
		Spanned label = (Spanned) ((TextView) mm.findViewById(id)).getText();
		ForegroundColorSpan span = label.getSpans(0, label.length(), ForegroundColorSpan.class)[0];
		return label.subSequence(label.getSpanStart(span), label.getSpanEnd(span)).toString();
	}

	/** The image resource the icon shows in the given state. */
	static int iconFor(StateListDrawable icon, int... state) {
		// No state arguments means the empty state, so iconFor(icon) gives the normal image.
		// getCurrent returns the image chosen for that state, and Robolectric's shadow bitmap
		// gives the resource it was decoded from.
		icon.setState(state);
		return shadowOf(((BitmapDrawable) icon.getCurrent()).getBitmap()).getCreatedFromResId();
	}
}
