/*
 * Screen that shows the week timetable layout and closes itself when the device turns to portrait.
 */
package snok.calendar.week_view;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import org.cymenia.R;

public class WeekViewActivity extends Activity
{
    

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.week_view_layout);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
       super.onConfigurationChanged(newConfig);
       // Android delivers this callback only when the manifest declares that the activity handles
       // orientation changes itself.
       if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            finish();
       }
    }
    
    @Override
    public void onBackPressed() {
       
        // Back sends the whole task to the background instead of finishing this activity.
        moveTaskToBack(true);
        
    }

    
}
