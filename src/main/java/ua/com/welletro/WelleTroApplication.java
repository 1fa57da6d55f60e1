/*
 * Starts the Titanium application. It installs the app info, the asset crypt and the asset cache,
 * runs the base startup, then builds a V8 runtime with seven native modules whose bootstrap
 * classes are looked up by name. After KrollRuntime.init and the base post-start hooks, it
 * registers descriptive metadata for the same seven modules and lets the cloud messaging module
 * run its own startup hook by reflection. Any failure to find or call a module class is logged and
 * rethrown as a RuntimeException, so a missing module stops application startup rather than being
 * skipped.
 */
package ua.com.welletro;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.kroll.util.KrollAssetCache;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiRootActivity;

public final class WelleTroApplication extends TiApplication
{
  private static final String TAG = "WelleTroApplication";

  @Override
  @SuppressWarnings("unchecked")
  public void onCreate() {
    // These three steps run before super.onCreate(), so the app info, the asset crypt and the
    // asset cache are already in place when the base class starts up.
    appInfo = new WelleTroAppInfo(this);
    KrollAssetHelper.setAssetCrypt(new AssetCryptImpl());
    KrollAssetCache.init(this);

    super.onCreate();

    // Each block maps a JavaScript module id to its bootstrap class, and Class.forName throws if
    // that class is not on the classpath. The catch takes Throwable, so even an Error such as a
    // linkage failure is logged and rethrown, wrapped in a RuntimeException unless it already is
    // one.
    V8Runtime v8runtime = new V8Runtime();
    try {
      v8runtime.addExternalModule("ti.playservices", (Class) Class.forName("ti.playservices.TiModuleBootstrap"));
    } catch (Throwable t) {
      Log.e(TAG, "Failed to add external module: ti.playservices.TiModuleBootstrap");
      throw (t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t));
    }
    try {
      v8runtime.addExternalModule("ti.map", (Class) Class.forName("ti.map.TiModuleBootstrap"));
    } catch (Throwable t) {
      Log.e(TAG, "Failed to add external module: ti.map.TiModuleBootstrap");
      throw (t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t));
    }
    try {
      v8runtime.addExternalModule("firebase.core", (Class) Class.forName("firebase.core.TiModuleBootstrap"));
    } catch (Throwable t) {
      Log.e(TAG, "Failed to add external module: firebase.core.TiModuleBootstrap");
      throw (t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t));
    }
    try {
      v8runtime.addExternalModule("firebase.cloudmessaging", (Class) Class.forName("firebase.cloudmessaging.TiModuleBootstrap"));
    } catch (Throwable t) {
      Log.e(TAG, "Failed to add external module: firebase.cloudmessaging.TiModuleBootstrap");
      throw (t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t));
    }
    try {
      v8runtime.addExternalModule("firebase.analytics", (Class) Class.forName("firebase.analytics.TiModuleBootstrap"));
    } catch (Throwable t) {
      Log.e(TAG, "Failed to add external module: firebase.analytics.TiModuleBootstrap");
      throw (t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t));
    }
    try {
      v8runtime.addExternalModule("bencoding.alarmmanager", (Class) Class.forName("bencoding.alarmmanager.AlarmmanagerBootstrap"));
    } catch (Throwable t) {
      Log.e(TAG, "Failed to add external module: bencoding.alarmmanager.AlarmmanagerBootstrap");
      throw (t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t));
    }
    try {
      v8runtime.addExternalModule("com.ixlavel.module.autofocus", (Class) Class.forName("com.ixlavel.module.autofocus.ModuleAutofocusViewBootstrap"));
    } catch (Throwable t) {
      Log.e(TAG, "Failed to add external module: com.ixlavel.module.autofocus.ModuleAutofocusViewBootstrap");
      throw (t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t));
    }
    // The runtime is handed over only after every external module has been added to it, and
    // postAppInfo and postOnCreate then run in that order.
    KrollRuntime.init(this, v8runtime);
    postAppInfo();
    postOnCreate();

    // The second argument of each metadata entry is the same module id that was passed to
    // addExternalModule above, matching each description to its registered bootstrap.
    KrollModule.addCustomModuleInfo(new KrollModuleInfo(
      "playservices",
      "ti.playservices",
      "32184149-411f-436b-92a8-c6ddb98a5fb6",
      "18.2.0",
      "Titanium Google Play Services module.",
      "",
      "Apache Public License v2",
      "Copyright (c) 2017-2020 by Axway Appcelerator"
    ));

    KrollModule.addCustomModuleInfo(new KrollModuleInfo(
      "map",
      "ti.map",
      "f0d8fd44-86d2-4730-b67d-bd454577aeee",
      "5.6.1",
      "External version of Map module using native Google Maps library",
      "Appcelerator",
      "Apache Public License v2",
      "Copyright (c) 2013-present by Axway, Inc."
    ));

    KrollModule.addCustomModuleInfo(new KrollModuleInfo(
      "titanium-firebase-core",
      "firebase.core",
      "ab3474fc-9923-4cda-a651-0dfc2ba3ad4c",
      "6.1.3",
      "titanium-firebase-core",
      "Alex Example",
      "Apache 2",
      "Copyright (c) 2017-present by Alex Example"
    ));

    // let the cloud messaging module hook into application startup
    try {
      // The method is static, hence the null receiver. It is called after the runtime is
      // initialised and before the cloud messaging metadata is registered.
      Class.forName("firebase.cloudmessaging.CloudMessagingModule").getMethod("onAppCreate", TiApplication.class).invoke(null, this);
    } catch (Throwable t) {
      Throwable rethrow = t;
      Log.e(TAG, "Error invoking: firebase.cloudmessaging.CloudMessagingModule.onAppCreate()");
      // A failure inside onAppCreate arrives wrapped in InvocationTargetException, so its cause is
      // unwrapped to surface the real error. Lookup failures such as a missing class or method are
      // rethrown as they come, wrapped if checked.
      if (rethrow instanceof InvocationTargetException && rethrow.getCause() != null) {
        rethrow = rethrow.getCause();
      }
      throw (rethrow instanceof RuntimeException ? (RuntimeException) rethrow : new RuntimeException(rethrow));
    }

    KrollModule.addCustomModuleInfo(new KrollModuleInfo(
      "titanium-firebase-cloud-messaging",
      "firebase.cloudmessaging",
      "61e63a26-50eb-4ec9-9199-aff987a96a67",
      "3.4.1",
      "titanium-firebase-cloud-messaging",
      "Sam Example",
      "Apache 2",
      "Copyright (c) 2018-present by Sam Example"
    ));

    KrollModule.addCustomModuleInfo(new KrollModuleInfo(
      "titanium-firebase-analytics",
      "firebase.analytics",
      "a1f48874-bd3a-4378-b623-79012aad1d20",
      "5.1.0",
      "titanium-firebase-analytics",
      "Alex Example",
      "Apache 2",
      "Copyright (c) 2017-present by Alex Example"
    ));

    KrollModule.addCustomModuleInfo(new KrollModuleInfo(
      "alarmmanager",
      "bencoding.alarmmanager",
      "40b8ff43-40b3-4491-b718-968b88ee0fbb",
      "2.0.0",
      "This module provides Titanium access to Androids Alarm Manager functionality",
      "Chris Example",
      "See include license file",
      "Copyright (c) 2013 by Chris Example"
    ));

    KrollModule.addCustomModuleInfo(new KrollModuleInfo(
      "module-autofocus-view",
      "com.ixlavel.module.autofocus",
      "19aa3ace-562c-4a32-b63b-067a139c0ad8",
      "3.0.0",
      "module-autofocus-view",
      "Dana Example <dana@mail.example>",
      "Public domain",
      "Copyright (c) 2017 by Your Company"
    ));
  }

  /**
   * The body is empty, so no check of custom modules is made against the root activity during
   * startup.
   */
  @Override
  public void verifyCustomModules(TiRootActivity rootActivity) {
  }
}
