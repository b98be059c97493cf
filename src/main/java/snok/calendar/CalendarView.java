/*
 * Draws a one-month calendar grid with a weekday header row and six rows of day cells, with each
 * week starting on Monday, and lets the user pick a day by tapping it. A MonthDisplayHelper holds
 * the month being shown. Each change of month or selection goes through initCells, which rebuilds
 * every cell from that helper and the selected year, month and day fields, then invalidates so
 * onDraw paints the new cells. onMeasure must run before the first draw, because it sets the step
 * sizes and creates the cells that onDraw reads.
 */
package snok.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.util.MonthDisplayHelper;
import android.view.MotionEvent;
import android.view.View;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.cymenia.R;

import snok.stubefrie.Helper;

public class CalendarView extends View
{
	/**
	 * Selected date in Calendar terms, with a 0-based month; -1 in any of the three means nothing
	 * has been chosen, and getSelectedDate then returns null.
	 */
	private int selectedMonth = -1;
	private int selectedDay = -1;
	private int selectedYear = -1;
	/**
	 * Weekday label cell that keeps the dark gray set here, because its draw skips the selection
	 * and today colors that Cell applies.
	 */
	private class HeaderCell extends Cell
	{

		public HeaderCell(String text, Rect rect, float s)
		{
			super(text, -1, -1, rect, s);
			paintForeGround.setColor(Color.DKGRAY);
		}
		
		@Override
		protected void draw(Canvas canvas, Context c)
		{
			canvas.drawText(text, bound.centerX() - dx, bound.centerY() + dy,
					paintForeGround);
		}
	}

	/**
	 * Blank, non-clickable filler for grid positions that belong to the previous or next month.
	 */
	private class UnClickableCell extends Cell
	{
		public UnClickableCell(Rect rect, float s)
		{
			super("", -1, -1, rect, s);
			isClickable(false);
		}
	}

	/**
	 * Starts on the current month; the third argument 2 is Calendar.MONDAY, so each grid row runs
	 * Monday to Sunday, matching the header labels.
	 */
	private MonthDisplayHelper mdh = new MonthDisplayHelper(GregorianCalendar
			.getInstance().get(Calendar.YEAR), GregorianCalendar.getInstance()
			.get(Calendar.MONTH), 2);
	private HeaderCell[] headerCells = new HeaderCell[7];
	/**
	 * Six week rows of seven days each.
	 */
	private Cell[][] bodyCells = new Cell[6][7];

	public int height;
	public int width;

	public int stepSizeHor;

	public int stepSizeVert;

	public CalendarView(Context context)
	{
		super(context);
	}

	public CalendarView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Height is fixed at 60% of the offered width and split into seven equal rows, one header
		// plus six weeks. With width 700, each column is 100 px, the height is 420 and each row is
		// 60 px; integer division can leave a few pixels unused at the right and bottom.
		width = MeasureSpec.getSize(widthMeasureSpec);
		stepSizeHor = width / 7;
		height = (int) (width * 0.6f);
		stepSizeVert = height / 7;
		setMeasuredDimension(width, height);
		// Cells depend on the step sizes, so they are rebuilt on every measure pass.
		initCells();
	}

	private void initCells()
	{
		Rect bound = new Rect(0, 0, stepSizeHor, stepSizeVert);
		headerCells[0] = new HeaderCell("M", new Rect(bound), 24);
		bound.offset(stepSizeHor, 0);
		headerCells[1] = new HeaderCell("T", new Rect(bound), 24);
		bound.offset(stepSizeHor, 0);
		headerCells[2] = new HeaderCell("W", new Rect(bound), 24);
		bound.offset(stepSizeHor, 0);
		headerCells[3] = new HeaderCell("T", new Rect(bound), 24);
		bound.offset(stepSizeHor, 0);
		headerCells[4] = new HeaderCell("F", new Rect(bound), 24);
		bound.offset(stepSizeHor, 0);
		headerCells[5] = new HeaderCell("S", new Rect(bound), 24);
		bound.offset(stepSizeHor, 0);
		headerCells[6] = new HeaderCell("S", new Rect(bound), 24);

		// Holds one grid position's day number and whether it lies in the shown month; month and
		// year are always those of the shown month, so only thisMonth tells a day from an adjacent
		// month apart.
		class CalendarHelper
		{
			public int day;
			public int month;
			public int year;
			public boolean thisMonth = false;

			public CalendarHelper(int d, int m, int y, boolean b)
			{
				this.day = d;
				month = m;
				year = y;
				thisMonth = b;
			}

			public CalendarHelper(int d, int m, int y)
			{
				this(d, m, y, false);
			}
		}

		CalendarHelper[][] days = new CalendarHelper[6][7];
		for (int i = 0; i < days.length; i++)
		{
			int[] digits = mdh.getDigitsForRow(i);
			for (int i2 = 0; i2 < digits.length; i2++)
			{
				if (mdh.isWithinCurrentMonth(i, i2))
				{
					days[i][i2] = new CalendarHelper(digits[i2], mdh.getMonth(),
							mdh.getYear(), true);
				}
				else
				{
					days[i][i2] = new CalendarHelper(digits[i2], mdh.getMonth(),
							mdh.getYear());
				}
			}
		}
		// Today is marked only when the shown month is the current one; otherwise thisDay stays 0,
		// which matches no day.
		Calendar today = Calendar.getInstance();
		int thisDay = 0;
		if (mdh.getYear() == today.get(Calendar.YEAR)
				&& mdh.getMonth() == today.get(Calendar.MONTH))
		{
			thisDay = today.get(Calendar.DAY_OF_MONTH);
		}
		// Body rows start one row down, below the header; after each row the rect moves down and
		// back to the first column.
		bound = new Rect(0, stepSizeVert, stepSizeHor, stepSizeVert * 2);
		for (int row = 0; row < bodyCells.length; row++)
		{
			for (int col = 0; col < bodyCells[row].length; col++)
			{
				if (days[row][col].thisMonth)
				{
					bodyCells[row][col] = new Cell(String.valueOf(days[row][col].day), days[row][col].month,days[row][col].year, new Rect(bound), 24);
				}
				else
				{
					bodyCells[row][col] = new UnClickableCell(new Rect(bound), 24);
				}
				bound.offset(stepSizeHor, 0);
				if (days[row][col].day == thisDay && days[row][col].thisMonth)
				{
					bodyCells[row][col].isToday(true);
				}
				// A stored selection is highlighted only when the shown month holds it, and only
				// on a clickable cell, so a neighbouring-month digit with the same number stays
				// unmarked.
				if (days[row][col].day == selectedDay
						&& days[row][col].month == selectedMonth
						&& days[row][col].year == selectedYear && bodyCells[row][col].getisClickable())
				{
					bodyCells[row][col].isSelected(true);
				}
			}
			bound.offset(0, stepSizeVert);
			bound.left = 0;
			bound.right = stepSizeHor;
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		for (Cell[] row : bodyCells)
		{
			for (Cell c : row)
			{
				c.draw(canvas, getContext());
			}
		}
		for (Cell c : headerCells)
		{
			c.draw(canvas, getContext());
		}
		// Six vertical separators between the seven columns, inset 5 px from the top and bottom.
		Paint linePaint = new Paint();
		linePaint.setColor(getContext().getResources().getColor(R.color.gray));
		for(float x = stepSizeHor; x < stepSizeHor * 7; x += stepSizeHor)
		{
			canvas.drawLine(x, 5, x, height - 5, linePaint);
		}
	}

	public void nextMonth()
	{
		mdh.nextMonth();
		initCells();
	}

	public void previousMonth()
	{
		mdh.previousMonth();
		initCells();
	}

	public void setSelectedDate(int y, int m, int d)
	{

		// Steps the helper one month at a time, first until the year matches and then within that
		// year until the month matches. Going from month 2 to month 0 of the previous year, the
		// year loop stops on month 11, and the month loop then steps back eleven times.
		if (mdh.getYear() != y || mdh.getMonth() != m)
		{
			while (mdh.getYear() < y)
			{
				mdh.nextMonth();
			}
			while (mdh.getYear() > y)
			{
				mdh.previousMonth();
			}
			while (mdh.getMonth() < m)
			{
				mdh.nextMonth();
			}
			while (mdh.getMonth() > m)
			{
				mdh.previousMonth();
			}
		}
		selectedDay = d;
		selectedMonth = m;
		selectedYear = y;
		initCells();
	}
	public void setSelectedDate(Date date)
	{
		// Splits the date in the default time zone, then follows the same stepping as the int
		// overload.
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(date);
		int y = cal.get(GregorianCalendar.YEAR);
		int m = cal.get(GregorianCalendar.MONTH);
		int d = cal.get(GregorianCalendar.DAY_OF_MONTH);
		if (mdh.getYear() != y || mdh.getMonth() != m)
		{
			while (mdh.getYear() < y)
			{
				mdh.nextMonth();
			}
			while (mdh.getYear() > y)
			{
				mdh.previousMonth();
			}
			while (mdh.getMonth() < m)
			{
				mdh.nextMonth();
			}
			while (mdh.getMonth() > m)
			{
				mdh.previousMonth();
			}
		}
		selectedDay = d;
		selectedMonth = m;
		selectedYear = y;
		initCells();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Selection happens on release; returning true for every action keeps the view receiving
		// the rest of the gesture after ACTION_DOWN.
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			for (Cell[] row : bodyCells)
			{
				for (Cell c : row)
				{
					if (c.hitTest((int) event.getX(), (int) event.getY()) && c.getisClickable())
					{
						c.isSelected(true);
						// Only clickable cells carry a day number as text, so only real days are
						// parsed; this call rebuilds every cell, so the flag set just above is
						// replaced by the one that initCells applies.
						setSelectedDate(mdh.getYear(), mdh.getMonth(),
								Integer.valueOf(c.text));
					}
				}
			}
			return true;
		}
		else
		{
			return true;
		}
	}

	public String getMonthAndYear()
	{
		// Short month name in the default locale, followed by the year, for the month shown rather
		// than the selected one.
		DateFormatSymbols dfs = new DateFormatSymbols();
		String[] months = dfs.getShortMonths();
		return months[mdh.getMonth()] + " " + mdh.getYear();
	}
	public String getSelectedDate()
	{
		// Starts from the current moment and replaces year, month and day, so the time of day
		// stays the current one; the string comes from Helper.
		if(selectedMonth != -1 && selectedDay != -1 && selectedYear != -1)
		{
			GregorianCalendar gc = new GregorianCalendar();
			gc.set(GregorianCalendar.YEAR, selectedYear);
			gc.set(GregorianCalendar.MONTH, selectedMonth);
			gc.set(GregorianCalendar.DAY_OF_MONTH, selectedDay);
			Log.d("Mutter",Helper.getFormattedStringFromDate(gc.getTime()));
			return Helper.getFormattedStringFromDate(gc.getTime());
		}
		else
		{
			return null;
		}
		
	}
}
