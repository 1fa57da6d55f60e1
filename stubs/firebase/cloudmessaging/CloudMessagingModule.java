// Stand-in for the Firebase cloud messaging module's start hook: push messaging is not rebuilt; the
// hook only keeps the application that called it.
package firebase.cloudmessaging;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiApplication;

public final class CloudMessagingModule extends KrollModule
{
	private static TiApplication startedApp;

	public static void onAppCreate(TiApplication app)
	{
		startedApp = app;
	}

	public static TiApplication getStartedApp()
	{
		return startedApp;
	}
}
