// Stand-in for the Titanium SDK's root activity: it has the app verify its modules, then has the
// runtime run the app's main script, Resources/app.js, read through KrollAssetHelper.
package org.appcelerator.titanium;

import android.app.Activity;
import android.os.Bundle;

import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.util.KrollAssetHelper;

public class TiRootActivity extends Activity
{
	private static final String MAIN_SCRIPT = "app.js";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		((TiApplication) getApplication()).verifyCustomModules(this);
		KrollRuntime.getInstance().runModule(KrollAssetHelper.readAsset("Resources/" + MAIN_SCRIPT), MAIN_SCRIPT);
	}
}
