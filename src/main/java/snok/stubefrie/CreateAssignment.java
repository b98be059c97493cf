/*
 * Form for creating or editing one assignment: a headline, a description and an optional deadline
 * made of a CalendarView date and a PrettyTimePicker time. A ViewSwitcher toggles between the
 * add-deadline link and the deadline pickers, and withDeadline records which one is shown. An "id"
 * extra other than -1 loads that assignment and fills the form. save() runs readyForSave(), builds
 * a fresh Assignment for the "module_id" extra and either updates the stored row under the old id
 * or inserts a new one, then closes the activity.
 */
package snok.stubefrie;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import snok.calendar.CalendarView;
import snok.stubefrie.model.Assignment;
import snok.stubefrie.model.Time;

public class CreateAssignment extends Activity {
	CalendarView cal;
	EditText header;
	EditText desc;
	Typeface font;
	PrettyTimePicker prettyTime;
	/**
	 * Must stay in step with the ViewSwitcher's shown child; every showNext or showPrevious call
	 * below sets it as well.
	 */
	boolean withDeadline;
	/**
	 * Non-null only when an existing assignment was loaded in onCreate; save() uses this to tell
	 * an edit from a new one.
	 */
	Assignment ass;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View v = getLayoutInflater().inflate(R.layout.create_assignment, null);
		setContentView(v);
		// Keeps the soft keyboard closed when the form opens, even though the text fields can take
		// focus.
		getWindow().setSoftInputMode(
			      WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		font = Typeface.createFromAsset(getAssets(), "fonts/segoeui.ttf");
		Helper.applyFonts(v, font);
		
		final ViewSwitcher vs = (ViewSwitcher) findViewById(R.id.deadline_switcher);
		TextView add = (TextView) findViewById(R.id.add_deadline);
		TextView remove = (TextView) vs.findViewById(R.id.remove_deadline);
		
		header = (EditText) findViewById(R.id.header);
		desc = (EditText) findViewById(R.id.desc);
		
		prettyTime = (PrettyTimePicker) findViewById(R.id.prettyTimePicker);
		
		Animation in = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		vs.setInAnimation(in);
		
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vs.showNext();
				withDeadline = true;
			}
		});
		
		remove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vs.showPrevious();
				withDeadline = false;
			}
		});
		
		cal = (CalendarView) findViewById(R.id.calendar);
		ImageButton prev = (ImageButton) findViewById(R.id.cal_left);
		ImageButton next = (ImageButton) findViewById(R.id.cal_right);
		final TextSwitcher ts = (TextSwitcher) findViewById(R.id.cal_header);
		
		// The calendar header needs its first text here; the month buttons refresh it after each
		// change.
		ts.setText(cal.getMonthAndYear());
		
		prev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cal.previousMonth();
				ts.setText(cal.getMonthAndYear());
			}
		});
		
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cal.nextMonth();
				ts.setText(cal.getMonthAndYear());
			}
		});
		
		Button saveButton = (Button) findViewById(R.id.save_button);
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
		
		// -1 is the default when no "id" extra was passed, meaning a new assignment.
		int id = getIntent().getIntExtra("id", -1);
		if(id != -1) {
			ass = YaspApplication.mdba.getAssignment(id);
			header.setText(ass.getHeader());
			desc.setText(ass.getDesc());
			// The deadline is restored only when both date and time are stored, the same rule the
			// list rows use to show it.
			if(ass.getDate() != null && ass.getTime() != null) {
				cal.setSelectedDate(Helper.getDateFromDBString(ass.getDate()));
				// Setting the header again is needed because selecting the saved date can move the
				// calendar to another month.
				ts.setText(cal.getMonthAndYear());
				prettyTime.setTime(ass.getTime());
				vs.showNext();
				withDeadline = true;
			}
		}
		
	}
	
	private void save() {
		if(readyForSave()) {
			boolean isEdit;
			// Stays -1 for a new assignment; it is read only on the edit path.
			int oldId = -1;
			if(ass == null) isEdit = false;
			else {
				isEdit = true;
				oldId = ass.getId();
			}
			
			String newHeader = header.getText().toString();
			String description = desc.getText().toString();
			// -1 when the caller passed no "module_id" extra.
			int moduleId = getIntent().getIntExtra("module_id", -1);
			
			if(withDeadline) {
				String date = cal.getSelectedDate();
				Time time = prettyTime.getTime();
				ass = new Assignment(newHeader, description, date, time, false, moduleId);
			}
			else {
				ass = new Assignment(newHeader, description, false, moduleId);
			}
			
			if(isEdit) {
				// The freshly built Assignment has no id, so the old id is copied over to make the
				// update hit the same row.
				ass.setId(oldId);
				YaspApplication.mdba.updateAssignment(ass);
			} else {
				YaspApplication.mdba.insertAss(ass);
			}
			
			finish();
		}
	}
	
	/**
	 * Checks various variables to see if there is any reason we cant save (missing information etc)
	 * 
	 * @return true if the assignment can be saved
	 */
	private boolean readyForSave() {
		// The checks run in order and stop at the first failure, so at most one toast shows: the
		// headline first, then a date only when a deadline is switched on.
		boolean readyForSave = false;
		if(header.getText().toString().equals("")) {
			Toast.makeText(this, "Please insert a headline", Toast.LENGTH_SHORT).show();
		}
		else if (withDeadline && cal.getSelectedDate() == null) {
			Toast.makeText(this, "Please select a date", Toast.LENGTH_SHORT).show();
		}
		else readyForSave = true;
		return readyForSave;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
