/*
 * Main screen: a PlanSwitcher shows the plans in portrait and a week view (WeekViewTop and
 * WeekViewContent) shows them in landscape, both held in one ViewSwitcher. onCreate wires the
 * views, restores the last selected plan from this activity's private preferences, and sets up
 * buttons that open ModuleManager and AssginmentsOverview or toggle between plan A and plan B.
 * onDestroy writes the selected plan back under the same key. onResume re-reads settings and hides
 * the plan button unless two plans are enabled. onConfigurationChanged flips the ViewSwitcher when
 * the orientation really changes.
 */
package snok.stubefrie;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ViewSwitcher;

import com.viewpagerindicator.TitlePageIndicator;

import java.util.HashMap;

import org.cymenia.DonationsActivity;

import snok.calendar.week_view.WeekViewContent;
import snok.calendar.week_view.WeekViewTop;

public class StubeFrieActivity extends FragmentActivity{
	/**
	 * Plan ids compared with PlanSwitcher.getSelectedDayPagerId(), stored under "selected_plan"
	 * and passed to WeekViewContent.setSelectedPlan.
	 */
	public static final int PLAN_A = 0;
	public static final int PLAN_B = 1;
	/**
	 * Last orientation seen; onConfigurationChanged compares against it so that only an actual
	 * change switches views.
	 */
	int oldOri;
	
	PlanSwitcher planSwitcher;
	boolean withWeekend;
	ImageButton planSwitcherButton;
	
	/**
	 * Child 0 is the portrait layout and child 1 the landscape week view, matching the indices
	 * used in onCreate and onConfigurationChanged.
	 */
	ViewSwitcher oriSwitcher;
	WeekViewTop wwTop;
	WeekViewContent wwContent;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		oldOri = getResources().getConfiguration().orientation;
		
		planSwitcher = ((PlanSwitcher)findViewById(R.id.planSwitcher));
		TitlePageIndicator titleIndicator = (TitlePageIndicator)findViewById(R.id.titles);
		planSwitcher.setIndicator(titleIndicator);
		// On first launch nothing is stored yet, so plan A is the default; onDestroy saves the
		// value read here.
		planSwitcher.setSelectedPlanId(getPreferences(MODE_PRIVATE).getInt("selected_plan", PLAN_A));
		planSwitcher.initializeAnimations();
        
        //Eventhandler für Modul hinzufügen
        ImageButton addLesson = (ImageButton) findViewById(R.id.add_plus);
        addLesson.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
                Intent i = new Intent(StubeFrieActivity.this, ModuleManager.class); //Switch to Modulmanager
				// The selection map is read with keys "weekday" and "planNr" but forwarded under
				// "weekday" and "plan", so ModuleManager must read those extra names.
				HashMap<String, Integer> current = planSwitcher.getSelection(); //Plan und Wochentag müssen übergeben werden, damit
				i.putExtra("weekday", current.get("weekday")); //die Defaultauswahl übereinstimmt
				i.putExtra("plan", current.get("planNr"));
				startActivity(i);				
			}
		});
        
        //Eventhandler für Assignments hinzufügen
        ImageButton gotoAss = (ImageButton) findViewById(R.id.goto_ass);
        gotoAss.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
                Intent i = new Intent(StubeFrieActivity.this, AssginmentsOverview.class); //Switch zu AssignmentsOverview
				startActivity(i);				
			}
		});
        
        //Eventhandler für PlanSwitcher
        planSwitcherButton = (ImageButton)findViewById(R.id.plan_switcher);
        // Plain drawable for the start-up plan; after the first tap getStatesFor replaces it with
        // one that also has a pressed image.
        planSwitcherButton.setImageResource(planSwitcher.getSelectedDayPagerId() == PLAN_A ? R.drawable.cal_a : R.drawable.cal_b);
        planSwitcherButton.setOnClickListener(new View.OnClickListener() {
        	
        	public void onClick(View v) {
				// The icon is set to the plan being switched to before switchPlans runs, so it
				// always names the plan now shown: with B selected a tap shows cal_a and selects
				// A.
				if (planSwitcher.getSelectedDayPagerId() == PLAN_B) planSwitcherButton.setImageDrawable(getStatesFor(StubeFrieActivity.PLAN_A));
				else planSwitcherButton.setImageDrawable(getStatesFor(StubeFrieActivity.PLAN_B));
				planSwitcher.switchPlans();
        	}
        });
        
        oriSwitcher = (ViewSwitcher)findViewById(R.id.ori_switcher);
        // Both week view parts live in child 1, the landscape page, so they are looked up there
        // rather than in the activity's whole layout.
        wwTop = (WeekViewTop)oriSwitcher.getChildAt(1).findViewById(R.id.toppo);
        wwContent = (WeekViewContent)oriSwitcher.getChildAt(1).findViewById(R.id.contento);
        
        oriSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
        oriSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out));
        // onConfigurationChanged only reacts to changes, so a landscape start must be handled
        // here.
        if (oldOri == Configuration.ORIENTATION_LANDSCAPE) { oriSwitcher.setDisplayedChild(1); }//Wenn die App schon im Querformat gestartet wird, hier umschalten
        
        AppRater.app_launched(this);
        // DonationManager decides when to prompt; a true result opens the donation screen on top
        // of this one.
        if (DonationManager.app_launched(this)) { startActivity(new Intent(this,DonationsActivity.class)); }
    }
    
    /**
     * Builds a two-state icon for the given plan; any value other than PLAN_A gets the B images.
     * The pressed state is added first because StateListDrawable uses the first matching entry and
     * the empty state set matches every state, so the clicked image would never show if the order
     * were swapped.
     */
    private StateListDrawable getStatesFor(int plan)
    {
    	Bitmap defaultImage;
    	Bitmap clickedImage;
    	Resources res = getResources();
    	if (plan == PLAN_A) {
    		defaultImage = BitmapFactory.decodeResource(res, R.drawable.cal_a);
    		clickedImage = BitmapFactory.decodeResource(res, R.drawable.cal_a_clicked);
    	} else {
    		defaultImage = BitmapFactory.decodeResource(res, R.drawable.cal_b);
    		clickedImage = BitmapFactory.decodeResource(res, R.drawable.cal_b_clicked);
    	}
	    StateListDrawable states = new StateListDrawable();
	    states.addState(new int[] {android.R.attr.state_pressed},
	        new BitmapDrawable(getResources(), clickedImage));
	    states.addState(new int[] {},
	        new BitmapDrawable(getResources(), defaultImage));
    	return states;
    }
    
	@Override
	protected void onDestroy() {
		// Saved on destroy so the next onCreate restores the same plan.
		SharedPreferences sp = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt("selected_plan", planSwitcher.getSelectedDayPagerId());
		ed.commit();
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		// Both pagers reload settings because Preferences may have changed them while this screen
		// was paused.
		planSwitcher.getFront().notifyPrefsChanged();
		planSwitcher.getBack().notifyPrefsChanged();
		// With "twoWeekPlan" off (the default), only plan A is valid: a stored or current plan B
		// is forced back to A with a matching icon, and the toggle is hidden.
		if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("twoWeekPlan", false)) {
			if (planSwitcher.getSelectedDayPagerId() == PLAN_B) { 
				planSwitcher.setSelectedPlanId(PLAN_A);
				planSwitcherButton.setImageDrawable(getStatesFor(StubeFrieActivity.PLAN_A));
			}
			planSwitcherButton.setVisibility(View.GONE);
		} else {
			planSwitcherButton.setVisibility(View.VISIBLE);
		}
		super.onResume();
	}

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater mi = getMenuInflater();
        mi.inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i;
    	// Both handled items still fall through to the superclass, whose result is returned.
    	switch (item.getItemId()) {
    		case R.id.preferences:
    			i = new Intent(this, Preferences.class);
    			startActivity(i);
    			break;
    		case R.id.donate:
    			i = new Intent(this, DonationsActivity.class);
    			startActivity(i);
    			break;
    	}

        return super.onOptionsItemSelected(item);
    }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape: the week view is first set to the plan chosen in portrait and refreshed, so
		// it is up to date before it fades in.
		if (oldOri != newConfig.orientation && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		//wenn sich die Konfiguration geändert hat und sie jetzt Querformat ist...
		{
			wwContent.setSelectedPlan(planSwitcher.getSelectedDayPagerId());
			wwContent.refresh(true);
			wwTop.refresh();
			oriSwitcher.setDisplayedChild(1);
		} else if (oldOri != newConfig.orientation && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			oriSwitcher.setDisplayedChild(0);
		}
		
		// Stored for every new configuration, including orientations that switch nothing, so the
		// next comparison starts from the current state.
		oldOri = newConfig.orientation;
	}

}
