package ua.com.welletro;

import static org.junit.Assert.assertEquals;

import android.app.Service;

import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each background service, when started, runs its decrypted script under its url. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest
{
	private static String runScriptOf(Class<? extends Service> service, String url)
	{
		// create() alone does not run the script; startCommand(0, 1) delivers onStartCommand with
		// flags 0 and start id 1.
		Robolectric.buildService(service).create().startCommand(0, 1);
		// The script map is keyed by url. An absent key gives null, which fails the comparison.
		return ((V8Runtime) KrollRuntime.getInstance()).getScripts().get(url);
	}

	@Test
	public void orderStatusServiceRunsItsScript()
	{
		assertEquals("// Sample service script: Resources/app/services/android/orderStatusService.js\n",
			runScriptOf(App_services_android_orderStatusServiceService.class, "app/services/android/orderStatusService.js"));
	}

	@Test
	public void ratingRemindServiceRunsItsScript()
	{
		assertEquals("// Sample service script: Resources/app/services/android/ratingRemindService.js\n",
			runScriptOf(App_services_android_ratingRemindServiceService.class, "app/services/android/ratingRemindService.js"));
	}
}
