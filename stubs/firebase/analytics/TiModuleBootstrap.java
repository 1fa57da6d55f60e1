// Stand-in for the bootstrap of the Titanium Firebase analytics module, which is not rebuilt: it answers a plain module.
package firebase.analytics;

import org.appcelerator.kroll.KrollExternalModule;
import org.appcelerator.kroll.KrollModule;

public final class TiModuleBootstrap implements KrollExternalModule
{
	@Override
	public KrollModule getModule()
	{
		return new KrollModule();
	}
}
