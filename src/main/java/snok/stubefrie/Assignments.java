/*
 * Shows the assignments of one module, named by the "name" intent extra, in a list backed by a
 * database cursor that the activity manages. AssLVAdapter draws each row in the module's colour
 * with a done checkbox. Ticking that box, confirming a delete in the long-press dialog, or
 * pressing the trash button each write through YaspApplication.mdba and then requery the same
 * cursor, so the list redraws. The plus button and the dialog's Edit item open CreateAssignment
 * with the module id, plus the row id when editing, and onResume requeries so that work done there
 * shows on return.
 */
package snok.stubefrie;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CursorAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import snok.stubefrie.model.Time;

public class Assignments extends ListActivity {
	/**
	 * Shared by the activity and every listener below; each write to the database is followed by
	 * requery() on this cursor so the list reflects it.
	 */
	private Cursor assignmentsCursor;
	private Typeface font;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.assignments);
		
		font = Typeface.createFromAsset(getAssets(), "fonts/segoeui.ttf");
		
		// The "name" extra is the module name; the handlers below read it again from the intent
		// instead of keeping a copy.
		assignmentsCursor = YaspApplication.mdba.getAllAssFromModuleName(getIntent().getStringExtra("name"));
		// Hands the cursor to the activity so it is deactivated, requeried and closed along with
		// the activity's lifecycle.
		startManagingCursor(assignmentsCursor);
		
		createListView(assignmentsCursor);
		
		TextView header = (TextView) findViewById(R.id.header);
		header.setText(getIntent().getStringExtra("name")); // the title
		header.setTypeface(font);
		
		ImageButton createAssignment = (ImageButton) findViewById(R.id.add_plus);
		ImageButton deleteComplAssignemnts = (ImageButton) findViewById(R.id.trash);
		
		createAssignment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Assignments.this, CreateAssignment.class);
				// The module id is looked up from the name at click time so CreateAssignment can
				// attach the new assignment to this module.
				i.putExtra("module_id", YaspApplication.mdba.getModuleIdFromName(getIntent().getStringExtra("name")));
				startActivity(i);
			}
		});
		
		deleteComplAssignemnts.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				YaspApplication.mdba.deleteAllComplAssignmentsFromModuleName(getIntent().getStringExtra("name"));
				assignmentsCursor.requery();
			}
		});		
	}
	
	@Override
	protected void onResume() {
		// Requeries before the activity resumes so that an assignment created or edited in
		// CreateAssignment appears when the user comes back.
		assignmentsCursor.requery();
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void createListView(Cursor c) {
		ListView lva = getListView();
		lva.setDividerHeight(0);
		// The cursor must expose an _id column, because CursorAdapter needs it; that value is the
		// id handed to the long-click listener.
		lva.setAdapter(new AssLVAdapter(this, c, true));
		lva.setFadingEdgeLength(0);
		lva.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, final long id) {
				// The indices of this array are the item numbers tested below: 0 is Edit and 1 is
				// Delete, so reordering it swaps the actions.
				String[] items = new String[] {"Edit", "Delete"};
				AlertDialog.Builder builder = new AlertDialog.Builder(Assignments.this);
				builder.setTitle("Options");
				builder.setItems(items, new DialogInterface.OnClickListener() {
				    @Override
				    public void onClick(DialogInterface dialog, int item) {
				    	if(item == 0) { //edit
				    		Intent i = new Intent(Assignments.this, CreateAssignment.class);
				    		// Cast to int because CreateAssignment reads "id" with getIntExtra; a
				    		// long extra would not be found there and it would fall back to -1,
				    		// creating a new assignment instead.
				    		i.putExtra("id", (int) id);
				    		i.putExtra("module_id", YaspApplication.mdba.getModuleIdFromName(getIntent().getStringExtra("name")));
				    		startActivity(i);
				    	} else if (item == 1) { //delete
				    		AlertDialog.Builder builder = new AlertDialog.Builder(Assignments.this);
				        	// The confirmation cannot be cancelled by back or an outside touch, so
				        	// only Yes or No closes it.
				        	builder.setMessage("Are you sure you want to delete this Assignment?")
				        		   .setCancelable(false)
				        	       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				        	           @Override
				        	           public void onClick(DialogInterface dialog, int dialogId) {
				        	        	   // Deletes by the row id captured from the long press,
				        	        	   // then requeries so the row disappears.
				        	        	   YaspApplication.mdba.deleteAss(id);
				        	        	   assignmentsCursor.requery();
				        	           }
				        	       })
				        	       .setNegativeButton("No", new DialogInterface.OnClickListener() {
				        	           @Override
				        	           public void onClick(DialogInterface dialog, int dialogId) {
				        	                dialog.cancel();
				        	           }
				        	       });
				        	AlertDialog alert = builder.create();
				        	alert.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
				        	alert.show();
				    	}
				    }
				});
				AlertDialog alert = builder.create();
				alert.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
				alert.setOwnerActivity(Assignments.this);
				alert.show();
				return true;
			}
		});
	}
	
	/**
	 * Reads the cursor by column position: 0 row id, 1 headline, 2 description, 3 done flag, 5
	 * colour index, 6 deadline date and 7 deadline time.
	 */
	public class AssLVAdapter extends CursorAdapter {
		String[] colors;
		Context context;
		
		public AssLVAdapter(Context context, Cursor c, boolean autoRequery) {
			super(context, c, autoRequery);
			// Colour strings from resources, indexed by the colour index in column 5 and turned
			// into colours with Color.parseColor.
			colors = context.getResources().getStringArray(R.array.colors);
			this.context = context;
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			TextView header = (TextView) view.findViewById(R.id.header);
			TextView desc = (TextView) view.findViewById(R.id.desc);
			TextView untilDate = (TextView) view.findViewById(R.id.until_date);
			TextView untilTime = (TextView) view.findViewById(R.id.until_time);
			
			CheckBox done = (CheckBox) view.findViewById(R.id.done);
			// The row id is stored on the checkbox so the listener, which may belong to a recycled
			// row, reads the id of the row currently bound.
			done.setTag(Integer.valueOf(cursor.getInt(0))); // add id so we can find it later
			
			int colorId = cursor.getInt(5);
			
			ImageView calIV = (ImageView) view.findViewById(R.id.imageView1);
			ImageView clockIV = (ImageView) view.findViewById(R.id.imageView2);
			
			// The deadline is shown only when both date and time are present; otherwise the two
			// texts and both icons are hidden together.
			if(cursor.getString(6) != null && cursor.getString(7) != null) {
				// The boolean "timeformat" preference, default true, is passed to Time.parseTime
				// to choose how the stored time is rendered.
				Time time = Time.parseTime(cursor.getString(7), PreferenceManager.getDefaultSharedPreferences(context).getBoolean("timeformat", true));
				untilDate.setText(Helper.getLocaleDateFromDBString(cursor.getString(6)));
				untilTime.setText(time.getTime());
				untilDate.setVisibility(View.VISIBLE);
				untilTime.setVisibility(View.VISIBLE);
				calIV.setVisibility(View.VISIBLE);
				clockIV.setVisibility(View.VISIBLE);
			} else {
				untilDate.setVisibility(View.GONE);
				untilTime.setVisibility(View.GONE);
				calIV.setVisibility(View.GONE);
				clockIV.setVisibility(View.GONE);
			}
			
			header.setText(cursor.getString(1));
			
			String descString = cursor.getString(2);
			// An empty description hides the view; both branches set visibility because a recycled
			// row may carry the state of another assignment.
			if (descString.equals("")) desc.setVisibility(View.GONE);
			else {
				desc.setVisibility(View.VISIBLE);
				desc.setText(descString);
			}
			
			// A recycled row still holds the listener of its last use; it must not hear this setChecked.
			done.setOnCheckedChangeListener(null);
			done.setChecked(cursor.getInt(3) != 0); // check if it is not zero, if it is, the state will be "unchecked"
			done.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					int id = (Integer) buttonView.getTag();
					// Persists the new done state, and the requery then rebinds the visible rows
					// from the database.
					YaspApplication.mdba.setDoneField(id, isChecked);
					assignmentsCursor.requery();
				}
			});
			
			// Order matters: a StateListDrawable uses the first state that matches, and the empty
			// set matches every state, so the pressed colour must be added first.
			StateListDrawable states = new StateListDrawable();
			states.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor(colors[colorId])));
			states.addState(new int[] { }, new ColorDrawable(context.getResources().getColor(R.color.background)));
			view.setBackgroundDrawable(states);
			
			// The text colours invert the background: when pressed the headline takes the
			// background colour over the module-coloured row, otherwise it is drawn in the module
			// colour.
			ColorStateList textStates = new ColorStateList(new int[][]{new int[] {android.R.attr.state_pressed}, new int[] {}},
					new int[] {context.getResources().getColor(R.color.background), Color.parseColor(colors[colorId])});
			header.setTextColor(textStates);
			
			// The font is applied on every bind, so recycled and new rows look the same.
			Helper.applyFonts(view, font);
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(context);
			View v = inflater.inflate(R.layout.assignment_layout, null);
			return v;
		}
	}
}
