package snok.stubefrie;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Static helpers shared by the activities: pixel conversion, date formatting and parsing,
 * Monday-first weekday lists and font application.
 */
public class Helper {

	/**
	 * returns pixels out of dp given
	 * 
	 * @param dp value to be converted
	 * @param c context used for determining the display density
	 * @return value in pixels
	 */
	public static int getPixelsFromDp(int dp, Context c) {
		final float scale = c.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel for non-negative input, e.g.
		// 70 dp at density 1.5 gives 105.5, which becomes 105, and 50 dp at 0.75 gives 38.0, which
		// becomes 38.
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * converts a date object into a string representation in the default
	 * locale. if you need another locale, pass this as the second argument
	 * 
	 * @param date the date to be formatted
	 * @param locale the locale to be used for the format
	 * @return the formatted date string
	 */
	public static String getFormattedDate(Date date, Locale locale) {
		DateFormat df;

		// A null locale falls back to the device default. The same rule applies in the other
		// locale-taking methods here.
		if (locale == null) {
			df = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
		} else {
			df = DateFormat.getDateInstance(DateFormat.SHORT, locale);
		}

		return df.format(date);
	}

	/**
	 * get the short name of a day in a given locale.
	 * 
	 * @param date the date to be evaluated
	 * @param locale the locale
	 * @param withWeekend not used
	 * @return the name
	 */
	public static String getShortDayName(Date date, Locale locale, boolean withWeekend) {
		SimpleDateFormat sdf;

		if (locale == null) {
			sdf = new SimpleDateFormat("EEE", Locale.getDefault());
		} else {
			sdf = new SimpleDateFormat("EEE", locale);
		}

		return sdf.format(date);
	}

	/**
	 * get a formatted date string from a date object
	 * 
	 * @param date to be evaluated
	 * @return the date string with format: yyyy-MM-dd
	 */
	public static String getFormattedStringFromDate(Date date) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		return df.format(date);
	}

	/**
	 * returns the weekdays not starting with sunday but with monday. also, if
	 * wanted, you still can get an array with only 5 days.
	 * 
	 * @param locale the locale to be used for the date format
	 * @param withWeekend get a weekdays array with 7 elements or with only 5
	 * @return the weekdays
	 */
	public static String[] getWeekdays(Locale locale, boolean withWeekend) {
		DateFormatSymbols dfs = new DateFormatSymbols(locale == null ? Locale.getDefault() : locale);
		String[] weekdaysPre = dfs.getWeekdays();

		String[] weekdays = new String[7];

		// DateFormatSymbols lists Sunday at index 1 through Saturday at index 7, and index 0 is
		// unused. Indices 2..7 (Monday..Saturday) move to 0..5, and Sunday moves to 6.
		for (int i = 2; i < weekdaysPre.length; i++) {
			weekdays[i - 2] = weekdaysPre[i];
		}
		weekdays[6] = weekdaysPre[1];

		String[] result;
		// Without the weekend only indices 0..4 are kept, i.e. Monday to Friday.
		if (!withWeekend) {
			result = new String[5];
			System.arraycopy(weekdays, 0, result, 0, 5);
		} else {
			result = weekdays;
		}

		return result;
	}

	/**
	 * same as getWeekdays but with short weekday names
	 */
	public static String[] getShortWeekdays(Locale locale, boolean withWeekend) {
		DateFormatSymbols dfs = new DateFormatSymbols(locale == null ? Locale.getDefault() : locale);
		String[] weekdaysPre = dfs.getShortWeekdays();

		String[] weekdays = new String[7];

		// Same Monday-first remapping as in getWeekdays.
		for (int i = 2; i < weekdaysPre.length; i++) {
			weekdays[i - 2] = weekdaysPre[i];
		}
		weekdays[6] = weekdaysPre[1];

		String[] result;
		if (!withWeekend) {
			result = new String[5];
			System.arraycopy(weekdays, 0, result, 0, 5);
		} else {
			result = weekdays;
		}

		return result;
	}

	/**
	 * converts a string in format yyyy-MM-dd into a date.
	 * 
	 * @param date the date string in format yyyy-MM-dd
	 * @return the parsed date, or null if parsing failed
	 */
	public static Date getDateFromDBString(String date) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Date result = null;
		// On a ParseException the trace is printed and null is returned, so callers get null for
		// malformed input.
		try {
			result = df.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Converts a stored yyyy-MM-dd string into the device's short date format.
	 */
	public static String getLocaleDateFromDBString(String dateString) {
		Date date = getDateFromDBString(dateString);
		DateFormat sdf = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
		return sdf.format(date);
	}

	/**
	 * calculates what day it is today and indicates this for the calendar
	 * viewpager.
	 * 
	 * @return the day as the integer that represents it inside a weekdays view
	 *         pager (0-6)
	 */
	public static int getTodayInt() {
		GregorianCalendar gc = (GregorianCalendar) GregorianCalendar.getInstance();
		gc.setFirstDayOfWeek(GregorianCalendar.MONDAY);
		int day;
		// Maps Calendar's Sunday=1..Saturday=7 onto Monday=0..Sunday=6, the same order getWeekdays
		// returns with the weekend included.
		switch (gc.get(GregorianCalendar.DAY_OF_WEEK)) {
		case GregorianCalendar.MONDAY:
			day = 0;
			break;
		case GregorianCalendar.TUESDAY:
			day = 1;
			break;
		case GregorianCalendar.WEDNESDAY:
			day = 2;
			break;
		case GregorianCalendar.THURSDAY:
			day = 3;
			break;
		case GregorianCalendar.FRIDAY:
			day = 4;
			break;
		case GregorianCalendar.SATURDAY:
			day = 5;
			break;
		case GregorianCalendar.SUNDAY:
			day = 6;
			break;
		default:
			day = -1;
			break;
		}
		return day;
	}

	/**
	 * recursive method to set a specific font on the given view.
	 * 
	 * @param view view tree to search for text views
	 * @param fontToSet to be applied to the text views
	 */
	public static void applyFonts(View view, Typeface fontToSet) {
		try {
			// Groups are checked first and their children visited recursively. Only leaf TextViews
			// (including subclasses such as Button and EditText) receive the typeface.
			if (view instanceof ViewGroup) {

				ViewGroup vg = (ViewGroup) view;
				for (int i = 0; i < vg.getChildCount(); i++) {

					View child = vg.getChildAt(i);
					applyFonts(child, fontToSet);
				}

			} else if (view instanceof TextView) {
				((TextView) view).setTypeface(fontToSet);
			}
		} catch (Exception e) {
			// Each recursive call has its own try, so a failure in one child is only printed and
			// the parent loop continues with the next sibling.
			e.printStackTrace();
		}
	}

	public static String[] getColorArray(Context c) {
		// The gallery reads these as Color.parseColor strings. A position in this array is what
		// gets stored as a module's color id.
		return c.getResources().getStringArray(R.array.colors);
	}
}
