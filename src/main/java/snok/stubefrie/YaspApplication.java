/*
 * Opens one ModuleDBAdapter when the process starts and keeps it in the static mdba field for
 * other classes.
 */
package snok.stubefrie;

import android.app.Application;

import snok.stubefrie.db.ModuleDBAdapter;

public class YaspApplication extends Application {
	public static ModuleDBAdapter mdba;
	
	@Override
	public void onCreate() {
		super.onCreate();
		mdba = new ModuleDBAdapter(this);
		mdba.open();
	}
}
