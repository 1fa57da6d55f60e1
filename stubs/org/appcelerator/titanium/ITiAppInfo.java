// Stand-in for the Titanium SDK's app info interface: the getters that WelleTroAppInfo overrides.
package org.appcelerator.titanium;

public interface ITiAppInfo
{
	String getDeployType();
	String getId();
	String getUrl();
	String getVersion();
	String getPublisher();
	String getCopyright();
	String getDescription();
	String getName();
	String getIcon();
	String getGUID();
	String getBuildType();
	boolean isAnalyticsEnabled();
	boolean isFullscreen();
}
