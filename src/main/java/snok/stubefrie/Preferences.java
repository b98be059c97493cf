/*
 * A settings screen that shows three checkboxes, each bound to one boolean in the default shared
 * preferences. onCreate loads each box from its stored value, using a default when none is stored,
 * and each listener writes the new value back as soon as the box changes.
 */
package snok.stubefrie;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class Preferences extends Activity {
	public static final String ARRIBA = "arriba";
	public static final String SHOW_WEEKEND = "showWeekend";
	/**
	 * The stored key is "timeformat"; true means a 24-hour clock, and ModuleManager hides its
	 * AM/PM toggles when it is true.
	 */
	public static final String TIME_FORMAT_24 = "timeformat";
	public static final String TWO_WEEK_PLAN = "twoWeekPlan";

	SharedPreferences prefs;
	private CheckBox timeFormat;
	private CheckBox weekend;
	private CheckBox twoWeekPlan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.preferences);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		timeFormat = (CheckBox) findViewById(R.id.time_format_cb);
		weekend = (CheckBox) findViewById(R.id.weekend_cb);
		twoWeekPlan = (CheckBox) findViewById(R.id.two_week_plan);

		// These defaults must match the ones ModuleManager and PlanSwitcher pass when reading the
		// same keys, or a fresh install would show one setting here and behave by another.
		timeFormat.setChecked(prefs.getBoolean(TIME_FORMAT_24, true));
		weekend.setChecked(prefs.getBoolean(SHOW_WEEKEND, false));
		twoWeekPlan.setChecked(prefs.getBoolean(TWO_WEEK_PLAN, false));

		timeFormat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharedPreferences.Editor editor = prefs.edit();

				editor.putBoolean(TIME_FORMAT_24, isChecked);

				// commit writes synchronously, so the value is stored before the listener returns.
				editor.commit();
			}
		});

		weekend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharedPreferences.Editor editor = prefs.edit();

				editor.putBoolean(SHOW_WEEKEND, isChecked);

				editor.commit();
			}
		});

		twoWeekPlan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharedPreferences.Editor editor = prefs.edit();

				editor.putBoolean(TWO_WEEK_PLAN, isChecked);

				editor.commit();
			}
		});
	}
}
