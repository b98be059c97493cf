/*
 * A compound view that edits a time of day through two text fields for hour and minute, with up
 * and down buttons for each and, in 12-hour mode, a tappable AM/PM label. All controls read and
 * write one shared Time object. Typed text passes through input filters, and the text watchers
 * then push it into the Time. The buttons and setTime change the Time and write its formatted
 * strings back into the fields. The changeFocus flag decides whether a text change counts as
 * typing, which moves focus to the other field once two digits are in.
 */
package snok.stubefrie;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.GregorianCalendar;

import snok.stubefrie.model.Time;

public class PrettyTimePicker extends LinearLayout
{
	/**
	 * Read once in the constructor from the default shared preferences key "timeformat",
	 * defaulting to 24-hour; it picks the hour filter and whether the AM/PM label is shown.
	 */
	private boolean is24;

	Time time;
	final EditText htv;
	final EditText mtv;
	final TextView ampm;
	/**
	 * True while a text change should count as user typing. Every programmatic setText is preceded
	 * by setting it false, so filling in a two-digit value does not jump focus; each
	 * afterTextChanged sets it back to true.
	 */
	private boolean changeFocus;

	public PrettyTimePicker(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		is24 = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("timeformat", true);
		changeFocus = false;
		LayoutInflater.from(getContext()).inflate(R.layout.pretty_time_picker, this);

		GregorianCalendar cal = new GregorianCalendar();
		time = new Time(cal, is24);
		htv = (EditText) findViewById(R.id.sh);
		mtv = (EditText) findViewById(R.id.sm);
		ampm = (TextView) findViewById(R.id.am_pm);

		htv.setOnFocusChangeListener(new OnFocusChangeListener()
		{

			public void onFocusChange(View v, boolean hasFocus)
			{
				// On leaving the field, the text is replaced by the Time's own formatting of the
				// hour; clearing the flag first keeps that rewrite from moving focus.
				if (!hasFocus)
				{
					changeFocus = false;
					htv.setText(time.getHourString());
				} else
				{
					changeFocus = true;
				}
			}
		});

		mtv.setOnFocusChangeListener(new OnFocusChangeListener()
		{

			public void onFocusChange(View v, boolean hasFocus)
			{
				if (!hasFocus)
				{
					changeFocus = false;
					mtv.setText(time.getMinuteString());
				} else
				{
					changeFocus = true;
				}
			}
		});
		// Each filter rebuilds the text the edit would produce by splicing source[start,end) into
		// dest over [dstart,dend); returning an empty string drops the edit, while null keeps it.
		// Only insertions are checked, since end equals start for deletions, so the field may
		// become empty.
		InputFilter[] hFilters = new InputFilter[1];
		if (is24)
		{
			hFilters[0] = new InputFilter()
			{
				@Override
				public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
				{
					if (end > start)
					{

						String destTxt = dest.toString();
						String resultingTxt = destTxt.substring(0, dstart) + source.subSequence(start, end) + destTxt.substring(dend);
						// Accepts one digit, 00 to 19, or 20 to 23: with "2" present, typing 3
						// gives "23" and is kept, while typing 5 gives "25" and is dropped.
						if (!resultingTxt.matches("[0-9]|[01][0-9]|2[0-3]"))
						{
							return "";
						}
					}
					return null;
				}
			};
		} else
		{
			hFilters[0] = new InputFilter()
			{
				@Override
				public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
				{
					if (end > start)
					{

						String destTxt = dest.toString();
						String resultingTxt = destTxt.substring(0, dstart) + source.subSequence(start, end) + destTxt.substring(dend);
						// Accepts one digit or 01 to 12, so "00" and "13" are dropped while a lone
						// 0 is still allowed.
						if (!resultingTxt.matches("[0-9]|0[1-9]|1[0-2]"))
						{
							return "";
						}
					}
					return null;
				}
			};
		}
		InputFilter[] mFilters = new InputFilter[1];
		mFilters[0] = new InputFilter()
		{
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
			{
				if (end > start)
				{
					String destTxt = dest.toString();
					String resultingTxt = destTxt.substring(0, dstart) + source.subSequence(start, end) + destTxt.substring(dend);
					// Minutes allow one digit or 00 to 59; typing "6" then "0" would give "60", so
					// the 0 is dropped.
					if (!resultingTxt.matches("[0-9]|[0-5][0-9]"))
					{
						return "";
					}
				}
				return null;
			}

		};
		htv.setFilters(hFilters);
		mtv.setFilters(mFilters);
		htv.addTextChangedListener(new TextWatcher()
		{

			// Callback für Hour
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// The Time is updated on every change, including partial input such as a single
				// digit.
				time.setHour(s.toString());
				// Wechsle zur anderen EditField
				if (s.length() == 2 && changeFocus)
				{
					htv.clearFocus();
					mtv.requestFocus();
				}
				// Set after the check, so clearing the flag before a programmatic setText
				// suppresses the jump for that one change only; the next edit counts as typing
				// again.
				changeFocus = true;
			}
		});
		mtv.addTextChangedListener(new TextWatcher()
		{

			// Minute-Callbacks
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				time.setMinute(s.toString());
				// Wechsle zur anderen EditField
				if (s.length() == 2 && changeFocus)
				{
					mtv.clearFocus();
					htv.requestFocus();
				}
				changeFocus = true;
			}
		});

		ImageButton hu = (ImageButton) findViewById(R.id.hu);
		ImageButton hd = (ImageButton) findViewById(R.id.hd);

		ImageButton mu = (ImageButton) findViewById(R.id.mu);
		ImageButton md = (ImageButton) findViewById(R.id.md);
		if (is24)
		{
			ampm.setVisibility(GONE);
		} else
		{
			// The label highlights the current half of the day in colour, and a tap toggles the
			// Time's state and redraws it.
			switchAMPM(ampm, getTime().getState());
			ampm.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					time.switchState();
					switchAMPM(ampm, getTime().getState());
				}
			});
		}

		// Filling the fields here fires the text watchers, which store the values back into the
		// Time.
		htv.setText(time.getHourString());
		// Cleared again, so the minute's initial setText does not move focus either.
		changeFocus = false;
		mtv.setText(time.getMinuteString());
		hu.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Clearing the flag makes the setText inside addHour a programmatic change, so a
				// two-digit result does not move focus to the minutes.
				changeFocus = false;
				addHour(htv);
			}
		});
		hd.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				changeFocus = false;
				subHour(htv);
			}
		});
		mu.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				changeFocus = false;
				addMinute(mtv);
			}
		});
		md.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				changeFocus = false;
				subMinute(mtv);
			}
		});
	}

	/**
	 * Only Time.AM highlights the AM part; any other state highlights PM.
	 */
	private void switchAMPM(TextView tv, int state)
	{
		if (state == Time.AM)
		{
			tv.setText(Html.fromHtml("<font color=\"#00B7EB\">AM</font> / PM"));

		} else
		{
			tv.setText(Html.fromHtml("AM / <font color=\"#00B7EB\">PM</font>"));
		}
	}

	/**
	 * Replaces the edited Time and redraws both fields, clearing the flag before each setText
	 * because every watcher call sets it back to true. The watchers then write the texts into this
	 * new Time, and in 12-hour mode the label is redrawn and its click listener replaced.
	 */
	public void setTime(Time time)
	{
		this.time = time;
		changeFocus = false;
		htv.setText(time.getHourString());
		changeFocus = false;
		mtv.setText(time.getMinuteString());
		if (is24)
		{
			ampm.setVisibility(GONE);
		} else
		{
			switchAMPM(ampm, getTime().getState());
			ampm.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					PrettyTimePicker.this.time.switchState();
					switchAMPM(ampm, getTime().getState());
				}
			});
		}
	}

	/**
	 * Steps the Time by one hour and shows its formatted hour; any wrap-around is left to
	 * Time.addHour.
	 */
	private void addHour(TextView hours)
	{
		time.addHour(1);
		hours.setText(time.getHourString());
	}

	private void addMinute(TextView minutes)
	{
		time.addMinute(1);
		minutes.setText(time.getMinuteString());
	}

	private void subHour(TextView hours)
	{
		time.addHour(-1);
		hours.setText(time.getHourString());
	}

	private void subMinute(TextView minutes)
	{
		time.addMinute(-1);
		minutes.setText(time.getMinuteString());
	}

	/**
	 * Returns the same Time object the picker edits, so later input in the fields keeps changing
	 * it.
	 */
	public Time getTime()
	{
		return time;
	}
}
