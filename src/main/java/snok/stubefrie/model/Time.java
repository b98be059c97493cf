/*
 * Holds a clock time as an hour and minute, either in 24-hour form or in 12-hour form with an
 * AM/PM state, built from ints, a Calendar or an "H:M" string. getTime formats it for display, and
 * getTimeForDB turns either form back into zero-padded 24-hour "HH:MM". The mode is set only by
 * the constructors; the setters store values without range checks or conversion.
 */
package snok.stubefrie.model;

import java.util.Calendar;

public class Time implements Comparable<Time> {

    public final static int AM = 0;
    public final static int PM = 1;

    private int h;
    private int m;
    private boolean is24;
    /**
     * Index into states, matching AM and PM; left at AM (0) unless set, and ignored in 24-hour
     * mode.
     */
    private int state;
    private String[] states = new String[] {"AM","PM"};

    public Time (int h, int m, boolean is24) {
        this.is24 = is24;
        if (is24)
            this.h = h;
        else {
            // Input is read as a 24-hour value: 15 becomes 3 PM, 12 stays 12 PM, 0 becomes 12 AM,
            // and 1 to 11 keep the default AM.
            if (h > 12) {
                this.h = h - 12;
                state = PM;
            } else if (h == 12) {
                this.h = h;
                state = PM;
            } else if (h == 0) {
                this.h = 12;
                state = AM;
            } else {
                this.h = h;
            }
        }
        this.m = m;
    }

    public Time (Calendar calendar, boolean is24) {
        if (is24) {
            h = calendar.get(calendar.HOUR_OF_DAY);
        } else {
            // Calendar.HOUR runs 0 to 11, so 0 is shown as 12; AM_PM yields 0 or 1, matching the
            // AM and PM constants.
            h = calendar.get(calendar.HOUR);
            if (h == 0)
                h = 12;
            state = calendar.get(calendar.AM_PM);
        }
        m = calendar.get(calendar.MINUTE);
        this.is24 = is24;
    }

    public int getState () {
        return state;
    }

    /**
     * Flips AM/PM without changing the hour.
     */
    public int switchState () {
        state = state == AM ? PM : AM;
        return state;
    }

    /**
     * Expects "H:M" with integer parts; a missing colon or non-numeric text throws.
     */
    public static Time parseTime (String time, boolean is24) {
        int h = Integer.parseInt(time.split(":")[0]);
        int m = Integer.parseInt(time.split(":")[1]);
        return new Time(h,m,is24);
    }

    public String getTime() {
        String hString;
        String mString;
        // Hours are zero-padded only in 24-hour mode, so 7:05 is "07:05" or "7:05 AM".
        hString = h/10 > 0 ? Integer.toString(h) : (is24?"0":"") + Integer.toString(h);
        mString = m/10 > 0 ? Integer.toString(m) : "0" + Integer.toString(m);
        return is24 ? (hString+":"+mString) : (hString+":"+mString+" "+states[state]);
    }

    public String getTimeForDB () {
        String hString;
        String mString;
        if (is24) {
            hString = h / 10 > 0 ? Integer.toString(h) : "0"+Integer.toString(h);
        } else {
            // 12 AM maps to "00", other AM hours keep their value, and PM adds 12 except at 12, so
            // 3 PM gives "15".
            if (state == AM && h == 12)
                hString = "00";
            else if (state == AM)
                hString = h/10 > 0 ? Integer.toString(h) : "0"+Integer.toString(h);
            else {
                int tempH = h == 12 ? h :h + 12;
                hString = tempH / 10 > 0 ? Integer.toString(tempH) : "0"+Integer.toString(tempH);
            }
        }
        mString = m/10 > 0 ? Integer.toString(m) : "0" + Integer.toString(m);
        return hString+":"+mString;
    }

    /**
     * Wraps by at most one cycle, and in 12-hour mode never flips state: 11 plus 2 is 13, stored
     * as 1 with the same AM/PM.
     */
    public void addHour(int n) {
        h += n;
        if (is24) {
            if(h>23)
                h -= 24;
            if(h<0)
                h += 24;
        } else {
            if (h > 12)
                h -= 12;
            if (h < 1)
                h += 12;
        }
    }

    /**
     * No carry into the hour: 50 plus 15 is 65, stored as 5.
     */
    public void addMinute(int n) {
        m += n;
        if(m>59)
            m -= 60;
        if(m<0)
            m += 60;
    }

    public String getHourString() {
        String hString;
        // Always pads, unlike getTime in 12-hour mode.
        hString = h/10 > 0 ? Integer.toString(h) : "0" + Integer.toString(h);
        return hString;
    }

    public String getMinuteString() {
        String mString;
        mString = m/10 > 0 ? Integer.toString(m) : "0" + Integer.toString(m);
        return mString;
    }

    public void setHour(int h) {
        this.h = h;
    }

    public void setMinute(int m) {
        this.m = m;
    }

    public void setHour(String h) {
        // An empty or "0" string means midnight, stored as 0 in 24-hour mode or 12 in 12-hour
        // mode.
        if (h.equals("") || h.equals("0")) {
            if(is24)
                setHour(0);
            else
                setHour(12);
        }
        else
            setHour(Integer.parseInt(h));
    }

    public void setMinute(String m) {
        if (m.equals(""))
            setMinute(0);
        else
            setMinute(Integer.parseInt(m));
    }

    public int getHour() {
        return h;
    }

    public int getMinute() {
        return m;
    }

    @Override
    public int compareTo(Time another){
        int i = 0;
        // The mode of this object alone decides the comparison.
        if (is24) {
            if (h < another.h)      i = -1;
            else if (h > another.h) i = 1;
            else if (m < another.m) i = -1;
            else if (m > another.m) i = 1;
        } else {
            // 12 o'clock sorts first within its AM/PM half
            int thisH = h == 12 ? 0 : h;
            // For example, 12:30 PM compares as 0:30 within PM, so it sorts before 1:00 PM.
            int anotherH = another.h == 12 ? 0 : another.h;
            if (state < another.state)      i = -1;
            else if (state > another.state) i = 1;
            else if (thisH < anotherH)      i = -1;
            else if (thisH > anotherH)      i = 1;
            else if (m < another.m)         i = -1;
            else if (m > another.m)         i = 1;
        }
        return i;
    }

}
