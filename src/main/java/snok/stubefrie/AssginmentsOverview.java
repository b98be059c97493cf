/*
 * Lists modules from a database cursor, each row with the module's name and its assignment count.
 * Tapping a row opens the Assignments activity, passing the displayed name as the extra "name".
 * The adapter colours each row from the module's colour index. The cursor is re-queried on each
 * resume so counts are refreshed after returning from another screen, and it is detached when the
 * activity is destroyed.
 */
package snok.stubefrie;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class AssginmentsOverview extends ListActivity {
	AssignmentAdapter adapter;
	Cursor c;
	Typeface font;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View v = getLayoutInflater().inflate(R.layout.assignments_overview,null);
		setContentView(v);
		
		c = YaspApplication.mdba.getAllModulesCursor();
		// With autoRequery true, CursorAdapter also re-queries when the cursor reports a content
		// change.
		adapter = new AssignmentAdapter(this,c,true);
		setListAdapter(adapter);
		
		// Kept in a field so bindView can apply the same typeface to each row.
		font = Typeface.createFromAsset(getAssets(),
		"fonts/segoeui.ttf");
		
		Helper.applyFonts(v,
				Typeface.createFromAsset(getAssets(),
						"fonts/segoeui.ttf"));
		
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent i = new Intent(AssginmentsOverview.this,Assignments.class);
				// The key sent on is the row's visible name, which bindView filled from cursor
				// column 0.
				i.putExtra("name", ((TextView)view.findViewById(R.id.row_name)).getText().toString());
				startActivity(i);
			}
		});
		
		LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.list_layout_controller);
		getListView().setLayoutAnimation(controller);
	}
	@Override
	protected void onResume() {
		c.requery();
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// changeCursor(null) closes the adapter's current cursor, so c must not be used after
		// this.
		adapter.changeCursor(null);
		adapter = null;
	}

	public class AssignmentAdapter extends CursorAdapter{
		/**
		 * Colour strings for Color.parseColor. Cursor column 1 indexes into this array, so it must
		 * lie within 0..length-1.
		 */
		String[] colors;
		
		public AssignmentAdapter(Context context, Cursor c, boolean autoRequery) {
			super(context, c, autoRequery);
			colors = context.getResources().getStringArray(R.array.colors);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			// Expects column 0 to hold the module name and column 1 its colour index.
			String nameString = cursor.getString(0);
			int colorId = cursor.getInt(1);			
			TextView name = (TextView)view.findViewById(R.id.row_name);
			TextView numAss = (TextView)view.findViewById(R.id.num_ass);
			ImageView imageAss = (ImageView)view.findViewById(R.id.image_ass);
			
			// getNumAss is called each time a row is bound, so the count follows the latest data
			// whenever rows are redrawn.
			numAss.setText(Integer.toString(YaspApplication.mdba.getNumAss(nameString)));
			name.setText(nameString);
		
			// The empty state set matches every state, so it must be added after the pressed
			// state, since a StateListDrawable uses the first match.
			StateListDrawable states = new StateListDrawable();
			states.addState(new int[]{android.R.attr.state_pressed},new ColorDrawable(Color.parseColor(colors[colorId])));
			states.addState(new int[]{},new ColorDrawable(context.getResources().getColor(R.color.background)));
			view.setBackgroundDrawable(states);
			
			// The text colours invert the background. A pressed row shows a module-coloured
			// background with a background-coloured name; an unpressed row is the reverse.
			ColorStateList textStates = new ColorStateList(
					new int[][]{
							new int[]{android.R.attr.state_pressed},
							new int[]{}
					},
					new int[]{
							context.getResources().getColor(R.color.background),
							Color.parseColor(colors[colorId])
					}
			);
			name.setTextColor(textStates);
			
			// Fonts are applied on every bind because newView hands back freshly inflated rows
			// with the default typeface.
			Helper.applyFonts(view, font);
			
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			return LayoutInflater.from(context).inflate(R.layout.assignment_overview_item, null);
		}

		
	
	}
}
