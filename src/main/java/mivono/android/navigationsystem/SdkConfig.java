/*
 * Holds two flags; defaults are lt true, isOnlineSdk false.
 */
package mivono.android.navigationsystem;

final class SdkConfig {
    boolean lt;
    boolean isOnlineSdk;
    SdkConfig() {
        lt = true;
        isOnlineSdk = false;
    }
}
