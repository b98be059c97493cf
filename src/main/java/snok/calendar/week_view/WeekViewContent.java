/*
 * Draws a week timetable: a left column of hour labels, one column per weekday, solid hour lines
 * and dashed half-hour lines, and one Entry block per lesson of the selected plan. refresh loads
 * preferences, lessons and the hour range to show. Entry layout needs the view width, so it
 * happens only once onSizeChanged supplies it. Height comes from the hour range and width from the
 * parent.
 */
package snok.calendar.week_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import org.cymenia.R;

import snok.stubefrie.Helper;
import snok.stubefrie.YaspApplication;
import snok.stubefrie.model.Term;
import snok.stubefrie.model.Time;

public class WeekViewContent extends View
{
	private String[] weekdays;
	private int viewWidth;
	private int viewHeight;
	private Paint linePaint;
	private Paint textPaint;
	private float stepSizeX;
	private float stepSizeY;
	private ArrayList<Entry> entries;
	private int xOffset;
	private int firstH;
	private int lastH;
	private ArrayList<Term> lessons;
	private boolean is24;
	private String[] colors;
	private int selectedPlan = 0;
	

	public WeekViewContent(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Loads lessons and the hour range now, so onMeasure can compute a height before any size
		// is known.
		refresh(false);
		
	}

	/**
	 * Reloads preferences and lessons. With layoutEntries true it also lays out the entries, which
	 * needs viewWidth, so the constructor passes false and onSizeChanged passes true.
	 */
	public void refresh(boolean layoutEntries)
	{
		boolean showWeekend = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("showWeekend", false);
		is24 = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("timeformat", true);
		weekdays = Helper.getShortWeekdays(null, showWeekend);
		this.linePaint = new Paint();
		this.textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.week_view_left));
		textPaint.setColor(getContext().getResources().getColor(R.color.dark_gray));
		if(is24)
		{
			// Labels such as "10:00 PM" are wider, so the 12-hour form gets a 60 dp label column
			// instead of 40 dp.
			xOffset = Helper.getPixelsFromDp(40, getContext());
		}
		else
		{
			xOffset = Helper.getPixelsFromDp(60, getContext());
		}
		lessons = YaspApplication.mdba.getAllLessonsForPlan(selectedPlan, showWeekend);
		entries = new ArrayList<Entry>();
		stepSizeY = Helper.getPixelsFromDp(50, getContext());
		colors = Helper.getColorArray(getContext());
		firstH = getFirstH();
		lastH = getLastH();
		if (layoutEntries)
		{
			// The division is done in integers before the float store: with width 1000 px, an 80
			// px offset and five weekdays, each column is 184 px.
			stepSizeX = ( viewWidth - xOffset ) / weekdays.length;
			init();
			invalidate();
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		this.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				measureHeight(heightMeasureSpec));
	}

	private int measureHeight(int measureSpec)
	{
		// Ignores the spec and gives each shown hour 50 dp, the last hour included, so hours 8 to
		// 22 give 15 rows.
		return (int) ((lastH - firstH + 1) * stepSizeY);
	}

	private int getFirstH()
	{
		// The range starts at the earliest lesson start hour, but never later than 12; with no
		// lessons the range is 6 to 22.
		if(!lessons.isEmpty())
		{
			Time min = lessons.get(0).getStart();
			for(int i = 1; i < lessons.size(); i++)
			{
				if(lessons.get(i).getStart().compareTo(min) < 0)
				{
					min  = lessons.get(i).getStart();
				}
			}
			return Math.min(min.getHour(), 12);
		}
		else
		{
			return 6;
		}
	}

	private int getLastH()
	{
		if(!lessons.isEmpty())
		{
			Time max = lessons.get(0).getEnd();
			for(int i = 1; i < lessons.size(); i++)
			{
				if(lessons.get(i).getEnd().compareTo(max) > 0)
				{
					max  = lessons.get(i).getEnd();
				}
			}
			// Ends at the latest lesson end hour, but never earlier than 22.
			return Math.max(max.getHour(), 22);
		}
		else
		{
			return 22;
		}
	}

	private void init()
	{
		NinePatchDrawable mask = (NinePatchDrawable) getResources().getDrawable(R.drawable.mask);
		final int textSize = getContext().getResources().getDimensionPixelSize(R.dimen.week_view_left);
		for(Term t : lessons)
		{
			// The column comes from the lesson's weekday index, and the row position from the
			// hours since firstH plus the minute fraction, with 1 px gaps. With firstH 8 and 50 px
			// per hour, a 9:30 start gives yStart = 1*50 + 0.5*50 + 1 = 76.
			float xStart = xOffset + t.getWeekday() * stepSizeX + 1;
			float xEnd = xOffset + t.getWeekday() * stepSizeX + stepSizeX - 1;
			float yStart = (t.getStart().getHour() - firstH) * stepSizeY + t.getStart().getMinute() / 60.0f * stepSizeY + 1;
			float yEnd = (t.getEnd().getHour() - firstH) * stepSizeY + t.getEnd().getMinute() / 60.0f * stepSizeY - 1;
			Rect bounds = new Rect((int)xStart,(int) yStart, (int) xEnd, (int) yEnd);
			// The module's color id indexes the color array from Helper.
			entries.add(new Entry(getContext(), t.getModule().getName(), t.getPlace(), bounds, textSize, false, colors[t.getModule().getColorId()], mask));
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		viewWidth = w;
		viewHeight = h;
		// Refreshing here re-reads lessons and builds a new entries list, so no blocks from an
		// earlier size remain.
		refresh(true);
		super.onSizeChanged(w, h, oldw, oldh);
		
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		linePaint = new Paint();
		linePaint.setColor(getContext().getResources().getColor(R.color.gray));
		for(int i = 0; i < this.weekdays.length; i++)
		{
			canvas.drawLine(xOffset + i * this.stepSizeX, 0, xOffset + i * this.stepSizeX, this.viewHeight, linePaint);
		}
		linePaint.setColor(getContext().getResources().getColor(R.color.gray));
		// Each hour row gets a solid line that starts halfway into the label column, and a label
		// right-aligned 5 px before the column edge, with its baseline one text height plus 5 px
		// below the line.
		for(int i = 0; i < lastH - firstH + 1; i++)
		{
			Rect currentBounds = new Rect();
			String text = getStringForHour(firstH + i);
			textPaint.getTextBounds(text, 0,text.length(), currentBounds);
			canvas.drawLine(xOffset/2, stepSizeY * i,viewWidth,stepSizeY * i , linePaint);
			canvas.drawText(text, xOffset - textPaint.measureText(text) - 5 , i*stepSizeY + currentBounds.height() + 5 , textPaint);
		}
		// Dashed lines mark the half hours, and the entries are drawn last so they cover the grid.
		linePaint.setPathEffect(new DashPathEffect(new float[] { 5, 5 }, 0));
		linePaint.setColor(getContext().getResources().getColor(R.color.gray));
		for(int i = 0; i < lastH - firstH + 1; i++)
		{
			canvas.drawLine(xOffset - Helper.getPixelsFromDp(0, getContext()) ,stepSizeY/2 + stepSizeY * i,viewWidth,stepSizeY/2 + stepSizeY*i , linePaint);
		}
		for(Entry e : entries)
		{
			e.draw(canvas, getContext());
		}
		
	}

	private String getStringForHour(int h)
	{
		if(is24)
		{
			// Hours 0 to 9 are zero-padded, so 7 becomes "07:00" and 14 becomes "14:00".
			return h/10 == 0 ? ("0" + h + ":00") : (h+":00"); 
		}
		// In the 12-hour form, 0 becomes 12 AM, 12 becomes 12 PM and 13 becomes "1:00 PM".
		if(h == 0)
		{
			return "12:00 AM";
		}
		else if (h == 12)
		{
			return "12:00 PM";
		}
		else if (h > 0 && h < 12)
		{
			return h + ":00 AM";
		}
		else
		{
			return h - 12 + ":00 PM";
		}
	}
	
	public void setSelectedPlan(int selectedPlan)
	{
		// Only stores the plan; its lessons are loaded on the next refresh.
		this.selectedPlan = selectedPlan;
	}
}
