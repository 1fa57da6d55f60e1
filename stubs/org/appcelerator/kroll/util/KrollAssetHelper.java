// Stand-in for the Titanium SDK's asset helper: the runtime reads scripts through the installed
// AssetCrypt, which opens the app's packaged assets through the AssetManager.
package org.appcelerator.kroll.util;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

public final class KrollAssetHelper
{
	public interface AssetCrypt
	{
		InputStream openAsset(String path);
		String readAsset(String path);
		Collection<String> getAssetPaths();
	}

	private static AssetCrypt assetCrypt;
	private static AssetManager assetManager;

	private KrollAssetHelper()
	{
	}

	public static void setAssetCrypt(AssetCrypt crypt)
	{
		assetCrypt = crypt;
	}

	public static AssetCrypt getAssetCrypt()
	{
		return assetCrypt;
	}

	public static void setAssetManager(AssetManager manager)
	{
		assetManager = manager;
	}

	public static AssetManager getAssetManager()
	{
		return assetManager;
	}

	public static String readAsset(String path)
	{
		return assetCrypt.readAsset(path);
	}

	public static ByteArrayOutputStream readInputStream(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream is = in) {
			is.transferTo(out);
		}
		return out;
	}
}
