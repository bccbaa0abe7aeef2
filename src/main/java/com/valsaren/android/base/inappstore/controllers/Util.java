/*
 * Stateless static helpers that turn store data into display text: formatted sizes, string
 * resource ids for product types, error messages and an overall status line. Both error helpers
 * prefer the error's own localized message and fall back to a string resource chosen from the
 * error's reason. getStatusString builds on them in layers: an installation error comes first,
 * then a downloading or installing status, then the provider-wide paused or queued state.
 */
package com.valsaren.android.base.inappstore.controllers;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.valsaren.android.R;
import com.valsaren.android.base.inappstore.InstallationInfoProvider;

import mivono.android.navigationsystem.inappstore.InstallationError;
import mivono.android.navigationsystem.inappstore.InstallationStatus;
import mivono.android.navigationsystem.inappstore.Product;
import mivono.android.navigationsystem.inappstore.ProductType;
import mivono.android.navigationsystem.inappstore.PurchaseError;

public class Util {

    /**
     * size is multiplied by 1000 to get bytes, and the cast truncates any fraction: 2.5 gives 2500
     * bytes, and 1.0005 gives 1000. Zero, negative and NaN sizes all fail the check and return an
     * empty string.
     */
    public static String getProductSize(Context context, double size) {

        if (size > 0) {

            long sizeInBytes = (long) (size * 1000.0);
            return Formatter.formatShortFileSize(context, sizeInBytes);

        } else {

            return "";
        }
    }

    /**
     * Returns a string resource id, not text, so callers must resolve it themselves. Types that
     * are not listed map to R.string.empty, and a null productType throws NullPointerException
     * when the switch runs.
     */
    public static int getProductTypeName(ProductType productType) {

        switch (productType) {

            case MAP:
                return R.string.map;
            case POI:
                return R.string.offlinePoi;
            case POSTCODES:
                return R.string.pc;
            case SPEED_CAMERAS:
                return R.string.speedcameras;
            case VOICE_PACK:
                return R.string.voicePack;
            case FEATURE_UNLOCK:
                return R.string.featureUnlock;
            case LOCALE:
                return R.string.locale;
            case SMALL_AREAS:
                return R.string.smallareas;
            case ADDRESS_LOOKUP:
                return R.string.addresslookup;
            case SKIN:
                return R.string.skin;
            case W3W_LANGUAGE:
                return R.string.w3wLanguage;
            case BUNDLE:
                return R.string.productbundle;
            default:
                return R.string.empty;
        }
    }

    public static String getPurchaseErrorText(Context context, PurchaseError purchaseError) {

        // TextUtils.isEmpty treats both null and "" as empty, so only a non-empty localized
        // message skips the lookup by reason.
        String message = purchaseError.getLocalizedMessage();
        if (!TextUtils.isEmpty(message)) {

            return message;
        }

        int resource;
        switch (purchaseError.getReason()) {

            // Success and user cancellation return no text, so the caller has nothing to show.
            case OK:
            case CANCELED:

                return "";

            case CANNOT_CONNECT_TO_SERVER:
                resource = R.string.Global_Notifications_ServerCannotBeContacted;
                break;
            case CANNOT_CREATE_FILE:
                resource = R.string.Global_Notifications_CannotCreateFile;
                break;
            case SERVER_ERROR_ACQUIRED:
                resource = R.string.Global_Notifications_ServerIsTemporaryUnavailable;
                break;
            // Any other reason, including reasons not listed here, falls back to the generic
            // internal-error text.
            default:
                resource = R.string.Global_Notifications_InternalError;
                break;
        }

        return context.getString(resource);
    }

    public static String getInstallationErrorText(Context context, InstallationError installationError) {

        String message = installationError.getLocalizedMessage();
        if (!TextUtils.isEmpty(message)) {

            return message;
        }

        // The product-corrupted text is preset so that PRODUCT_CORRUPTED and EMPTY_FILE_ON_SERVER,
        // which break without assigning anything, keep it; unlisted reasons switch to internal
        // error instead.
        int resource = R.string.InAppStore_Notifications_ProductCorrupted;
        switch (installationError.getReason()) {

            case CANNOT_CREATE_FILE:
                resource = R.string.Global_Notifications_CannotCreateFile;
                break;
            case CANNOT_WRITE_TO_FILE:
                resource = R.string.Global_Notifications_CannotWriteToFile;
                break;
            case CANNOT_CONNECT_TO_SERVER:
            case PRODUCT_SERVER_UNAVAILABLE:
            case CONNECTION_LOST:
                resource = R.string.Global_Notifications_ServerCannotBeContacted;
                break;
            case SERVER_ERROR:
            case CANNOT_FIND_FILE_TO_DOWNLOAD:
                resource = R.string.Global_Notifications_ServerIsTemporaryUnavailable;
                break;
            case NO_INTERNET_CONNECTION:
                resource = R.string.Global_Notifications_NoInternetConnection;
                break;
            case NOT_ENOUGH_MEMORY:
                resource = R.string.Android_Warnings_NotEnoughSpaceToInstallSelected;
                break;
            case PRODUCT_CORRUPTED:
            case EMPTY_FILE_ON_SERVER:
                break;
            default:
                resource = R.string.Global_Notifications_InternalError;
                break;
        }

        return context.getString(resource);
    }

    /**
     * Priority order: a per-product installation error, then a DOWNLOADING or INSTALLING status,
     * then the provider-wide paused or queued state. A null product skips straight to the
     * provider-wide checks, so installationInfoProvider must be non-null even then. Any other
     * status code also falls through to those checks.
     */
    public static String getStatusString(Context context, Product product, InstallationInfoProvider installationInfoProvider) {

        if (product != null) {

            InstallationError error = installationInfoProvider.getInstallationError(product.getId());
            if (error != null) {

                return getInstallationErrorText(context, error);
            }

            InstallationStatus status = installationInfoProvider.getInstallationStatus(product.getId());
            if (status != null) {

                switch (status.getStatusCode()) {

                    case DOWNLOADING:

                        return context.getString(R.string.InAppStore_ProductDialog_Downloading);

                    case INSTALLING:

                        return context.getString(R.string.InAppStore_ProductDialog_Installing);

                    default:
                        break;
                }
            }
        }

        // Paused is checked before queued, so when both are true the result is the paused text.
        if (installationInfoProvider.isInstallationPaused()) {

            return context.getString(R.string.InAppStore_ProductDialog_Paused);

        } else if (installationInfoProvider.isQueued()) {

            return context.getString(R.string.InAppStore_ProductDialog_Waiting);

        } else {

            // An empty string means no error, no active status, and nothing paused or queued.
            return "";
        }
    }
}
