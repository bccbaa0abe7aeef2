/*
 * Watches connectivity broadcasts and answers queries about connection, roaming, carrier country
 * and this app's traffic. The constructor needs the NavigationSystem singleton and its context. It
 * registers itself there and copies the starting traffic totals. Registering, and each later
 * connectivity broadcast, calls the native onNetworkStateChanged. The static block runs nativeInit
 * when the class is first initialised.
 */
package mivono.android.navigationsystem;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.telephony.TelephonyManager;

public class Network extends BroadcastReceiver
{
    private ConnectivityManager connManager;
    private TelephonyManager telephonyManager;
    /**
     * Makes register and unregister idempotent. A null context leaves the flag unchanged, so a
     * later call can try again.
     */
    private boolean isReceiverRegistered = false;

    /**
     * Traffic baselines taken from NavigationSystem, so the byte totals count from that point.
     */
    private long initialUidRxBytes = 0;
    private long initialUidTxBytes = 0;

    public Network()
    {
        NavigationSystem navigationSystem = NavigationSystem.getInstance();

        connManager = (ConnectivityManager) NavigationSystem.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        telephonyManager = (TelephonyManager) NavigationSystem.getContext().getSystemService(Context.TELEPHONY_SERVICE);

        navigationSystem.registerNetwork(this);

        initialUidRxBytes = navigationSystem.getInitialUidRxBytes();
        initialUidTxBytes = navigationSystem.getInitialUidTxBytes();
    }

    @Override
    protected void finalize() throws Throwable
    {
        super.finalize();
    }

    public void registerReceiver(Context context)
    {
        if( isReceiverRegistered )
            return;

        Logger.LogI("[Network] Registering broadcast receiver");

        if( context != null )
        {
            context.registerReceiver(this,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

            isReceiverRegistered = true;

            // Reports the current state right away as well as on later changes.
            onNetworkStateChanged();
        }
    }

    public void unregisterReceiver(Context context)
    {
        if( !isReceiverRegistered )
            return;

        Logger.LogI("[Network] Unregistering broadcast receiver");

        if( context != null )
        {
            context.unregisterReceiver(this);

            isReceiverRegistered = false;
        }
    }

    public boolean hasNetworkConnection()
    {
        NetworkInfo network = connManager.getActiveNetworkInfo();
        return ( network != null && network.isConnected() );
    }

    /**
     * Only the listed mobile types count. This checks the active network's type, not whether it is
     * connected.
     */
    public boolean isConnectedOverMobileNetwork()
    {
        NetworkInfo network = connManager.getActiveNetworkInfo();
        return ( network != null &&
                ( network.getType() == ConnectivityManager.TYPE_MOBILE ||
                network.getType() == ConnectivityManager.TYPE_MOBILE_DUN ||
                network.getType() == ConnectivityManager.TYPE_MOBILE_HIPRI ||
                network.getType() == ConnectivityManager.TYPE_MOBILE_MMS ||
                network.getType() == ConnectivityManager.TYPE_MOBILE_SUPL
                ) );
    }

    public boolean isRoaming()
    {
        NetworkInfo network = connManager.getActiveNetworkInfo();
        return network != null && network.isRoaming();
    }

    /**
     * Returns an empty string when there is no telephony service or no country code.
     */
    public String getCarrierIso2Code()
    {
        if ( telephonyManager == null )
            return "";

        String iso2Code = telephonyManager.getNetworkCountryIso();
        if ( iso2Code == null )
            return "";

        return iso2Code;
    }

    public long getTotalBytesReceived()
    {
        long uidBytes = TrafficStats.getUidRxBytes(android.os.Process.myUid());
        // Example: a current total of 5000 against a baseline of 1200 gives 3800.
        return uidBytes - initialUidRxBytes;
    }

    public long getTotalBytesSent()
    {
        long uidBytes = TrafficStats.getUidTxBytes(android.os.Process.myUid());
        return uidBytes - initialUidTxBytes;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Logger.LogI("Received broadcast event: " + intent.getAction());

        // Only the connectivity action is acted on; any other action is just logged.
        if( intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION) )
        {
            onNetworkStateChanged();
        }
    }

    private native void onNetworkStateChanged();
    private static native void nativeInit();

    static
    {
        nativeInit();
    }
}
