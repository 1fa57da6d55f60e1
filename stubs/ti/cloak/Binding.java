// Stand-in for the native ti.cloak binding: it answers the AES key that the packaged assets were
// encrypted with, read as hex from the system property ti.cloak.key, which the build sets. No key
// stands in code; with none set it throws.
package ti.cloak;

import java.util.HexFormat;

public final class Binding
{
	private Binding()
	{
	}

	public static byte[] getKey(byte[] salt)
	{
		String hex = System.getProperty("ti.cloak.key");
		if (hex == null) {
			throw new IllegalStateException("ti.cloak.key is not set");
		}
		return HexFormat.of().parseHex(hex);
	}
}
