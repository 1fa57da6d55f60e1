// Stand-in for the Titanium SDK's JavaScript service: when started, it has the runtime run the
// script "Resources/" + url, read through KrollAssetHelper, as TiRootActivity does with app.js.
package ti.modules.titanium.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.util.KrollAssetHelper;

public class TiJSService extends Service
{
	private final String url;

	public TiJSService(String url)
	{
		this.url = url;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		KrollRuntime.getInstance().runModule(KrollAssetHelper.readAsset("Resources/" + url), url);
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
