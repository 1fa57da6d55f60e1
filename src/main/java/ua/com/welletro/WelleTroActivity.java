/*
 * Root activity for the app; all of its behaviour comes from TiRootActivity.
 */
package ua.com.welletro;

import org.appcelerator.titanium.TiRootActivity;

public final class WelleTroActivity extends TiRootActivity
{
}
