package snok.stubefrie;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.ArrayList;

import snok.stubefrie.model.Term;
import snok.stubefrie.model.Time;

/**
 * ModuleManager: allows the user to manage both lessons and modules
 */

public class ModuleManager extends Activity {
	// constants
	public static final int MODE_NEW = 0;
	/**
	 * state is set by setStateFillViews from the "id" extra.
	 */
	public static final int MODE_EDIT = 1;

	// current mode
	private int state;

	// current objects
	private Term term;
	private snok.stubefrie.model.Module module;

	// all classes available from the db, for the autocomplete dialog
	private String[] allClasses;

	// views
	private EditText name;
	private EditText docent;
	private EditText place;
	private AppointmentCreator ac;
	private ImageButton moduleSelector;
	private Gallery g;

	private RadioGroup plan;
	private ArrayList<ToggleButton> dayButtons;
	private int currentDaySelection;
	private Typeface font;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// layout must be initialized explicitly
		View v = getLayoutInflater().inflate(R.layout.module_manager, null);
		// The call order below matters. initializeStuff creates dayButtons and the font before the
		// views use them, applyFonts needs the inflated tree, and setStateFillViews fills views
		// found in initializeViews.
		setContentView(v);
		// Keeps the keyboard closed when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		initializeStuff();
		initializeViews();
		Helper.applyFonts(v, font);
		setStateFillViews();
	}

	/**
	 * the selected times are saved here
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The times are saved in their 24-hour form, which keeps the AM/PM half, and the chosen
		// weekday with them, since onCreate sets it again from the intent or the lesson.
		outState.putString("start", ac.getStart().getTimeForDB());
		outState.putString("end", ac.getEnd().getTimeForDB());
		outState.putInt("weekday", currentDaySelection);
		super.onSaveInstanceState(outState);
	}

	/**
	 * the selected times are restored to a previous state here
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		boolean is24 = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(Preferences.TIME_FORMAT_24, true);

		// parseTime folds the saved 24-hour times into the 12-hour form and its half unless is24.
		ac.setStart(Time.parseTime(savedInstanceState.getString("start"), is24));
		ac.setEnd(Time.parseTime(savedInstanceState.getString("end"), is24));
		// Redraws the appointment view with the restored times.
		ac.invalidate();
		switchAMPM((TextView) findViewById(R.id.start_am_pm), ac.getStart().getState());
		switchAMPM((TextView) findViewById(R.id.end_am_pm), ac.getEnd().getState());
		currentDaySelection = savedInstanceState.getInt("weekday");

		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * objects and stuff basically that need initialization
	 */
	private void initializeStuff() {
		dayButtons = new ArrayList<ToggleButton>();

		// load custom fonts
		font = Typeface.createFromAsset(getAssets(), "fonts/segoeui.ttf");

		// get all class names from the db
		allClasses = YaspApplication.mdba.getAllModuleNamesExcept("").toArray(new String[0]);
	}

	/**
	 * initialize views with filters etc.
	 */
	private void initializeViews() {
		// initialize gallery here even if we are not editing
		initColorGallery();
		initWeekToggleButtons();

		// get the views that will need to be filled
		name = (EditText) findViewById(R.id.module_what);
		place = (EditText) findViewById(R.id.module_where);
		docent = (EditText) findViewById(R.id.docent);
		ac = (AppointmentCreator) findViewById(R.id.appointment_creator);
		moduleSelector = (ImageButton) findViewById(R.id.module_selector);

		// when the user clicks the little arrow in the module input field
		moduleSelector.setOnClickListener(new View.OnClickListener() {

			// open the dialog with all classes from the db
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(ModuleManager.this);
				builder.setTitle("Select a class");
				// Picking a class fills name, docent and place from the database and moves the
				// gallery to the module's color id. This relies on color id and gallery position
				// being the same number.
				builder.setItems(allClasses, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						// what
						name.setText(allClasses[item]);
						// docent
						docent.setText(YaspApplication.mdba.getFirstDocentFromModuleName(allClasses[item]));
						// where
						place.setText(YaspApplication.mdba.getFirstPlaceFromModuleName(allClasses[item]));
						// also show the corresponding color of the class in the
						// gallery
						g.setSelection(YaspApplication.mdba.getColorIdFromModulename(allClasses[item]), true);
					}
				});
				AlertDialog alert = builder.create();

				alert.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

				alert.setOwnerActivity(ModuleManager.this);

				alert.show();
			}
		});

		// save button, rather.... save everything
		((Button) findViewById(R.id.save_button)).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				save();
			}
		});

		// this belongs to both the week plan and normal plan. if the
		// TWO_WEEK_PLAN is not enabled, its going to be invisible
		plan = (RadioGroup) findViewById(R.id.radio_group);

		// A "plan" extra of 0 checks week A, and any other value checks week B.
		plan.check(getIntent().getIntExtra("plan", StubeFrieActivity.PLAN_A) == StubeFrieActivity.PLAN_A ? R.id.week_a : R.id.week_b);

		// Even when hidden, the group keeps its checked button, and save() still reads it to
		// choose week 0 or 1.
		if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean(Preferences.TWO_WEEK_PLAN, false)) {
			plan.setVisibility(View.GONE);
		}
	}

	/**
	 * switches the current states of the textview showing the current time
	 * setting. will highlight the text which is used at the moment
	 * 
	 * @param tv the textview to be edited
	 * @param state the active time to be highlighted (0 = AM)
	 */
	private void switchAMPM(TextView tv, int state) {
		// State 0 highlights AM. Any other value highlights PM.
		if (state == Time.AM) {
			tv.setText(Html.fromHtml("<font color=\"#00B7EB\">AM</font> / PM"));
		} else {
			tv.setText(Html.fromHtml("AM / <font color=\"#00B7EB\">PM</font>"));
		}
	}

	/**
	 * little gallery adapter to set up a gallery where the user selects a color
	 * with
	 */
	public class ColorGalleryAdapter extends BaseAdapter {

		/**
		 * getItemId returns the position, so g.getSelectedItemId() in save() yields the index into
		 * the color array, and that index is stored as the color id.
		 */
		Context c;
		// array of color strings
		String[] colors;

		public ColorGalleryAdapter(Context c) {
			this.c = c;
			this.colors = Helper.getColorArray(c);
		}

		public int getCount() {
			return colors.length;
		}

		public Object getItem(int position) {
			return colors[position];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = new View(c);

			// Each tile is 70 by 50 dp, converted to pixels for the current display density.
			Gallery.LayoutParams lp = new Gallery.LayoutParams(Helper.getPixelsFromDp(70, ModuleManager.this),
					Helper.getPixelsFromDp(50, ModuleManager.this));
			v.setLayoutParams(lp);

			v.setBackgroundColor(Color.parseColor(colors[position]));
			return v;
		}
	}

	private void initColorGallery() {
		g = (Gallery) findViewById(R.id.color_gallery);
		ColorGalleryAdapter ad = new ColorGalleryAdapter(this);
		// The adapter must be set before selecting. Then the middle item is selected, e.g. index 4
		// of 9 colors or index 5 of 10.
		g.setAdapter(ad);

		// select the middle item so something is already selected
		g.setSelection(ad.getCount() / 2);
	}

	/**
	 * creates all the toggle buttons and indicates the currently selected terms
	 * day
	 */
	private void initWeekToggleButtons() {
		// withWeekend decides whether dayButtons holds 5 or 7 buttons. Their labels come from
		// getWeekdays with the same flag, so both lists have equal length.
		boolean withWeekend = PreferenceManager.getDefaultSharedPreferences(ModuleManager.this).getBoolean(Preferences.SHOW_WEEKEND, false);

		// get the actual toggle buttons
		ToggleButton mon = (ToggleButton) findViewById(R.id.toggle_mon);
		ToggleButton tue = (ToggleButton) findViewById(R.id.toggle_tue);
		ToggleButton wed = (ToggleButton) findViewById(R.id.toggle_wed);
		ToggleButton thu = (ToggleButton) findViewById(R.id.toggle_thu);
		ToggleButton fri = (ToggleButton) findViewById(R.id.toggle_fri);
		ToggleButton sat = (ToggleButton) findViewById(R.id.toggle_sat);
		ToggleButton sun = (ToggleButton) findViewById(R.id.toggle_sun);

		// Adding order defines the weekday index, Monday 0 through Sunday 6. This matches the term
		// weekday and Helper.getTodayInt.
		dayButtons.add(mon);
		dayButtons.add(tue);
		dayButtons.add(wed);
		dayButtons.add(thu);
		dayButtons.add(fri);

		// if the weekend should be shown, do the right thing
		if (withWeekend) {
			dayButtons.add(sat);
			dayButtons.add(sun);
		} else {
			sat.setVisibility(View.GONE);
			sun.setVisibility(View.GONE);
		}

		// get translated weekday names
		String[] days = Helper.getWeekdays(null, withWeekend);

		// shorten the labels to their first letter
		for (int i = 0; i < days.length; i++) {
			// Each label keeps only its first letter, e.g. "Monday" becomes "M".
			days[i] = days[i].substring(0, 1);
		}

		// apply these new labels to all buttons
		for (int i = 0; i < dayButtons.size(); i++) {
			ToggleButton current = dayButtons.get(i);
			current.setTextOn(days[i]);
			current.setTextOff(days[i]);
			current.setText(days[i]);

			// make sure its also set as being the right one
			if (state == MODE_NEW) {
				// The "weekday" extra defaults to 0 (Monday). If it is outside the button range,
				// no button is checked and currentDaySelection stays 0.
				if (i == getIntent().getIntExtra("weekday", 0)) {
					current.setChecked(true);
					currentDaySelection = i;
				}
			}

			// The buttons behave like radio buttons. A click checks that button and unchecks all
			// others, and clicking the already-checked one leaves it checked, so one day stays
			// selected.
			current.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					for (ToggleButton day : dayButtons) {
						if (!day.equals(v)) {
							day.setChecked(false);
						} else {
							day.setChecked(true);
							currentDaySelection = dayButtons.indexOf(day);
						}
					}
				}
			});
		}
	}

	/**
	 * set up the state (actually just checks if we are creating or editing)
	 * then fill the views correspondingly
	 */
	private void setStateFillViews() {
		// An "id" of -1 means a new lesson. Any other value loads that lesson and its module for
		// editing.
		int lessonId = getIntent().getIntExtra("id", -1);

		if (lessonId != -1) {
			// we are in edit mode. get the objects
			state = MODE_EDIT;
			term = YaspApplication.mdba.getLesson(lessonId);
			module = YaspApplication.mdba.getModule(term.getModuleId());

			// fill the fields
			name.setText(module.getName());
			docent.setText(term.getDocent());
			place.setText(term.getPlace());
			ac.setStart(term.getStart());
			ac.setEnd(term.getEnd());
			ac.invalidate();
			currentDaySelection = term.getWeekday();

			plan.check(term.getWeek() == StubeFrieActivity.PLAN_A ? R.id.week_a : R.id.week_b);
			// put the current color in the gallery and select it
			g.setSelection(module.getColorId(), false);
		} else {
			state = MODE_NEW;
		}

		TextView startAMPM = (TextView) findViewById(R.id.start_am_pm);
		TextView endAMPM = (TextView) findViewById(R.id.end_am_pm);

		// In 24-hour mode the AM/PM labels are hidden. Otherwise each label shows its time's
		// state, and a tap toggles that state and refreshes the label.
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(Preferences.TIME_FORMAT_24, true)) {
			startAMPM.setVisibility(View.GONE);
			endAMPM.setVisibility(View.GONE);
		} else {
			switchAMPM(startAMPM, ac.getStart().getState());
			switchAMPM(endAMPM, ac.getEnd().getState());
			startAMPM.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					ac.start.switchState();
					switchAMPM(startAMPM, ac.getStart().getState());
				}
			});

			endAMPM.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					ac.end.switchState();
					switchAMPM(endAMPM, ac.getEnd().getState());
				}
			});
		}
	}

	/**
	 * called on a click of the save button.
	 */
	private void save() {
		if (!readyForSave()) {
			// readyForSave already showed the error message
			return;
		}
		// A new lesson with an existing class name reuses that module's id and overwrites its
		// color. Otherwise a module is inserted and its returned row id, cast to int, links the
		// new term.
		if (state == MODE_NEW) {
			String moduleName = name.getText().toString();
			int moduleColorId = (int) g.getSelectedItemId();

			module = new snok.stubefrie.model.Module(moduleName, moduleColorId);

			int newModuleId;

			// only insert this module if its not in the db yet, otherwise update it
			if (YaspApplication.mdba.getAllModuleNamesExcept("").contains(name.getText().toString())) {
				module.setId(YaspApplication.mdba.getModuleIdFromName(module.getName()));
				YaspApplication.mdba.updateModule(module);

				newModuleId = module.getId();
			} else {
				newModuleId = (int) YaspApplication.mdba.insertModule(module);
			}

			String termPlace = place.getText().toString();
			String dozent = docent.getText().toString();
			Time start = ac.getStart();
			Time end = ac.getEnd();
			int weekday = currentDaySelection;
			// Any checked button other than week_a is stored as week 1.
			int week = plan.getCheckedRadioButtonId() == R.id.week_a ? StubeFrieActivity.PLAN_A : StubeFrieActivity.PLAN_B;

			term = new Term(termPlace, dozent, start, end, weekday, week, newModuleId);

			YaspApplication.mdba.insertTerm(term);

		} else if (state == MODE_EDIT) {
			// delete all garbage modules
			YaspApplication.mdba.deleteAllUnusedModules();

			// insert this modules data to update
			module.setName(name.getText().toString());
			module.setColorId((int) g.getSelectedItemId());

			YaspApplication.mdba.updateModule(module);
			// update the changed term
			term.setPlace(place.getText().toString());
			term.setDocent(docent.getText().toString());
			term.setStart(ac.getStart());
			term.setEnd(ac.getEnd());
			term.setWeekday(currentDaySelection);
			term.setWeek(plan.getCheckedRadioButtonId() == R.id.week_a ? StubeFrieActivity.PLAN_A : StubeFrieActivity.PLAN_B);

			YaspApplication.mdba.updateTerm(term);
		}

		// finish() is reached only after a save, so failed validation keeps the screen open.
		finish();
	}

	/**
	 * checks and raises error messages if saving is not possible
	 * 
	 * @return ready for save
	 */
	private boolean readyForSave() {
		// Checks run in this order: an empty name, then end time not strictly after start (equal
		// times are rejected), then a rename onto another existing class in edit mode. In new mode
		// an existing name passes and is merged in save().
		if (name.getText().toString().equals("")) {
			Toast.makeText(this, "Please enter a class name.", Toast.LENGTH_SHORT).show();
		} else if (ac.end.compareTo(ac.start) <= 0) {
			Toast.makeText(this, "Start time must be before end time.", Toast.LENGTH_SHORT).show();
		} else if (state == MODE_EDIT && !name.getText().toString().equals(module.getName())) {
			// get all class names
			// filter out the currently shown class name
			// run a check if this class name exists already

			if (YaspApplication.mdba.getAllModuleNamesExcept(module.getName()).contains(name.getText().toString())) {
				Toast.makeText(this, "Class " + name.getText().toString() + " already exists.", Toast.LENGTH_SHORT).show();
			} else {
				return true;
			}
		} else {
			return true;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
