/*
 * Draws a text label centered in a rectangle in dark gray; dx and dy are half the text width and
 * half the text height less 3 px, applied around the bound's center.
 */
package snok.calendar.week_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import org.cymenia.R;

public class WeekDayCell
{
    	private String text;
    	private Rect bound;

    	// appearance
    	private Paint paintText = new Paint();
    	private int dx;
    	private int dy;

    	public WeekDayCell(String text, Rect bound, int textSize, boolean bold)
    	{
    		this.text = text;
    		this.bound = bound;

    		paintText.setTextSize(textSize);
    		paintText.setAntiAlias(true);
    		if(bold)
    		{
    			paintText.setFakeBoldText(true);
    		}

    		dx = (int) paintText.measureText(text)/2;
    		dy = (int)(-paintText.ascent() + paintText.descent())/2 - 3;
    	}

    	protected void draw(Canvas canvas, Context c)
    	{
    		// The color is resolved at draw time from the context passed in, since the constructor
    		// has no context.
    		paintText.setColor(c.getResources().getColor(R.color.dark_gray));
    		canvas.drawText(text, bound.centerX() - dx, bound.centerY() + dy, paintText);
    	}
    }
