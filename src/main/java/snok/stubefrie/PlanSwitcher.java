package snok.stubefrie;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewSwitcher;

import com.viewpagerindicator.TitlePageIndicator;

import java.util.HashMap;

/**
 * Switches between two DayPagers, one per week plan. front is always the displayed pager, and
 * switchPlans swaps the references to keep that true.
 */
public class PlanSwitcher extends ViewSwitcher {

	// the two different plans
	public static final int PLAN_A = 0;
	public static final int PLAN_B = 1;

	// indicator for titletabs
	TitlePageIndicator titleIndicator;
	// two day pagers for weeks A/B
	DayPager front = initializeDayPager(PLAN_A, R.id.pagerA);
	/**
	 * These initializers run right after super(context, attrs), so getContext() is already set.
	 * The context must be a FragmentActivity. Pager A is added first as child 0 and pager B as
	 * child 1.
	 */
	DayPager back = initializeDayPager(PLAN_B, R.id.pagerB);

	public PlanSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DayPager getFront() {
		return front;
	}

	public DayPager getBack() {
		return back;
	}

	/**
	 * initialize the indicator for this planswitcher
	 * 
	 * @param titleIndicator the predefined indicator in xml
	 */
	public void setIndicator(TitlePageIndicator titleIndicator) {
		this.titleIndicator = titleIndicator;
		this.titleIndicator.setViewPager(getSelectedDayPager());
		this.titleIndicator.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
				"fonts/segoeui.ttf"));

		this.titleIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageSelected(int pos) {
				// Mirrors the selected day onto the hidden pager without animation, so switching
				// plans keeps the same weekday. Because this reads the field back, it always
				// targets whichever pager is hidden.
				back.setCurrentItem(pos, false);
			}

			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * initializes the viewpager for one of the two plans
	 * 
	 * @param planNr the plan that this pager should manage
	 * @param id the id of this pager
	 * @return viewpager belonging to the given planNr
	 */
	private DayPager initializeDayPager(int planNr, int id) {
		DayPager pager = new DayPager(((FragmentActivity) getContext()), planNr);
		pager.setId(id);
		pager.setTag(planNr);

		boolean withWeekend = PreferenceManager.getDefaultSharedPreferences(getContext())
				.getBoolean(Preferences.SHOW_WEEKEND, false);

		// after the pager has been created, set the current item to highlight
		// today which depends on withWeekend
		if (withWeekend) {
			// Today is 0..6. Without the weekend it is clamped to Friday, e.g. Saturday (5) and
			// Sunday (6) both become 4.
			pager.setCurrentItem(Helper.getTodayInt());
		} else {
			pager.setCurrentItem(Math.min(Helper.getTodayInt(), 4));
		}

		// and add the pager
		addView(pager);
		return pager;
	}

	public void setSelectedPlanId(int selectedPlan) {
		// Tags hold PLAN_A or PLAN_B as Integer. The pagers switch only if the displayed plan
		// differs.
		if (selectedPlan != (Integer) front.getTag()) {
			switchPlans();
		}
	}

	/**
	 * get the plan that is currently visible
	 * 
	 * @return the plan that is currently visible
	 */
	public DayPager getSelectedDayPager() {
		return front;
	}

	public int getSelectedDayPagerId() {
		return (Integer) front.getTag();
	}

	/**
	 * method to programmatically get the plan and the weekday that has been
	 * selected
	 * 
	 * @return map with current plannr and weekday
	 */
	public HashMap<String, Integer> getSelection() {
		HashMap<String, Integer> current = new HashMap<String, Integer>();
		// Because pager A was added first, the displayed child index equals the shown plan number.
		current.put("planNr", getDisplayedChild());
		current.put("weekday", getSelectedDayPager().getCurrentItem());
		return current;
	}

	/**
	 * loads the little animation between switching the plans
	 */
	public void initializeAnimations() {
		Animation in = AnimationUtils.loadAnimation(getContext(),
				R.anim.move_in_alpha);
		Animation out = AnimationUtils.loadAnimation(getContext(),
				R.anim.move_out_alpha);

		in.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
			}
		});

		out.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
			}
		});

		setInAnimation(in);
		setOutAnimation(out);
	}

	public void switchPlans() {
		// showNext alternates between the two children, and the swap keeps front matching the
		// displayed one. setIndicator must have run before this, since titleIndicator is used
		// here.
		showNext();
		DayPager temp = front;
		front = back;
		back = temp;
		this.titleIndicator.setViewPager(getSelectedDayPager());
	}
}
