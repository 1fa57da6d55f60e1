// Stand-in for the Titanium SDK's asset cache: no cache is rebuilt, so init does nothing.
package org.appcelerator.kroll.util;

import android.content.Context;

public final class KrollAssetCache
{
	private KrollAssetCache()
	{
	}

	public static void init(Context context)
	{
	}
}
