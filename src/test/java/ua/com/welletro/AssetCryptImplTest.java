package ua.com.welletro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.appcelerator.kroll.util.KrollAssetHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The asset hook that the started app installed serves listed, packaged assets decrypted. */
@RunWith(RobolectricTestRunner.class)
public class AssetCryptImplTest
{
	private static final String PROPS = "Resources/_app_props_.json";

	@Test
	public void listedPackagedAssetIsDecryptedByReadAndOpen() throws Exception
	{
		KrollAssetHelper.AssetCrypt crypt = KrollAssetHelper.getAssetCrypt();
		String text = KrollAssetHelper.readAsset(PROPS);
		assertEquals("{\"sample\": \"Resources/_app_props_.json\"}\n", text);
		assertArrayEquals(text.getBytes(StandardCharsets.UTF_8),
			KrollAssetHelper.readInputStream(crypt.openAsset(PROPS)).toByteArray());
		assertTrue(crypt.getAssetPaths().contains(PROPS));
	}

	@Test
	public void unlistedUnpackagedOrWronglyKeyedAssetGivesNull()
	{
		KrollAssetHelper.AssetCrypt crypt = KrollAssetHelper.getAssetCrypt();
		// Packaged, but only its logical name is listed: no plain or raw fallback.
		assertNull(crypt.readAsset("Resources/app.js.bin"));
		assertNull(crypt.openAsset("Resources/app.js.bin"));
		// Listed, but not packaged.
		assertNull(crypt.readAsset("Resources/alloy.js"));
		assertNull(crypt.openAsset("Resources/alloy.js"));

		String key = System.getProperty("ti.cloak.key");
		System.setProperty("ti.cloak.key", "00112233445566778899aabbccddeeff");
		try {
			assertNull(crypt.readAsset(PROPS));
		} finally {
			System.setProperty("ti.cloak.key", key);
		}
	}

	@Test
	public void missingNativeLibraryIsLoggedAndTheAppStillStarts()
	{
		// No ti.cloak library exists here, so the started app's AssetCryptImpl could not load it.
		assertTrue(ShadowLog.getLogsForTag("AssetCryptImpl").stream()
			.anyMatch(log -> log.msg.equals("Could not load 'ti.cloak' library")));
	}
}
