/*
 * The test resolves the launcher intent from the manifest that Robolectric loaded. It then builds
 * the activity that the intent names and reads back what its start handed to the runtime.
 */
package ua.com.welletro;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher intent starts WelleTroActivity, which runs the decrypted main script. */
@RunWith(RobolectricTestRunner.class)
public class WelleTroActivityTest
{
	@Test
	public void launchRunsDecryptedMainScript() throws Exception
	{
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
			.getLaunchIntentForPackage("ua.com.welletro");
		// This checks that the manifest's launcher entry names WelleTroActivity before that class
		// is loaded by name below.
		assertEquals(WelleTroActivity.class.getName(), launch.getComponent().getClassName());

		// setup() takes the activity through onCreate, where the main script is run under the name
		// app.js.
		Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();

		assertEquals("// Sample main script: Resources/app.js\n",
			((V8Runtime) KrollRuntime.getInstance()).getScripts().get("app.js"));
	}
}
