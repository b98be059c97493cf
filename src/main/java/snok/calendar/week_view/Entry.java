/*
 * One lesson block in the week timetable: a colored rectangle with a nine-patch mask drawn over
 * it, the module name near the top-left corner and the place near the bottom-right.
 * WeekViewContent computes the bound from the lesson times and passes in the color string and the
 * shared mask.
 */
package snok.calendar.week_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextPaint;
import android.text.TextUtils;

import org.cymenia.R;

import snok.stubefrie.Helper;

public class Entry
{
    private String text;
    private String place;
    private Rect bound;
    private Paint paintBackground;
    private Context c;
    private int dx;
    private int dy;
    private int color;
    private TextPaint paintText = new TextPaint();
    NinePatchDrawable mask;

    public Entry(Context c, String text, String place, Rect bound,
            int textSize, boolean bold, String color, NinePatchDrawable mask)
    {

       
        paintText.setTextSize(textSize);
        paintText.setAntiAlias(true);
        paintText.setColor(c.getResources().getColor(R.color.background));
       
        // Both strings are cut with a trailing ellipsis to the block width less 10 dp, matching
        // the 5 dp padding on each side that draw uses.
        this.text = TextUtils.ellipsize(text, paintText, bound.width()-Helper.getPixelsFromDp(10, c), TextUtils.TruncateAt.END).toString();
        this.place = TextUtils.ellipsize(place, paintText, bound.width() - Helper.getPixelsFromDp(10, c), TextUtils.TruncateAt.END).toString();
        this.bound = bound;
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        this.color = Color.parseColor(color);
        this.c = c;
        paintBackground = new Paint();
        paintBackground.setColor(this.color);
        if (bold)
        {
            paintText.setFakeBoldText(true);
        }
        this.mask = mask;

        dx = (int) paintText.measureText(text) / 2;
        dy = (int) (-paintText.ascent() + paintText.descent()) / 2 - 3;
    }

    protected void draw(Canvas canvas, Context c)
    {
        canvas.drawRect(bound, paintBackground);
        // One mask drawable is passed to every entry, so its bounds are set again before each
        // draw.
        mask.setBounds(bound);
        mask.draw(canvas);
        Rect currentBounds = new Rect();
        paintText.getTextBounds(text, 0, text.length(), currentBounds);
        // The name's baseline sits one text height below the top edge; the place is right-aligned,
        // with its baseline 5 dp above the bottom edge.
        canvas.drawText(text, bound.left+Helper.getPixelsFromDp(5, c), bound.top+currentBounds.height(), paintText);
        canvas.drawText(place, bound.right - paintText.measureText(place) - Helper.getPixelsFromDp(5, c), bound.bottom - Helper.getPixelsFromDp(5, c), paintText);
    }
}
