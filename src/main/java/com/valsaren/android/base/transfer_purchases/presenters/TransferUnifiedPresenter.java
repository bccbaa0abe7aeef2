/*
 * Contract for the last transfer step, whose description and button both follow a single
 * installed-or-not check. It also defines a gateway through which the presenter checks
 * installation and opens the app or its store page.
 */
package com.valsaren.android.base.transfer_purchases.presenters;

import rx.Observable;

/**
 * Presenter for the final step, offering to open or install the Valsaren app.
 */
public interface TransferUnifiedPresenter {
    enum ActionButtonType {
        OPEN, INSTALL;
    }

    enum DescriptionType {
        OPEN, INSTALL;
    }

    void start();

    void stop();

    Observable<DescriptionType> descriptionType();

    Observable<ActionButtonType> actionButtonType();

    void actionButtonPressed();

    void closeButtonPressed();

    Observable<Object> closeTransferScreens();

    interface ValsarenAppInstallationGateway {
        boolean isValsarenInstalled();

        void openInstalledValsarenApp();

        void openValsarenAppInStore();
    }
}
