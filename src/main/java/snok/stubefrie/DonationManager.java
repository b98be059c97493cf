/*
 * Decides on each app launch whether to show the donation prompt, keeping a launch counter and the
 * first-launch time in the "donationManager" preferences. It returns true at most once, then sets
 * "dontshowagain" so every later call returns false at once.
 */
package snok.stubefrie;

import android.content.Context;
import android.content.SharedPreferences;

public class DonationManager {
	
	private static final int DAYS_UNTIL_PROMPT = 0;
	private static final int LAUNCHES_UNTIL_PROMPT = 5;
	
	/** Checks whether we should ask the user to donate */
	public static boolean app_launched(Context mContext) {
	    SharedPreferences prefs = mContext.getSharedPreferences("donationManager", 0); 
	    if (prefs.getBoolean("dontshowagain", false)) { 
	        return false; 
	    }
	    SharedPreferences.Editor editor = prefs.edit(); 
	    // Increment launch counter
	    long launch_count = prefs.getLong("launch_count", 0) + 1;
	    editor.putLong("launch_count", launch_count);

	    // Get date of first launch
	    Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
	    if (date_firstLaunch == 0L) {
	    	date_firstLaunch = System.currentTimeMillis();
	        editor.putLong("date_firstlaunch", date_firstLaunch);
	    }
	    
	    // Wait at least n days before opening
	    if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
	        // With DAYS_UNTIL_PROMPT at 0 the added time is 0, so this always holds. Launches 1 to
	        // 4 therefore return false, and launch 5 returns true.
	        if (System.currentTimeMillis() >= date_firstLaunch +
	                (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
	        	
	        	editor.putBoolean("dontshowagain", true);
		        editor.commit();
	            return true; 
	        }
	    }

	    editor.commit();
	    return false;
	}
}
