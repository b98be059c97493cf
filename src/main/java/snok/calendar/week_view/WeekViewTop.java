/*
 * Draws the header row of a week view: one cell per short weekday name, placed to the right of a
 * left margin (xOffset) that leaves room for the time column, 40dp for 24-hour format and 60dp
 * otherwise. Two preferences drive it: "showWeekend" decides how many weekday columns there are,
 * and "timeformat" sets the margin. onSizeChanged and refresh both recompute the column width and
 * then call init, which rebuilds the cells. onDraw draws those cells plus a separator line at each
 * column's left edge.
 */
package snok.calendar.week_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;

import org.cymenia.R;

import snok.stubefrie.Helper;

public class WeekViewTop extends View {
	private int viewHeight,viewWidth;
	private WeekDayCell[] cells;
	private String[] weekdays;
	private int numColumns;
	/**
	 * Width of one weekday column in pixels, from the width left after xOffset divided by
	 * numColumns.
	 */
	private float stepSize;
	/**
	 * Left margin in pixels before the first column.
	 */
	private int xOffset;
	Paint linePaint = new Paint();
	
	public WeekViewTop(Context context, AttributeSet attrs) {
		super(context, attrs);
		weekdays = Helper.getShortWeekdays(null, PreferenceManager
				.getDefaultSharedPreferences(getContext()).getBoolean(
						"showWeekend", false));
		cells = new WeekDayCell[weekdays.length];
		numColumns = weekdays.length;
		boolean is24 = PreferenceManager.getDefaultSharedPreferences(
				getContext()).getBoolean("timeformat", true);
		if (is24)
			xOffset = Helper.getPixelsFromDp(40, getContext());
		else 
			xOffset = Helper.getPixelsFromDp(60, getContext());
			
	}
	
	/**
	 * Rereads both preferences after a settings change. It reuses the last size from
	 * onSizeChanged, so the layout is only meaningful once the view has been measured.
	 */
	public void refresh(){
		boolean is24 = PreferenceManager.getDefaultSharedPreferences(
				getContext()).getBoolean("timeformat", true);
		if (is24)
			xOffset = Helper.getPixelsFromDp(40, getContext());
		else 
			xOffset = Helper.getPixelsFromDp(60, getContext());
		weekdays = Helper.getShortWeekdays(null, PreferenceManager
				.getDefaultSharedPreferences(getContext()).getBoolean(
						"showWeekend", false));
		numColumns = weekdays.length;
		// The division is done in ints before the result is stored as a float, so the remainder is
		// dropped. For example, 763 - 40 = 723 split over 5 columns gives 144, leaving 3 unused
		// pixels at the right edge.
		stepSize = (viewWidth-xOffset)/numColumns;
		cells = new WeekDayCell[weekdays.length];
		init();
		invalidate();
	}
	
	private void init(){
		for(int i=0;i<weekdays.length;i++){
			// Column i spans xOffset + i*stepSize to xOffset + (i+1)*stepSize. With xOffset 40 and
			// step 144, column 1 spans 184 to 328, over the full height.
			Rect bounds = new Rect(xOffset+(int)(i*stepSize), 0, xOffset+(int)((i+1)*stepSize), viewHeight);
			cells[i] = new WeekDayCell(weekdays[i], bounds, getContext().getResources().getDimensionPixelSize(R.dimen.week_view_top), false);
		}		
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		viewWidth = w;
		viewHeight = h;
		stepSize = (w-xOffset)/numColumns;
		init();
		super.onSizeChanged(w, h, oldw, oldh);
	}	
	
	@Override
	protected void onDraw(Canvas canvas) {
		linePaint = new Paint();
		linePaint.setColor(getContext().getResources().getColor(R.color.gray));
	
		for(int i = 0; i<weekdays.length; i++){
			// Separators run only from half the height down to the bottom, one at each column's
			// left edge.
			canvas.drawLine(xOffset + (i*stepSize), viewHeight/2, xOffset + (i*stepSize), viewHeight, linePaint);
		}
			for (WeekDayCell cell : cells) {
				cell.draw(canvas,getContext());
			}
	}
}
