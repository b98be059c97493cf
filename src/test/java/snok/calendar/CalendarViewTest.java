/*
 * Checks CalendarView month stepping across year ends and the yyyy-MM-dd form of the selected
 * date. It also checks that taps on grid cells outside the shown month leave the selection
 * unchanged.
 */
package snok.calendar;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import java.text.DateFormatSymbols;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalendarViewTest {
	final String[] months = new DateFormatSymbols().getShortMonths();

	CalendarView laidOut() {
		CalendarView cal = new CalendarView(RuntimeEnvironment.getApplication());
		// Measured at exactly 700 pixels wide before any tap reads the step sizes.
		cal.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		return cal;
	}

	void tap(CalendarView cal, int row, int col) {
		// Aims at a cell's centre one row below the top: row 0, column 2 gives x = 2.5 and y = 1.5
		// step sizes.
		float x = (col + 0.5f) * cal.stepSizeHor;
		float y = (row + 1.5f) * cal.stepSizeVert;
		cal.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void monthsStepAcrossYearEnds() {
		CalendarView cal = laidOut();
		cal.setSelectedDate(2027, 0, 31);
		assertEquals(months[0] + " 2027", cal.getMonthAndYear());
		// January 2027 steps back to December 2026 and forward again across the year end.
		cal.previousMonth();
		assertEquals(months[11] + " 2026", cal.getMonthAndYear());
		cal.nextMonth();
		cal.nextMonth();
		assertEquals(months[1] + " 2027", cal.getMonthAndYear());

		cal.setSelectedDate(new GregorianCalendar(2024, 11, 24).getTime());
		assertEquals(months[11] + " 2024", cal.getMonthAndYear());
		assertEquals("2024-12-24", cal.getSelectedDate());
		cal.setSelectedDate(2030, 5, 1);
		assertEquals(months[5] + " 2030", cal.getMonthAndYear());
		assertEquals("2030-06-01", cal.getSelectedDate());
	}

	@Test
	public void tapSelectsOnlyDaysOfTheShownMonth() {
		CalendarView cal = laidOut();
		cal.setSelectedDate(2027, 1, 14);
		cal.previousMonth();
		cal.nextMonth();
		// February 2027 begins on a Monday: its first row holds 1 to 7, its fourth 22 to 28 and
		// its fifth only March's days.
		tap(cal, 0, 2);
		assertEquals("2027-02-03", cal.getSelectedDate());
		tap(cal, 4, 3);
		assertEquals("2027-02-03", cal.getSelectedDate());
		// Row 3 starts on the 22nd, so column 6 is the 28th; row 4 column 3 would be March 4th.
		tap(cal, 3, 6);
		assertEquals("2027-02-28", cal.getSelectedDate());
	}
}
