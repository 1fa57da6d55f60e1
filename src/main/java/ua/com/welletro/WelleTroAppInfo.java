/*
 * Supplies fixed application metadata to the Titanium runtime through ITiAppInfo; every getter
 * returns a constant and no state is kept, so results never change across calls.
 */
package ua.com.welletro;

import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;

public final class WelleTroAppInfo implements ITiAppInfo
{
  @SuppressWarnings("unused")
  private static final String LCAT = "AppInfo";

  /**
   * The application argument fits the constructor call made in WelleTroApplication but is not
   * stored.
   */
  public WelleTroAppInfo(TiApplication app) {}

  @Override
  public String getDeployType() {
    return "production";
  }

  @Override
  public String getId() {
    // Returns the same string as BuildConfig.APPLICATION_ID, and getVersion returns the same
    // string as BuildConfig.VERSION_NAME, so editing only one side leaves them out of step.
    return "ua.com.welletro";
  }

  @Override
  public String getUrl() {
    return "http://vendor.example/";
  }

  @Override
  public String getVersion() {
    return "3.33.4";
  }

  @Override
  public String getPublisher() {
    return "Sample Vendor, IB";
  }

  @Override
  public String getCopyright() {
    return "Sample Vendor, IB";
  }

  @Override
  public String getDescription() {
    return "";
  }

  @Override
  public String getName() {
    return "Lime Taxi";
  }

  @Override
  public String getIcon() {
    return "appicon.png";
  }

  @Override
  public String getGUID() {
    return "00000000-0000-0000-0000-000000000000";
  }

  @Override
  public String getBuildType() {
    return "";
  }

  @Override
  public boolean isAnalyticsEnabled() {
    return true;
  }

  @Override
  public boolean isFullscreen() {
    return false;
  }
}
