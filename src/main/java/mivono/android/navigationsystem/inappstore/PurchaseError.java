package mivono.android.navigationsystem.inappstore;

/** Details about an error that occurred during purchase */
public class PurchaseError {
    public enum Reason {
        /** No error reported */
        OK,
        /** Cannot connect to server for unknown reason */
        CANNOT_CONNECT_TO_SERVER,
        /** Cannot create file containing licence */
        CANNOT_CREATE_FILE,
        /** Server returned something that we cannot parse */
        SERVER_ERROR_ACQUIRED,
        /** Failed to save licence file in application database */
        LICENCES_FILE_PREPARATION_FAILED,
        /** Operation was canceled from UI */
        CANCELED,
        /** Item is no longer available or simply not exists */
        ITEM_UNAVAILABLE,
        /** Product does not support purchases */
        PURCHASES_DISABLED,
        /** Product does not support subscriptions */
        SUBSCRIPTIONS_DISABLED,
        /** Billing is not supporting on the device */
        BILLING_UNAVAILABLE,
        /** Item was already purchased */
        ITEM_ALREADY_OWNED,
        /** Item was probably bought on other device */
        ITEM_NOT_OWNED,
        /** Unknown error occurred during processing */
        UNKNOWN_ERROR;

        /**
         * Cached once because values() returns a new array on every call.
         */
        private static final Reason values[] = values();

        /**
         * The ordinal must be in 0..12; any other value throws ArrayIndexOutOfBoundsException, so
         * the enum order must match the native codes exactly.
         */
        public static Reason fromInt(int ordinal) { return values[ordinal]; }

        public int toInt() { return this.ordinal(); }
    }

    /** Localized message describing the problem (appropriate for UI, no need of additional translation). */
    public String getLocalizedMessage() { return localizedMessage; }
    /** Reason code */
    public Reason getReason() { return reason; }

    /**
     * Empty rather than null, so UI code can show it without a null check.
     */
    private String localizedMessage = "";

    /**
     * Stays UNKNOWN_ERROR until setReason runs; setReason is private, so only native code or
     * reflection can change it.
     */
    private Reason reason = Reason.UNKNOWN_ERROR;

    private void setReason(int reason) {
        this.reason = Reason.fromInt(reason);
    }
}
