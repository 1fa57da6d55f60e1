// Stand-in for the bootstrap of the Titanium alarm manager module, which is not rebuilt: it answers a plain module.
package bencoding.alarmmanager;

import org.appcelerator.kroll.KrollExternalModule;
import org.appcelerator.kroll.KrollModule;

public final class AlarmmanagerBootstrap implements KrollExternalModule
{
	@Override
	public KrollModule getModule()
	{
		return new KrollModule();
	}
}
