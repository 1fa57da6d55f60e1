// Stand-in for the Titanium SDK's messenger: work for the UI is posted to the main looper.
package org.appcelerator.kroll.common;

import android.os.Handler;
import android.os.Looper;

public final class TiMessenger
{
	private TiMessenger()
	{
	}

	public static void postOnMain(Runnable runnable)
	{
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
