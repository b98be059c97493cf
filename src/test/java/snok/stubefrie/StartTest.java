/*
 * Stores two lessons for today in plan A, launches the app through StartApp.show and checks that
 * the pager opens on today's page. The check also covers the list order: rows follow start time,
 * not insertion order.
 */
package snok.stubefrie;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import snok.stubefrie.model.Module;
import snok.stubefrie.model.Term;
import snok.stubefrie.model.Time;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

	@Test
	public void startShowsTodaysLessons() throws Exception {
		DayOfWeek today = LocalDate.now().getDayOfWeek();
		// DayOfWeek counts Monday = 1, so Saturday (6) and Sunday (7) fall back to Friday.
		// Example: Wednesday gives 3 and day index 2.
		DayOfWeek shown = today.getValue() > 5 ? DayOfWeek.FRIDAY : today;
		int day = shown.getValue() - 1;
		int math = (int) YaspApplication.mdba.insertModule(new Module("Math", 2));
		int art = (int) YaspApplication.mdba.insertModule(new Module("Art", 5));
		// Math is stored first but starts later, so the expected order Art then Math shows that
		// rows are sorted by start time.
		YaspApplication.mdba.insertTerm(new Term("B 12", "Dr. Euler", new Time(10, 15, true), new Time(11, 45, true), day, 0, math));
		YaspApplication.mdba.insertTerm(new Term("Studio", "Ms. Klee", new Time(8, 0, true), new Time(9, 30, true), day, 0, art));

		StubeFrieActivity main = StartApp.show();

		DayPager pager = main.planSwitcher.getSelectedDayPager();
		// The page title is the full day name in the default locale.
		assertEquals(shown.getDisplayName(TextStyle.FULL, Locale.getDefault()), pager.getAdapter().getPageTitle(pager.getCurrentItem()));
		ListView list = StartApp.dayList(main, day);
		assertEquals(2, list.getChildCount());
		assertEquals("Art", StartApp.text(list.getChildAt(0), R.id.row_name));
		assertEquals("Ms. Klee, Studio", StartApp.text(list.getChildAt(0), R.id.row_docent_room));
		assertEquals("08:00 - 09:30", StartApp.text(list.getChildAt(0), R.id.row_time));
		assertEquals("Math", StartApp.text(list.getChildAt(1), R.id.row_name));
		assertEquals("Dr. Euler, B 12", StartApp.text(list.getChildAt(1), R.id.row_docent_room));
		assertEquals("10:15 - 11:45", StartApp.text(list.getChildAt(1), R.id.row_time));
	}
}
