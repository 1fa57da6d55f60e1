// Stand-in for the Titanium SDK's V8 runtime. No JavaScript engine is rebuilt: it keeps the
// external modules by id, answers a script's require of one with its bootstrap's module, and keeps
// each script that it is asked to run, source under file name, to be read back.
package org.appcelerator.kroll.runtime.v8;

import java.util.LinkedHashMap;
import java.util.Map;

import org.appcelerator.kroll.KrollExternalModule;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollRuntime;

public final class V8Runtime extends KrollRuntime
{
	private final Map<String, Class<? extends KrollExternalModule>> externalModules = new LinkedHashMap<>();
	private final Map<String, String> scripts = new LinkedHashMap<>();

	public void addExternalModule(String id, Class<? extends KrollExternalModule> bootstrap)
	{
		externalModules.put(id, bootstrap);
	}

	public Map<String, Class<? extends KrollExternalModule>> getExternalModules()
	{
		return externalModules;
	}

	public KrollModule require(String id) throws ReflectiveOperationException
	{
		Class<? extends KrollExternalModule> bootstrap = externalModules.get(id);
		return bootstrap == null ? null : bootstrap.getDeclaredConstructor().newInstance().getModule();
	}

	@Override
	public void runModule(String source, String filename)
	{
		scripts.put(filename, source);
	}

	public Map<String, String> getScripts()
	{
		return scripts;
	}
}
