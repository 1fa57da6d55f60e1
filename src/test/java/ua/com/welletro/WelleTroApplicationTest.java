/*
 * After Robolectric creates the application, the test checks the singletons that its start filled:
 * the TiApplication instance, the app info, the runtime's external modules, the module info
 * registry, the installed AssetCrypt and the cloud messaging hook.
 */
package ua.com.welletro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import firebase.cloudmessaging.CloudMessagingModule;

/** Robolectric creates WelleTroApplication from the manifest and its start wires the runtime. */
@RunWith(RobolectricTestRunner.class)
public class WelleTroApplicationTest
{
	/**
	 * Both registries are LinkedHashMaps, so comparing key lists checks the registration order
	 * too. A duplicate id would keep its first slot and give a shorter list.
	 */
	private static final List<String> MODULE_IDS = Arrays.asList("ti.playservices", "ti.map", "firebase.core",
		"firebase.cloudmessaging", "firebase.analytics", "bencoding.alarmmanager", "com.ixlavel.module.autofocus");

	@Test
	public void startWiresRuntimeModulesAndAssetHook()
	{
		TiApplication app = (TiApplication) RuntimeEnvironment.getApplication();
		assertTrue(app instanceof WelleTroApplication);
		// TiApplication.onCreate stores the instance, so this confirms that the base onCreate ran.
		assertSame(app, TiApplication.getInstance());
		assertTrue(app.getAppInfo() instanceof WelleTroAppInfo);
		assertEquals(MODULE_IDS, List.copyOf(((V8Runtime) KrollRuntime.getInstance()).getExternalModules().keySet()));
		assertEquals(MODULE_IDS, List.copyOf(KrollModule.getCustomModuleInfo().keySet()));
		assertTrue(KrollAssetHelper.getAssetCrypt() instanceof AssetCryptImpl);
		// onAppCreate keeps whatever app it is given. Getting the same object back shows that
		// start passed itself.
		assertSame(app, CloudMessagingModule.getStartedApp());
	}
}
