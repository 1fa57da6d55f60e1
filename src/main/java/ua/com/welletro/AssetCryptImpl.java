/*
 * Serves the app's bundled scripts and JSON files to the Titanium runtime, decrypting them as they
 * are read. The runtime's asset helper calls openAsset, readAsset and getAssetPaths. Both readers
 * go through getAssetStream, which admits only paths in the fixed assets list, opens the matching
 * stored .bin file and wraps it in an AES/CBC decrypting stream. The key comes from Binding.getKey
 * fed the static salt array, and that same array is the IV. readAsset then drains the stream and
 * decodes UTF-8. Exceptions along the way are logged and become a null result.
 */
package ua.com.welletro;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.util.KrollAssetHelper;

import ti.cloak.Binding;

/**
 * Installed as KrollAssetHelper's AssetCrypt, so runtime asset reads land in the overrides below;
 * it has no instance fields and the overrides delegate to static helpers, so all instances share
 * one list and one salt.
 */
public class AssetCryptImpl implements KrollAssetHelper.AssetCrypt {

    /**
     * Log tag for every error message this class writes.
     */
    private static final String TAG = "AssetCryptImpl";
    // Salt for the native key lookup, also used as the IV
    private static byte[] salt = new byte[]{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    /**
     * Whitelist of logical asset paths in the form callers ask for; getAssetStream refuses
     * anything not in it, and contains on an ArrayList scans every entry on each open, so the cost
     * grows with the list.
     */
    private static final Collection<String> assets = new ArrayList<>(Arrays.asList(
		"Resources/ti.kernel.js",
		"Resources/ti.main.js",
		"Resources/app.js",
		"Resources/alloy/CFG.js",
		"Resources/alloy.bootstrap.js",
		"Resources/alloy.js",
		"Resources/alloy/backbone.js",
		"Resources/alloy/constants.js",
		"Resources/alloy/underscore.js",
		"Resources/alloy/widget.js",
		"Resources/app/Address.js",
		"Resources/app/AddressSearchService.js",
		"Resources/app/AlertService.js",
		"Resources/app/BalancePoller.js",
		"Resources/app/callbackApiInterceptor.js",
		"Resources/app/DriverCarService.js",
		"Resources/app/FavoriteRoute.js",
		"Resources/app/FavoriteRouteService.js",
		"Resources/app/FeedbackService.js",
		"Resources/app/LocationProvider.js",
		"Resources/app/LocationService.js",
		"Resources/app/navigationService.js",
		"Resources/app/OrderService.js",
		"Resources/app/PaymentService.js",
		"Resources/app/PushNotification.js",
		"Resources/app/PushService.js",
		"Resources/app/PushServiceConfig.js",
		"Resources/app/RouteHistoryService.js",
		"Resources/app/SessionOrders.js",
		"Resources/app/startup.js",
		"Resources/app/taxiApiInterceptor.js",
		"Resources/app/taxiFeatures.js",
		"Resources/app/TaxiService.js",
		"Resources/app/tokenService.js",
		"Resources/app/User.js",
		"Resources/app/UserService.js",
		"Resources/app/webOrdersInterceptor.js",
		"Resources/callbackApi/Api.js",
		"Resources/http/http.js",
		"Resources/http/Poller.js",
		"Resources/icons/carTypes.js",
		"Resources/icons/icons.js",
		"Resources/logger/Logger.js",
		"Resources/taxiApi/Api.js",
		"Resources/ui/actionBar.js",
		"Resources/ui/alertDialog.js",
		"Resources/ui/alertDialogStyle.js",
		"Resources/ui/constants.js",
		"Resources/ui/drawerLayout.js",
		"Resources/ui/iconAnnotation.js",
		"Resources/ui/map.js",
		"Resources/ui/navBarButton.js",
		"Resources/ui/navBarButtonStyle.js",
		"Resources/ui/navigationWindow.js",
		"Resources/ui/polyfill.js",
		"Resources/ui/sectionView.js",
		"Resources/ui/spacer.js",
		"Resources/ui/tableView.js",
		"Resources/ui/tableViewRow.js",
		"Resources/ui/textArea.js",
		"Resources/ui/textField.js",
		"Resources/ui/translucentOverlay.js",
		"Resources/ui/utils.js",
		"Resources/ui/window.js",
		"Resources/utils/argb.js",
		"Resources/utils/call.js",
		"Resources/utils/formatters.js",
		"Resources/utils/share.js",
		"Resources/utils/validators.js",
		"Resources/utils/Version.js",
		"Resources/utils/viewHelpers.js",
		"Resources/vendor/base64.js",
		"Resources/vendor/humps.js",
		"Resources/vendor/moment.js",
		"Resources/vendor/q.js",
		"Resources/vendor/sha512.js",
		"Resources/vendor/traverse.js",
		"Resources/vendor/underscore.js",
		"Resources/vendor/url.js",
		"Resources/webOrders/Api.js",
		"Resources/alloy/controllers/aboutWindow.js",
		"Resources/alloy/controllers/addressSearchWindow.js",
		"Resources/alloy/controllers/addRouteWindow.js",
		"Resources/alloy/controllers/authWindow.js",
		"Resources/alloy/controllers/balanceWindow.js",
		"Resources/alloy/controllers/BaseController.js",
		"Resources/alloy/controllers/bonusReportWindow.js",
		"Resources/alloy/controllers/callDispatcherWindow.js",
		"Resources/alloy/controllers/citySelectWindow.js",
		"Resources/alloy/controllers/costSelector.js",
		"Resources/alloy/controllers/currentOrdersWindow.js",
		"Resources/alloy/controllers/driverRatingWindow.js",
		"Resources/alloy/controllers/editPasswordWindow.js",
		"Resources/alloy/controllers/editPhoneWindow.js",
		"Resources/alloy/controllers/editProfileWindow.js",
		"Resources/alloy/controllers/favoriteRoutesWindow.js",
		"Resources/alloy/controllers/headerView.js",
		"Resources/alloy/controllers/index.js",
		"Resources/alloy/controllers/noCarView.js",
		"Resources/alloy/controllers/noCarWindow.js",
		"Resources/alloy/controllers/optionsWindow.js",
		"Resources/alloy/controllers/orderHistoryTableViewRow.js",
		"Resources/alloy/controllers/orderHistoryWindow.js",
		"Resources/alloy/controllers/orderInfoWindow.js",
		"Resources/alloy/controllers/orderStatusWindow.js",
		"Resources/alloy/controllers/orderStatusWindowPush.js",
		"Resources/alloy/controllers/orderWindow.js",
		"Resources/alloy/controllers/pickLocationWindow.js",
		"Resources/alloy/controllers/profileWindow.js",
		"Resources/alloy/controllers/restorePasswordWindow.js",
		"Resources/alloy/controllers/routeHistoryWindow.js",
		"Resources/alloy/controllers/selectTimeWindow.js",
		"Resources/alloy/controllers/serviceSelectWindow.js",
		"Resources/alloy/controllers/sideNavTableViewRow.js",
		"Resources/alloy/controllers/sideNavWindow.js",
		"Resources/alloy/controllers/signUpWindow.js",
		"Resources/alloy/controllers/singleLineTableViewRow.js",
		"Resources/alloy/controllers/tableViewRow.js",
		"Resources/alloy/controllers/taxiSelectWindow.js",
		"Resources/alloy/controllers/trackDriverWindow.js",
		"Resources/alloy/controllers/twoLineTableViewRow.js",
		"Resources/alloy/controllers/userContactsWindow.js",
		"Resources/alloy/controllers/webViewWindow.js",
		"Resources/alloy/sync/localStorage.js",
		"Resources/alloy/sync/properties.js",
		"Resources/alloy/sync/sql.js",
		"Resources/alloy/styles/aboutWindow.js",
		"Resources/alloy/styles/addressSearchWindow.js",
		"Resources/alloy/styles/addRouteWindow.js",
		"Resources/alloy/styles/authWindow.js",
		"Resources/alloy/styles/balanceWindow.js",
		"Resources/alloy/styles/bonusReportWindow.js",
		"Resources/alloy/styles/callDispatcherWindow.js",
		"Resources/alloy/styles/citySelectWindow.js",
		"Resources/alloy/styles/costSelector.js",
		"Resources/alloy/styles/currentOrdersWindow.js",
		"Resources/alloy/styles/driverRatingWindow.js",
		"Resources/alloy/styles/editPasswordWindow.js",
		"Resources/alloy/styles/editPhoneWindow.js",
		"Resources/alloy/styles/editProfileWindow.js",
		"Resources/alloy/styles/favoriteRoutesWindow.js",
		"Resources/alloy/styles/headerView.js",
		"Resources/alloy/styles/index.js",
		"Resources/alloy/styles/noCarView.js",
		"Resources/alloy/styles/noCarWindow.js",
		"Resources/alloy/styles/optionsWindow.js",
		"Resources/alloy/styles/orderHistoryTableViewRow.js",
		"Resources/alloy/styles/orderHistoryWindow.js",
		"Resources/alloy/styles/orderInfoWindow.js",
		"Resources/alloy/styles/orderStatusWindow.js",
		"Resources/alloy/styles/orderStatusWindowPush.js",
		"Resources/alloy/styles/orderWindow.js",
		"Resources/alloy/styles/pickLocationWindow.js",
		"Resources/alloy/styles/profileWindow.js",
		"Resources/alloy/styles/restorePasswordWindow.js",
		"Resources/alloy/styles/routeHistoryWindow.js",
		"Resources/alloy/styles/selectTimeWindow.js",
		"Resources/alloy/styles/serviceSelectWindow.js",
		"Resources/alloy/styles/sideNavTableViewRow.js",
		"Resources/alloy/styles/sideNavWindow.js",
		"Resources/alloy/styles/signUpWindow.js",
		"Resources/alloy/styles/singleLineTableViewRow.js",
		"Resources/alloy/styles/tableViewRow.js",
		"Resources/alloy/styles/taxiSelectWindow.js",
		"Resources/alloy/styles/trackDriverWindow.js",
		"Resources/alloy/styles/twoLineTableViewRow.js",
		"Resources/alloy/styles/userContactsWindow.js",
		"Resources/alloy/styles/webViewWindow.js",
		"Resources/app/android/backButtonHandler.js",
		"Resources/app/android/fcm.js",
		"Resources/app/android/minimizeApp.js",
		"Resources/app/config/config.js",
		"Resources/app/config/services.js",
		"Resources/app/config/theme.js",
		"Resources/app/helpers/LiqPayHelper.js",
		"Resources/app/helpers/OrderHelper.js",
		"Resources/app/helpers/OrderOptionsHelper.js",
		"Resources/app/helpers/TariffsHelper.js",
		"Resources/app/helpers/UiHelper.js",
		"Resources/callbackApi/models/RequestCallbackCard.js",
		"Resources/node_modules/crypto-js/aes.js",
		"Resources/node_modules/crypto-js/cipher-core.js",
		"Resources/node_modules/crypto-js/core.js",
		"Resources/node_modules/crypto-js/crypto-js.js",
		"Resources/node_modules/crypto-js/enc-base64.js",
		"Resources/node_modules/crypto-js/enc-hex.js",
		"Resources/node_modules/crypto-js/enc-latin1.js",
		"Resources/node_modules/crypto-js/enc-utf16.js",
		"Resources/node_modules/crypto-js/enc-utf8.js",
		"Resources/node_modules/crypto-js/evpkdf.js",
		"Resources/node_modules/crypto-js/format-hex.js",
		"Resources/node_modules/crypto-js/format-openssl.js",
		"Resources/node_modules/crypto-js/hmac-md5.js",
		"Resources/node_modules/crypto-js/hmac-ripemd160.js",
		"Resources/node_modules/crypto-js/hmac-sha1.js",
		"Resources/node_modules/crypto-js/hmac-sha224.js",
		"Resources/node_modules/crypto-js/hmac-sha256.js",
		"Resources/node_modules/crypto-js/hmac-sha3.js",
		"Resources/node_modules/crypto-js/hmac-sha384.js",
		"Resources/node_modules/crypto-js/hmac-sha512.js",
		"Resources/node_modules/crypto-js/hmac.js",
		"Resources/node_modules/crypto-js/index.js",
		"Resources/node_modules/crypto-js/lib-typedarrays.js",
		"Resources/node_modules/crypto-js/md5.js",
		"Resources/node_modules/crypto-js/mode-cfb.js",
		"Resources/node_modules/crypto-js/mode-ctr-gladman.js",
		"Resources/node_modules/crypto-js/mode-ctr.js",
		"Resources/node_modules/crypto-js/mode-ecb.js",
		"Resources/node_modules/crypto-js/mode-ofb.js",
		"Resources/node_modules/crypto-js/pad-ansix923.js",
		"Resources/node_modules/crypto-js/pad-iso10126.js",
		"Resources/node_modules/crypto-js/pad-iso97971.js",
		"Resources/node_modules/crypto-js/pad-nopadding.js",
		"Resources/node_modules/crypto-js/pad-pkcs7.js",
		"Resources/node_modules/crypto-js/pad-zeropadding.js",
		"Resources/node_modules/crypto-js/pbkdf2.js",
		"Resources/node_modules/crypto-js/rabbit-legacy.js",
		"Resources/node_modules/crypto-js/rabbit.js",
		"Resources/node_modules/crypto-js/rc4.js",
		"Resources/node_modules/crypto-js/ripemd160.js",
		"Resources/node_modules/crypto-js/sha1.js",
		"Resources/node_modules/crypto-js/sha224.js",
		"Resources/node_modules/crypto-js/sha256.js",
		"Resources/node_modules/crypto-js/sha3.js",
		"Resources/node_modules/crypto-js/sha384.js",
		"Resources/node_modules/crypto-js/sha512.js",
		"Resources/node_modules/crypto-js/tripledes.js",
		"Resources/node_modules/crypto-js/x64-core.js",
		"Resources/taxiApi/models/AddDeviceCard.js",
		"Resources/taxiApi/models/AddDeviceResponse.js",
		"Resources/taxiApi/models/AddOrderCard.js",
		"Resources/taxiApi/models/AddReviewCard.js",
		"Resources/taxiApi/models/City.js",
		"Resources/taxiApi/models/EditDeviceCard.js",
		"Resources/taxiApi/models/FeedbackCard.js",
		"Resources/taxiApi/models/ReportErrorCard.js",
		"Resources/taxiApi/models/Taxi.js",
		"Resources/taxiApi/models/TaxiConfigCard.js",
		"Resources/taxiApi/models/TaxiConfigResponse.js",
		"Resources/taxiApi/models/TaxiFeature.js",
		"Resources/taxiApi/utils/locale.js",
		"Resources/ui/hooks/useFooterLayout.js",
		"Resources/ui/hooks/watchSize.js",
		"Resources/webOrders/utils/class-utils.js",
		"Resources/webOrders/utils/date-utils.js",
		"Resources/webOrders/models/Account.js",
		"Resources/webOrders/models/ApprovePhoneCard.js",
		"Resources/webOrders/models/BalanceTransaction.js",
		"Resources/webOrders/models/BalanceTransactionCard.js",
		"Resources/webOrders/models/BalanceTransactionCreateCard.js",
		"Resources/webOrders/models/BalanceTransactionCreateResponse.js",
		"Resources/webOrders/models/BalanceTransactionReport.js",
		"Resources/webOrders/models/BalanceTransactionReportCard.js",
		"Resources/webOrders/models/BalanceTransactionStatus.js",
		"Resources/webOrders/models/BonusReportCard.js",
		"Resources/webOrders/models/BonusReportResponse.js",
		"Resources/_env_.json",
		"Resources/_app_props_.json",
		"Resources/webOrders/models/BonusReportResponseArray.js",
		"Resources/webOrders/models/CarGeoPosition.js",
		"Resources/webOrders/models/ChangePasswordCard.js",
		"Resources/webOrders/models/ChangePhoneCard.js",
		"Resources/webOrders/models/CheckApprovedPhoneResponse.js",
		"Resources/webOrders/models/CheckConfirmCodeCard.js",
		"Resources/webOrders/models/ConfirmCodeCard.js",
		"Resources/webOrders/models/Driver.js",
		"Resources/webOrders/models/DriverCar.js",
		"Resources/webOrders/models/DriverCarCard.js",
		"Resources/webOrders/models/DriverCarResponse.js",
		"Resources/webOrders/models/GeoObject.js",
		"Resources/webOrders/models/GeoObjectFactory.js",
		"Resources/webOrders/models/GeoPosition.js",
		"Resources/webOrders/models/GeoSearchByGeoPositionCard.js",
		"Resources/webOrders/models/GeoSearchByQueryCard.js",
		"Resources/webOrders/models/GeoSearchResponse.js",
		"Resources/webOrders/models/GeoStreetObject.js",
		"Resources/webOrders/models/Order.js",
		"Resources/webOrders/models/OrderCancelResponse.js",
		"Resources/webOrders/models/OrderHistoryCard.js",
		"Resources/webOrders/models/OrderHistoryResponse.js",
		"Resources/webOrders/models/OrderHistoryResponseArray.js",
		"Resources/webOrders/models/OrderOptions.js",
		"Resources/webOrders/models/OrderResponse.js",
		"Resources/webOrders/models/OrderStatusResponse.js",
		"Resources/webOrders/models/OrderUserInfo.js",
		"Resources/webOrders/models/Profile.js",
		"Resources/webOrders/models/RestorePasswordCard.js",
		"Resources/webOrders/models/Route.js",
		"Resources/webOrders/models/SignInCard.js",
		"Resources/webOrders/models/SignUpCard.js",
		"Resources/webOrders/models/TariffsResponse.js",
		"Resources/app/services/ios/orderStatusService.js",
		"Resources/app/services/android/orderStatusService.js",
		"Resources/app/services/android/ratingRemindService.js",
		"Resources/alloy/widgets/com.ixlavel.widget.ratingbar/styles/widget.js",
		"Resources/alloy/widgets/com.ixlavel.widget.ratingbar/controllers/widget.js",
		"Resources/alloy/widgets/com.ixlavel.widget.twohalves/controllers/widget.js",
		"Resources/alloy/widgets/com.ixlavel.widget.twohalves/styles/widget.js",
		"Resources/alloy/widgets/nl.fokkezb.loading/controllers/progress.js",
		"Resources/alloy/widgets/nl.fokkezb.loading/controllers/view.js",
		"Resources/alloy/widgets/nl.fokkezb.loading/controllers/widget.js",
		"Resources/alloy/widgets/nl.fokkezb.loading/controllers/window.js",
		"Resources/alloy/widgets/nl.fokkezb.loading/styles/progress.js",
		"Resources/alloy/widgets/nl.fokkezb.loading/styles/view.js",
		"Resources/alloy/widgets/nl.fokkezb.loading/styles/widget.js",
		"Resources/alloy/widgets/nl.fokkezb.loading/styles/window.js",
		"Resources/ti.playservices/ti.playservices.bootstrap.js",
		"Resources/ti.internal/bootstrap.json"
	));
	/**
	 * Suffix of the stored encrypted file behind each listed asset; the logical names in the list
	 * carry no such suffix.
	 */
	private static final String BIN_EXT = ".bin";

    /**
     * Tries to load the native library each time an instance is made; System.loadLibrary returns
     * quietly when the library is already loaded.
     */
    public AssetCryptImpl() {
        // UnsatisfiedLinkError is an Error, not an Exception, so it is named beside Exception;
        // either failure is only logged and the object is still created.
        try {
            // The name is mapped to the platform's file name, for example libti.cloak.so on
            // Android.
            System.loadLibrary("ti.cloak");
        }
        catch (Exception | UnsatisfiedLinkError e) {
            Log.e(TAG, "Could not load 'ti.cloak' library");
        }
    }

    /**
     * Returns a decrypting stream the caller must close, or null when the path is unlisted or the
     * cipher or file could not be set up.
     */
    @Override
    public InputStream openAsset(String path) {
		// Delegates straight to the static helper; no instance state is involved.
		return getAssetStream(path);
	}

	@Override
	public String readAsset(String path) {
		// null when the path is unlisted or opening or reading failed.
		byte[] bytes = getAssetBytes(path);
		// Decrypted bytes are taken as UTF-8 text; a null result is passed on unchanged.
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	/**
	 * Returns the same mutable list the whitelist check uses, not a copy, so a caller that adds or
	 * removes entries changes which paths getAssetStream accepts.
	 */
	@Override
	public Collection<String> getAssetPaths() {
		return assets;
	}

    /**
     * Builds, but does not read, the decrypting stream for one logical path; decryption happens
     * block by block as the caller reads.
     */
    private static InputStream getAssetStream(String path) {
        // Exact, case-sensitive match checked before any suffix is added; a null path also fails,
        // since the list holds no null, and unlisted paths never touch the asset manager.
        if (!assets.contains(path)) {
            // null tells the caller this class has no such asset.
            return null;
        }
        // No listed path ends in .bin, so every accepted path gets the suffix: 'Resources/app.js'
        // is opened as 'Resources/app.js.bin'.
        if (!path.endsWith(BIN_EXT)) {
            path += BIN_EXT;
        }
        try {
            // A new Cipher on each call, so no cipher state is shared between streams or threads;
            // the stream removes the PKCS5 padding from the last block.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Key bytes come from the native lookup keyed by the salt, and the salt array, sixteen
            // entries long, doubles as the IV to match AES's 16-byte block; a key length AES
            // rejects makes init throw, which the catch below handles.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Binding.getKey(salt), "AES"), new IvParameterSpec(salt));
            // The asset file is opened only after init succeeds, so a cipher failure leaves no
            // file stream open; a missing .bin file throws here and is caught below.
            return new CipherInputStream(KrollAssetHelper.getAssetManager().open(path), cipher);
        }
        catch (Exception e) {
            // The logged path already carries the .bin suffix, because path was reassigned above.
            Log.e(TAG, "Could not decrypt '" + path + "'");
            // Records the exception's class and message only; no stack trace is logged.
            Log.e(TAG, e.toString());
        }
        // Reached only after a caught exception.
        return null;
    }

    /**
     * Reads a whole asset into memory for readAsset; null when the path is unlisted, setup fails
     * or reading throws.
     */
    private static byte[] getAssetBytes(String path) {
        try {
            // Decryption runs while the stream is read, so exceptions from the cipher or the file
            // during draining are caught here rather than in getAssetStream.
            InputStream is = getAssetStream(path);
            // An unlisted path or failed setup skips the read and falls through to return null
            // without a second log entry.
            if (is != null) {
                // readInputStream drains the stream into a byte buffer, and toByteArray copies out
                // exactly the decrypted length.
                return KrollAssetHelper.readInputStream(is).toByteArray();
            }
        }
        catch (Exception e) {
            // Here the logged path is the caller's logical name, without the .bin suffix.
            Log.e(TAG, "Could not decrypt '" + path + "'");
            Log.e(TAG, e.toString());
        }
        // Also the result for an unlisted path or failed setup, since getAssetStream then returned
        // null.
        return null;
    }

}
