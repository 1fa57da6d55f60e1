package ua.com.welletro;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, run by the README's start command (surefire's test patterns leave it out): under
 * Robolectric, which creates the app from the manifest, it launches the app from its launcher
 * intent, as a tap on its icon would, starts the two services and prints what came up.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
			.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity activity = Robolectric.buildActivity(
			Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		Robolectric.buildService(App_services_android_orderStatusServiceService.class).create().startCommand(0, 1);
		Robolectric.buildService(App_services_android_ratingRemindServiceService.class).create().startCommand(0, 1);

		V8Runtime runtime = (V8Runtime) KrollRuntime.getInstance();
		ITiAppInfo info = TiApplication.getInstance().getAppInfo();
		System.out.println("App: " + info.getName() + " " + info.getVersion() + " (" + info.getId() + ")");
		System.out.println("Launched: " + activity.getClass().getName());
		System.out.println("External modules: " + runtime.getExternalModules().keySet());
		for (KrollModuleInfo module : KrollModule.getCustomModuleInfo().values()) {
			System.out.println("Module info: " + module.getId() + " " + module.getVersion() + " (" + module.getName() + ")");
		}
		for (Map.Entry<String, String> script : runtime.getScripts().entrySet()) {
			String source = script.getValue();
			System.out.println("Ran " + script.getKey() + ": " + (source == null ? null : source.lines().findFirst().orElse("")));
		}
	}
}
