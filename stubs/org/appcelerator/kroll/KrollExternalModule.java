// Stand-in for the Titanium SDK's bootstrap interface of an external module: it gives the runtime
// the module's object.
package org.appcelerator.kroll;

public interface KrollExternalModule
{
	KrollModule getModule();
}
