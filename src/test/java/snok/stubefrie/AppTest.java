package snok.stubefrie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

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

	/** Back on the main screen after the screen on top finished. */
	StubeFrieActivity backToMain() {
		mainController.restart().start().resume();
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

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}
}
