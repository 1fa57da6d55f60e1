// Stand-in for the bootstrap of the Titanium Firebase core module, which is not rebuilt: it answers a plain module.
package firebase.core;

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
