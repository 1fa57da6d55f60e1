// Stand-in for the Titanium SDK's application base class. It keeps the instance and hands the app's
// AssetManager to KrollAssetHelper; the host's other startup work is not rebuilt and stays plain.
package org.appcelerator.titanium;

import android.app.Application;

import org.appcelerator.kroll.util.KrollAssetHelper;

public abstract class TiApplication extends Application
{
	private static TiApplication instance;

	protected ITiAppInfo appInfo;

	public static TiApplication getInstance()
	{
		return instance;
	}

	public ITiAppInfo getAppInfo()
	{
		return appInfo;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
		KrollAssetHelper.setAssetManager(getAssets());
	}

	public void postAppInfo()
	{
	}

	public void postOnCreate()
	{
	}

	public void verifyCustomModules(TiRootActivity rootActivity)
	{
	}
}
