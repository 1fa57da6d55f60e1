// Stand-in for the Titanium SDK's view proxy: only the activity that the view belongs to.
package org.appcelerator.titanium.proxy;

import android.app.Activity;

public class TiViewProxy
{
	private Activity activity;

	public Activity getActivity()
	{
		return activity;
	}

	public void setActivity(Activity activity)
	{
		this.activity = activity;
	}
}
