/*
 * Plain JUnit tests of Time, whose boolean argument chooses 24-hour (true) or 12-hour (false)
 * form. They cover parsing stored "HH:mm" strings, display through getTime, storage that stays in
 * 24-hour form through getTimeForDB, ordering, wrap-around when stepping hours and minutes, and
 * blank or zero fields.
 */
package snok.stubefrie.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class TimeTest {

	@Test
	public void parsesStoredTimeInBothFormats() {
		Time t24 = Time.parseTime("09:05", true);
		assertEquals("09:05", t24.getTime());
		assertEquals("09:05", t24.getTimeForDB());

		// 12-hour display drops the hour's leading zero; 00 becomes 12 AM and 12 becomes 12 PM.
		assertEquals("9:05 AM", Time.parseTime("09:05", false).getTime());
		assertEquals("12:00 AM", Time.parseTime("00:00", false).getTime());
		assertEquals("12:30 PM", Time.parseTime("12:30", false).getTime());
		assertEquals("3:45 PM", Time.parseTime("15:45", false).getTime());
	}

	@Test
	public void takesHourMinuteAndHalfFromCalendar() {
		Calendar afternoon = new GregorianCalendar(2027, 0, 15, 14, 37);
		// Only the hour of day and the minute are taken; hour 14 reads 2 PM in 12-hour form.
		assertEquals("14:37", new Time(afternoon, true).getTime());
		assertEquals("2:37 PM", new Time(afternoon, false).getTime());
	}

	@Test
	public void storesTwelveHourTimesInTwentyFourHourForm() {
		// 00:10 in 12-hour form (12:10 AM) is still stored as "00:10".
		assertEquals("00:10", Time.parseTime("00:10", false).getTimeForDB());
		assertEquals("12:00", Time.parseTime("12:00", false).getTimeForDB());
		assertEquals("15:45", Time.parseTime("15:45", false).getTimeForDB());
		Time t = new Time(7, 0, false);
		t.switchState();
		// switchState moves 7:00 AM to PM, stored as 7 + 12 = 19.
		assertEquals("19:00", t.getTimeForDB());
	}

	@Test
	public void comparesByHalfThenHourThenMinute() {
		assertTrue(new Time(9, 30, true).compareTo(new Time(10, 0, true)) < 0);
		assertTrue(new Time(10, 5, true).compareTo(new Time(10, 0, true)) > 0);
		assertEquals(0, new Time(10, 0, true).compareTo(new Time(10, 0, true)));
		// 12 AM is midnight, so it comes before 1 AM; 11 AM comes before 12 PM.
		assertTrue(new Time(0, 0, false).compareTo(new Time(1, 0, false)) < 0);
		assertTrue(new Time(11, 0, false).compareTo(new Time(12, 0, false)) < 0);
		// 12 PM (noon) comes before 1 PM (13).
		assertTrue(new Time(12, 0, false).compareTo(new Time(13, 0, false)) < 0);
	}

	@Test
	public void upAndDownWrapAround() {
		Time t24 = new Time(23, 59, true);
		t24.addHour(1);
		t24.addMinute(1);
		// Hour and minute wrap on their own with no carry: 23:59 plus an hour is 00:59, and plus a
		// minute is 00:00, not 01:00.
		assertEquals("00:00", t24.getTime());
		t24.addHour(-1);
		t24.addMinute(-1);
		// Going down wraps the same way: 00:00 minus an hour is 23:00, and minus a minute is
		// 23:59.
		assertEquals("23:59", t24.getTime());

		Time t12 = new Time(12, 0, false);
		t12.addHour(1);
		// In 12-hour form, 12 plus one hour wraps to 1, shown as "01".
		assertEquals("01", t12.getHourString());
		t12.addHour(-1);
		assertEquals("12", t12.getHourString());
	}

	@Test
	public void emptyOrZeroHourFieldMeansMidnight() {
		Time t24 = new Time(8, 0, true);
		t24.setHour("");
		t24.setMinute("");
		// Empty fields count as zero, giving midnight.
		assertEquals("00:00", t24.getTimeForDB());
		Time t12 = new Time(8, 0, false);
		t12.setHour("0");
		// In 12-hour form, hour 0 reads as 12.
		assertEquals("12", t12.getHourString());
	}
}
