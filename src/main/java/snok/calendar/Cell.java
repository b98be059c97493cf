/*
 * Represents one day cell of the month grid: it stores its text and bounds, precomputes offsets
 * that center the text, and paints itself in one of three states. CalendarView creates a fresh set
 * of cells for each month and sets today, selection and clickability through the flag setters
 * before drawing.
 */
package snok.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import org.cymenia.R;

public class Cell
{
    String text;
    Rect bound;
    int month;
    int year;
    private boolean isToday;
    private boolean isSelected;
    private boolean isClickable;

    // appearance
    Paint paintForeGround;
    Paint paintBackground;
    int dx;
    int dy;
    /**
     * @param month -1 for header cells
     * @param year -1 for header cells
     */
    public Cell(String text, int month, int year, Rect bound,float textSize, boolean bold)
    {
        this.text = text;
        this.bound = bound;
        this.month = month;
        this.year = year;
        // Cells start clickable; filler cells turn this off, and CalendarView checks it before
        // selecting a cell or parsing its text.
        this.isClickable = true;

        paintForeGround = new Paint(Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        paintBackground = new Paint();
        paintForeGround.setTextSize(textSize);
        if(bold)
        {
        	paintForeGround.setFakeBoldText(true);
        }

        // dx is half the text width, and dy is half the text height less 3 px; draw subtracts dx
        // from the center x and adds dy to the center y, which puts the baseline so the text sits
        // roughly centered in the bound.
        dx = (int) paintForeGround.measureText(text) / 2;
        dy = (int)(-paintForeGround.ascent() + paintForeGround.descent())/2 - 3;
    }
    public Cell(String text, int month, int year, Rect rect,float textSize)
    {
    	this(text, month, year, rect, textSize, false);
    }

    public boolean hitTest(int x, int y)
    {
        return bound.contains(x, y);
    }

    protected void draw(Canvas canvas, Context c)
    {
    	// Selection wins over today. A selected cell gets a style_color fill with white text,
    	// today's cell gets a gray fill with style_color text, and other cells get only
    	// style_color text. The text color is set on each call because one paint serves every
    	// state.
    	if(isSelected)
    	{
    		paintBackground.setColor(c.getResources().getColor(R.color.style_color));
    		canvas.drawRect(bound, paintBackground);
    		paintForeGround.setColor(Color.WHITE);
    	}
    	else if (isToday)
        {
            paintBackground.setColor(c.getResources().getColor(R.color.gray));
            canvas.drawRect(bound, paintBackground);
            paintForeGround.setColor(c.getResources().getColor(R.color.style_color));
        }
    	
    	else
        {
            paintForeGround.setColor(c.getResources().getColor(R.color.style_color));
        }
        canvas.drawText(text, bound.centerX() - dx, bound.centerY()
                + dy, paintForeGround);
    }

    public void isToday(boolean b)
    {
        isToday = b;
    }

    public boolean getIsToday()
    {
        return isToday;
    }

	public void isSelected(boolean b)
	{
		isSelected = b;
	}
	public boolean getIsSelected()
	{
		return isSelected;
	}
	public void isClickable(boolean b)
	{
		isClickable = b;
	}
	public boolean getisClickable()
	{
		return isClickable;
	}
	public int getMonth()
	{
		return month;
	}
	public int getYear()
	{
		return year;
	}
}
