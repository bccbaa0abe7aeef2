package com.valsaren.android.base.transfer_purchases;

/**
 * Navigation between the transfer-purchases screens, implemented by the activity that hosts them.
 */
public interface TransferPurchasesRouter {

    void openLoginScreen();

    void proceedToRestoreScreen();

    void proceedToUnifiedScreen();

    void closeTransferScreensWhenTransferringCanceled();

    void closeTransferScreensWhenTransferringCompleted();
}
