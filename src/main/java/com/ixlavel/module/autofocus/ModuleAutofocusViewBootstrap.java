package com.ixlavel.module.autofocus;

import org.appcelerator.kroll.KrollExternalModule;
import org.appcelerator.kroll.KrollModule;

/**
 * Bootstrap of the autofocus module: the runtime creates it when a script requires
 * "com.ixlavel.module.autofocus".
 */
public final class ModuleAutofocusViewBootstrap implements KrollExternalModule {

    @Override
    public KrollModule getModule() {
        return new ModuleAutofocusViewModule();
    }

}
