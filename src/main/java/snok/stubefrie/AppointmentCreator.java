/*
 * Edits an appointment's start and end time through four text fields (start hour, start minute,
 * end hour, end minute) backed by two Time objects. Typing writes into the Time through a
 * TextWatcher. Input filters drop any edit that would leave an out-of-range hour or minute.
 * Up/down buttons step the Time and rewrite the field. A shared changeFocus flag decides whether a
 * finished two-digit entry moves focus to the next field; programmatic setText calls clear it
 * first, so only user typing advances focus.
 */
package snok.stubefrie;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.Editable;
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

import java.util.Calendar;
import java.util.GregorianCalendar;

import snok.stubefrie.model.Time;

public class AppointmentCreator extends LinearLayout {
	final EditText shtv;
	final EditText smtv;
	final EditText ehtv;
	final EditText emtv;
	/**
	 * Live model of the entered times. The watchers write into these same objects, and
	 * getStart/getEnd return them directly, so callers see later edits.
	 */
	Time start;
	Time end;
	int ehCounter;
	int shCounter;
	int emCounter = -1;
	int smCounter;
	private boolean is24;
	/**
	 * True while the user is typing. It is set true on focus gain and after each text change, and
	 * set false just before programmatic text updates so that the watcher they trigger does not
	 * jump focus.
	 */
	private boolean changeFocus;

	public AppointmentCreator(Context context, AttributeSet attrs) {
		super(context, attrs);
		is24 = PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean("timeformat", true);
		changeFocus = false;
		LayoutInflater inf = LayoutInflater.from(getContext());
		View view = inf.inflate(R.layout.appointment_creator, this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(lp);

		// end starts one hour after start. Calendar.add carries into the next day, so at 23:30 the
		// end is 00:30.
		GregorianCalendar now = new GregorianCalendar();
		start = new Time(now, is24);
		now.add(Calendar.HOUR_OF_DAY, 1);
		end = new Time(now, is24);

		shtv = ((EditText) findViewById(R.id.sh));
		smtv = ((EditText) findViewById(R.id.sm));
		ehtv = ((EditText) findViewById(R.id.eh));
		emtv = ((EditText) findViewById(R.id.em));

		shtv.setText(start.getHourString());
		smtv.setText(start.getMinuteString());
		ehtv.setText(end.getHourString());
		emtv.setText(end.getMinuteString());

		// On losing focus, the field is rewritten from the start model so it shows what start
		// holds. changeFocus is cleared first so this rewrite cannot trigger the watcher's focus
		// jump.
		shtv.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					changeFocus = false;
					shtv.setText(start.getHourString());
				} else {
					changeFocus = true;
				}

			}
		});
		ehtv.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					changeFocus = false;
					ehtv.setText(end.getHourString());
				} else {
					changeFocus = true;
				}

			}
		});
		smtv.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					changeFocus = false;
					smtv.setText(start.getMinuteString());
				} else {
					changeFocus = true;
				}

			}
		});
		emtv.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					changeFocus = false;
					emtv.setText(end.getMinuteString());
				} else {
					changeFocus = true;
				}

			}
		});

		// Each filter rebuilds the text the edit would produce (dest with dstart..dend replaced by
		// the new characters). It returns "" to drop the edit if that text is not valid, or null
		// to keep it. Here start and end are the source range parameters, shadowing the Time
		// fields.
		InputFilter[] hFilters = new InputFilter[1];
		if (is24) {
			hFilters[0] = new InputFilter() {
				@Override
				public CharSequence filter(CharSequence source, int start,
						int end, Spanned dest, int dstart, int dend) {
					// Only insertions are checked. Deletions have end == start and always pass, so
					// a field can be emptied.
					if (end > start) {

						String destTxt = dest.toString();
						String resultingTxt = destTxt.substring(0, dstart)
								+ source.subSequence(start, end)
								+ destTxt.substring(dend);
						// Allows 0-9, 00-19 and 20-23. With "2" in the field, typing 3 gives "23"
						// and is kept, while typing 4 gives "24" and is dropped. No third digit
						// can ever match.
						if (!resultingTxt
								.matches("[0-9]|[01][0-9]|2[0-3]")) {

							return "";
						}
					}
					return null;
				}
			};
		} else
			hFilters[0] = new InputFilter() {
				@Override
				public CharSequence filter(CharSequence source, int start,
						int end, Spanned dest, int dstart, int dend) {
					if (end > start) {

						String destTxt = dest.toString();
						String resultingTxt = destTxt.substring(0, dstart)
								+ source.subSequence(start, end)
								+ destTxt.substring(dend);
						// Allows 0-9, 01-09 and 10-12, but not "00". With "1" in the field, typing
						// 2 gives "12" and is kept; with "0", typing 0 is dropped.
						if (!resultingTxt
								.matches("[0-9]|0[1-9]|1[0-2]")) {

							return "";
						}
					}
					return null;
				}
			};

		InputFilter[] mFilters = new InputFilter[] { new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start,
					int end, Spanned dest, int dstart, int dend) {
				if (end > start) {

					String destTxt = dest.toString();
					String resultingTxt = destTxt.substring(0, dstart)
							+ source.subSequence(start, end)
							+ destTxt.substring(dend);
					// Allows one digit or 00-59. "5" then 9 gives "59"; "6" then 0 gives "60" and
					// is dropped. At most two characters can be held.
					if (!resultingTxt
							.matches("[0-9]|[0-5][0-9]")) {

						return "";
					}
				}
				return null;
			}
		} };

		// Both hour fields share one filter array and both minute fields share another. The
		// filters keep no state, so sharing does not couple the fields.
		shtv.setFilters(hFilters);
		ehtv.setFilters(hFilters);
		smtv.setFilters(mFilters);
		emtv.setFilters(mFilters);

		shtv.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			// Here start is the Time field, because afterTextChanged has no parameter of that
			// name. Every change goes to the model first. A two-digit entry typed while
			// changeFocus is true then advances to the start minute field. changeFocus ends true,
			// so the next user edit can advance even after a programmatic update.
			@Override
			public void afterTextChanged(Editable s) {
				start.setHour(s.toString());
				if (s.length() == 2 && changeFocus) {
					// clearFocus fires this field's focus listener, which sets changeFocus false
					// and rewrites the text from start. That rewrite re-enters this watcher
					// without jumping again.
					shtv.clearFocus();
					smtv.requestFocus();
				}
				changeFocus = true;

			}
		});
		ehtv.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				end.setHour(s.toString());
				if (s.length() == 2 && changeFocus) {
					ehtv.clearFocus();
					emtv.requestFocus();
				}
				changeFocus = true;
			}
		});
		smtv.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				start.setMinute(s.toString());
				if (s.length() == 2 && changeFocus) {
					smtv.clearFocus();
					ehtv.requestFocus();
				}
				changeFocus = true;
			}
		});
		emtv.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				end.setMinute(s.toString());
				// Focus wraps from the end minute back to the start hour, closing the cycle start
				// hour, start minute, end hour, end minute.
				if (s.length() == 2 && changeFocus) {
					emtv.clearFocus();
					shtv.requestFocus();
				}
				changeFocus = true;

			}
		});

		ImageButton shu = (ImageButton) findViewById(R.id.shu);
		ImageButton shd = (ImageButton) findViewById(R.id.shd);
		ImageButton smu = (ImageButton) findViewById(R.id.smu);
		ImageButton smd = (ImageButton) findViewById(R.id.smd);
		ImageButton ehu = (ImageButton) findViewById(R.id.ehu);
		ImageButton ehd = (ImageButton) findViewById(R.id.ehd);
		ImageButton emu = (ImageButton) findViewById(R.id.emu);
		ImageButton emd = (ImageButton) findViewById(R.id.emd);

		// Each arrow button clears changeFocus before stepping the Time. The setText that shows
		// the new value then does not move focus, even when it yields two digits.
		shu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				changeFocus = false;
				addStartHour(shtv);
			}
		});
		shd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				changeFocus = false;
				subStartHour(shtv);

			}
		});
		smu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				changeFocus = false;
				addStartMinute(smtv);

			}
		});
		smd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				changeFocus = false;
				subStartMinute(smtv);

			}
		});
		ehu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				changeFocus = false;
				addEndHour(ehtv);
			}
		});
		ehd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				changeFocus = false;
				subEndHour(ehtv);
			}
		});
		emu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				changeFocus = false;
				addEndMinute(emtv);
			}
		});
		emd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				changeFocus = false;
				subEndMinute(emtv);
			}
		});

	}

	/**
	 * Replaces the model object instead of copying into it, so later edits change the caller's
	 * Time. changeFocus is cleared before each setText because the watcher run by the first call
	 * sets it back to true.
	 */
	public void setStart(Time time) {
		start = time;
		changeFocus = false;
		shtv.setText(time.getHourString());
		changeFocus = false;
		smtv.setText(time.getMinuteString());
	}

	public void setEnd(Time time) {
		end = time;
		changeFocus = false;
		ehtv.setText(time.getHourString());
		changeFocus = false;
		emtv.setText(time.getMinuteString());
	}

	/**
	 * Each step helper moves the Time by one unit and shows the model's resulting string. How the
	 * value behaves past its range is decided by Time.
	 */
	private void addStartHour(TextView hours) {
		start.addHour(1);
		hours.setText(start.getHourString());
	}

	private void addEndHour(TextView hours) {
		end.addHour(1);
		hours.setText(end.getHourString());
	}

	private void addStartMinute(TextView minutes) {
		start.addMinute(1);
		minutes.setText(start.getMinuteString());
	}

	private void addEndMinute(TextView minutes) {
		end.addMinute(1);
		minutes.setText(end.getMinuteString());
	}

	private void subStartHour(TextView hours) {
		start.addHour(-1);
		hours.setText(start.getHourString());
	}

	private void subEndHour(TextView hours) {
		end.addHour(-1);
		hours.setText(end.getHourString());
	}

	private void subStartMinute(TextView minutes) {
		start.addMinute(-1);
		minutes.setText(start.getMinuteString());
	}

	private void subEndMinute(TextView minutes) {
		end.addMinute(-1);
		minutes.setText(end.getMinuteString());
	}

	public Time getStart() {
		return start;
	}

	public Time getEnd() {
		return end;
	}
}
