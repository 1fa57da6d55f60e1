/*
 * Android service whose work is the bundled JavaScript file passed to TiJSService in the
 * constructor.
 */
package ua.com.welletro;

import ti.modules.titanium.android.TiJSService;

public final class App_services_android_orderStatusServiceService extends TiJSService
{
	public App_services_android_orderStatusServiceService()
	{
		super("app/services/android/orderStatusService.js");
	}
}
