/*
 * Android service whose work is the bundled JavaScript file passed to TiJSService in the
 * constructor.
 */
package ua.com.welletro;

import ti.modules.titanium.android.TiJSService;

public final class App_services_android_ratingRemindServiceService extends TiJSService
{
	public App_services_android_ratingRemindServiceService()
	{
		super("app/services/android/ratingRemindService.js");
	}
}
