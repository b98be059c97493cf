package snok.stubefrie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import dalvik.system.CloseGuard;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Drives the app as a user would: the main screen is started as the launcher does, and every
 * other screen is started from the intent the previous one sent.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	ActivityController<StubeFrieActivity> mainController;

	/** The screens keep their cursors open, as managed cursors are; no leak warnings for them. */
	@Before
	public void quietCloseGuard() {
		CloseGuard.setEnabled(false);
	}

	StubeFrieActivity startMain() {
		mainController = Robolectric.buildActivity(StubeFrieActivity.class).setup();
		idle();
		return mainController.get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the screen that the last action on the given one asked for; the caller is paused. */
	static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		idle();
		return controller;
	}

	/** Clicks a view of the main screen that opens another screen, and opens it. */
	<T extends Activity> T openFromMain(int viewId, Class<T> type) {
		StubeFrieActivity main = mainController.get();
		main.findViewById(viewId).performClick();
		mainController.pause().stop();
		return follow(main, type).get();
	}

	/**
	 * Back on the main screen after the screen on top finished. Android requeries an activity's
	 * managed cursors when it restarts; Robolectric's shadow keeps them aside, so that is done here.
	 */
	StubeFrieActivity backToMain() {
		mainController.restart().start().resume();
		for (Cursor cursor : shadowOf(mainController.get()).getManagedCursors()) {
			cursor.requery();
		}
		idle();
		return mainController.get();
	}

	/** Long-presses a row and picks an entry ("Edit" 0, "Delete" 1) of the options dialog. */
	static void longPressAndPick(ListView list, int position, int item) {
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		AdapterView.OnItemLongClickListener listener = list.getOnItemLongClickListener();
		listener.onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		idle();
	}

	static void answerYes() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Shows the given weekday's page of the plan shown and returns its rows as "name | docent, room | time". */
	static List<String> rows(StubeFrieActivity main, int day) {
		main.planSwitcher.getSelectedDayPager().setCurrentItem(day, false);
		idle();
		ListView list = StartApp.dayList(main, day);
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			rows.add(StartApp.text(row, R.id.row_name) + " | " + StartApp.text(row, R.id.row_docent_room) + " | "
					+ StartApp.text(row, R.id.row_time));
		}
		return rows;
	}

	static String text(Activity activity, int id) {
		return StartApp.text(activity.getWindow().getDecorView(), id);
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}
}
