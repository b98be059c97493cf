/*
 * Launches the main activity with a launcher intent, draws its whole window into a bitmap saved as
 * target/screen.png, and prints the shown plan, the day title and each row of that day's list.
 * show returns the activity so tests such as StartTest can check it. dayList and text are helpers
 * shared with other tests. Writing the file needs the target directory to exist.
 */
package snok.stubefrie;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part: starts the app as Android's launcher would (Robolectric creates the manifest's
 * Application first), saves the screen as target/screen.png and prints what it lists.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws IOException {
		show();
	}

	public static StubeFrieActivity show() throws IOException {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		StubeFrieActivity activity = Robolectric.buildActivity(StubeFrieActivity.class, launch).setup().get();
		// Runs work posted to the main looper during setup, so the screen is complete before it is
		// drawn and read.
		shadowOf(Looper.getMainLooper()).idle();

		View root = activity.getWindow().getDecorView();
		// The size comes from the layout done by setup; a zero width or height would make
		// createBitmap throw.
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so the quality value is ignored.
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		DayPager pager = activity.planSwitcher.getSelectedDayPager();
		int day = pager.getCurrentItem();
		// Pager id 0 prints as plan A and any other id as B.
		System.out.println("Plan " + (activity.planSwitcher.getSelectedDayPagerId() == 0 ? "A" : "B") + ", "
				+ pager.getAdapter().getPageTitle(day) + ":");
		ListView list = dayList(activity, day);
		// getChildCount counts only the row views laid out on screen, not every adapter entry.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			System.out.println("  " + text(row, R.id.row_name) + " | " + text(row, R.id.row_docent_room) + " | "
					+ text(row, R.id.row_time) + " | open assignments: " + text(row, R.id.num_ass));
		}
		System.out.println("Screen saved as target/screen.png");
		return activity;
	}

	/** The list of the given day page in the plan shown. */
	public static ListView dayList(StubeFrieActivity activity, int day) {
		DayPager pager = activity.planSwitcher.getSelectedDayPager();
		// The tag follows the support library's FragmentPagerAdapter pattern
		// "android:switcher:<pager id>:<position>", so only pages the adapter has already created
		// are found; otherwise page is null.
		ListFragment page = (ListFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + pager.getId() + ":" + day);
		return page.getListView();
	}

	static String text(View row, int id) {
		// The view with this id must be a TextView.
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
