/*
 * Subclasses ViewPager with only the context constructor and adds no behaviour.
 */
package snok.stubefrie;

import android.content.Context;
import android.support.v4.view.ViewPager;

public class AssPager extends ViewPager {

	public AssPager(Context context) {
		super(context);
	}
}
