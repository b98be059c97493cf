/*
 * A ViewPager with one page per weekday of a given timetable plan, each page listing that day's
 * lessons. DateAdapter takes its page titles from Helper.getWeekdays, using the "showWeekend"
 * preference, and the page count equals the number of titles; notifyPrefsChanged reloads them
 * after a preference change. Each page is a DayListFragment that loads the lessons cursor for its
 * weekday and plan and binds it with LessonsAdapter. Tapping a lesson opens Assignments for its
 * module, and a long press offers editing in ModuleManager or deletion.
 */
package snok.stubefrie;

import android.app.AlertDialog;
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
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Locale;

import snok.stubefrie.model.Time;

public class DayPager extends ViewPager {
	/**
	 * Field initializers run after the super(context) call, so getContext() already returns the
	 * activity here.
	 */
	private Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/segoeui.ttf");
	private DateAdapter da;
	
	public DayPager(FragmentActivity context, int planNr) {
		super(context);
		// The support fragment manager is needed by FragmentPagerAdapter, which is why the
		// constructor takes a FragmentActivity.
		da = new DateAdapter(context.getSupportFragmentManager(), planNr);
		setAdapter(da);
	}
	
	/**
	 * The titles must be reloaded before notifying, so that getCount already reports the new
	 * number of days.
	 */
	public void notifyPrefsChanged() {
		da.reloadWeekdays();
		da.notifyDataSetChanged();
	}
	
	public class DateAdapter extends FragmentPagerAdapter {
		/**
		 * These match the positions of "Edit" and "Delete" in the options array of the long-press
		 * dialog.
		 */
		public static final int DELETE = 1;
		public static final int EDIT = 0;
		private String[] weekdays = Helper.getWeekdays(Locale.getDefault(), 
				PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("showWeekend", false));
		private int planNr;
		
		public DateAdapter(FragmentManager fm, int planNr) {
			super(fm);
			this.planNr = planNr;
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			// The position is also the weekday index passed to each DayListFragment, so titles and
			// lesson lists line up.
			return weekdays[position];
		}
		
		public void reloadWeekdays() {
			weekdays = Helper.getWeekdays(Locale.getDefault(), 
					PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("showWeekend", false));
		}
		
		@Override
		public int getCount() {
			return weekdays.length;
		}
		
		@Override
		public Fragment getItem(int pos) {
			return new DayListFragment(planNr, pos);
		}
		
		/**
		 * Static with a public empty constructor, so Android can rebuild it when the activity is
		 * recreated; the plan and weekday travel in its arguments.
		 */
		public static class DayListFragment extends ListFragment {
			/**
			 * Filled from the fragment arguments in onCreateView, not by the constructor, so a
			 * fragment rebuilt through the empty constructor gets the same values.
			 */
			private int planNr;
			private int pos;
			private DayPager pager;
			public DayListFragment() {
			}
			
			public DayListFragment(int planNr, int pos) {
				Bundle args = new Bundle();
				args.putInt("planNr", planNr);
				args.putInt("pos", pos);
				setArguments(args);
			}
			
			@Override
			public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
				// The container is the DayPager the page belongs to, new or rebuilt.
				pager = (DayPager) container;
				planNr = getArguments().getInt("planNr");
				pos = getArguments().getInt("pos");
				return inflater.inflate(R.layout.lessons_lv, null);
			}
			
			@Override
			public void onActivityCreated(Bundle savedInstanceState) {
				// The page's weekday position and the plan number select the lessons; the host
				// activity must be a StubeFrieActivity, which manages the cursor.
				Cursor c = YaspApplication.mdba.getAllLessonsCursorForDay(pos, planNr);
				((StubeFrieActivity) pager.getContext()).startManagingCursor(c);
				
				initializeListView(c);
				
				super.onActivityCreated(savedInstanceState);
			}
			
			private void initializeListView(Cursor c) {

				ListView listView = getListView();
				listView.setDividerHeight(0);
				// LessonsAdapter is an inner class of DateAdapter, so it is created on the pager's
				// adapter to reach the pager's font.
				listView.setAdapter(pager.da.new LessonsAdapter(pager.getContext(), c, true));
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						
						Intent i = new Intent(pager.getContext(), Assignments.class);
						// The list id is the lesson row id; the Assignments screen is opened with
						// the name of that lesson's module.
						i.putExtra("name", YaspApplication.mdba.getModuleNameFromLessonId((int) id));
						pager.getContext().startActivity(i);
					}
				});
				listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent, View view, int position, final long id) {
						String[] items = new String[] {"Edit", "Delete"};
						AlertDialog.Builder builder = new AlertDialog.Builder(pager.getContext());
						builder.setTitle("Options");
						builder.setItems(items, new DialogInterface.OnClickListener() {
						    @Override
						    public void onClick(DialogInterface dialog, int item) {
						    	if (item == EDIT) {
						    		Intent i = new Intent(pager.getContext(), ModuleManager.class);
						    		i.putExtra("id", (int) id);
						    		// The pager's current item is the page the user long-pressed
						    		// on, so it gives the weekday of the lesson being edited.
						    		i.putExtra("weekday", pager.getCurrentItem());
						    		i.putExtra("plan", planNr);
						    		pager.getContext().startActivity(i);
						    	} else if (item == DELETE) {
						    		AlertDialog.Builder builder = new AlertDialog.Builder(pager.getContext());
						        	builder.setMessage("Are you sure you want to delete this class?")
						        		   .setCancelable(false)
						        	       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						        	           @Override
						        	           public void onClick(DialogInterface dialog, int dialogId) {
						    						// Order matters: once the lesson is gone, modules
						    						// with no lessons left are removed, then the
						    						// assignments of removed modules, and finally this
						    						// page's cursor is requeried.
						    						YaspApplication.mdba.deleteLesson(id);
						    						YaspApplication.mdba.deleteAllUnusedModules();
						    						YaspApplication.mdba.deleteAllAssignmentsFromDeltedModule();
						    						c.requery();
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
						alert.setOwnerActivity((StubeFrieActivity) pager.getContext());
						alert.show();
						return true;
					}
				});
			}
		}
		
		/**
		 * Reads the cursor by column position: 1 room, 2 docent, 3 start time, 4 end time, 6
		 * module name and 7 colour index.
		 */
		public class LessonsAdapter extends CursorAdapter {
			String[] colors;
			
			public LessonsAdapter(Context context, Cursor c, boolean autoRequery) {
				super(context, c, autoRequery);
				colors = context.getResources().getStringArray(R.array.colors);
			}

			@Override
			public void bindView(View view, Context context, Cursor cursor) {
				TextView name = (TextView) view.findViewById(R.id.row_name);
				TextView docentRoom = (TextView) view.findViewById(R.id.row_docent_room);
				TextView time = (TextView) view.findViewById(R.id.row_time);
				TextView numAss = (TextView) view.findViewById(R.id.num_ass);
				
				// The "timeformat" preference, default true, is passed to Time.parseTime for both
				// the start and the end time.
				boolean is24 = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("timeformat", true);
				String room = cursor.getString(1);
				String docent = cursor.getString(2);
				String start = Time.parseTime(cursor.getString(3), is24).getTime();
				String end = Time.parseTime(cursor.getString(4), is24).getTime();
				String nameString = cursor.getString(6);
				int colorId = cursor.getInt(7);

				name.setSelected(true);
				name.setText(nameString);
				// The line joins docent and room. For docent "Smith" and an empty room it is
				// "Smith"; for an empty docent and room "B12" it becomes ", B12", which the next
				// checks trim to "B12"; if both are empty the view is hidden.
				docentRoom.setText(docent + ("".equals(room) ? "" : ", " + room));
				if (docentRoom.getText().toString().equals(", ")) docentRoom.setText("");
				if (docentRoom.getText().toString().startsWith(", ")) docentRoom.setText(docentRoom.getText().toString().substring(2));
				if (docentRoom.getText().toString().equals("")) docentRoom.setVisibility(View.GONE);
				else docentRoom.setVisibility(View.VISIBLE);
				// The assignment count is queried from the database on every bind, using the
				// module name.
				numAss.setText(YaspApplication.mdba.getNumAss(nameString) + "");
				time.setText(start + " - " + end);
				
				Helper.applyFonts(view, font);
				
				// The pressed state is added before the empty state set, which matches everything,
				// so pressing shows the module colour and otherwise the background colour.
				StateListDrawable states = new StateListDrawable();
				states.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor(colors[colorId])));
				states.addState(new int[] { }, new ColorDrawable(getContext().getResources().getColor(R.color.background)));
				view.setBackgroundDrawable(states);
				
				// The name's text colour is the inverse of the row: the background colour while
				// pressed, the module colour otherwise.
				ColorStateList textStates = new ColorStateList(new int[][]{new int[] {android.R.attr.state_pressed}, new int[] {}},
						new int[] {getContext().getResources().getColor(R.color.background), Color.parseColor(colors[colorId])});
				name.setTextColor(textStates);
			}

			@Override
			public View newView(Context context, Cursor cursor, ViewGroup parent) {
				LayoutInflater inflater = LayoutInflater.from(context);
				View v = inflater.inflate(R.layout.lesson_row, null);
				return v;
			}
		}
	}
}
