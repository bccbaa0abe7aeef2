package mivono.android.navigationsystem.inappstore;

/**
 * Contains information about installation error.
 */
public class InstallationError
{
	/**
	 * The ordinal numbering shown beside each value must match the native reason codes; add new
	 * values only at the end.
	 */
	public enum Reason
	{
		/** Undefined reason. */
		UNDEFINED, // 0
		/** Cannot create file. */
		CANNOT_CREATE_FILE, // 1
		/** Cannot write to file. */
		CANNOT_WRITE_TO_FILE, // 2
		/** Cannot connect to server. */
		CANNOT_CONNECT_TO_SERVER, // 3
		/** Server returned an error. */
		SERVER_ERROR, // 4
		/** No internet connection. */
		NO_INTERNET_CONNECTION, // 5
		/** Product server is unavailable. */
		PRODUCT_SERVER_UNAVAILABLE, // 6
		/** Not enough memory. */
		NOT_ENOUGH_MEMORY, // 7
		/** Connection lost. */
		CONNECTION_LOST, // 8
		/** Cannot find file to download on server. */
		CANNOT_FIND_FILE_TO_DOWNLOAD, // 9
		/** Internal error. */
		INTERNAL_ERROR, // 10
		/** Cannot extract downloaded file because it is corrupted */
		PRODUCT_CORRUPTED, // 11
		/** Cannot extract downloaded file because it is empty */
		EMPTY_FILE_ON_SERVER;

		/**
		 * Throws ArrayIndexOutOfBoundsException for a value outside 0..12; there is no fallback to
		 * UNDEFINED.
		 */
		public static Reason fromInt(int value)
		{
			return values[value];
		}
		public int toInt()
		{
			return ordinal();
		}

	    /**
	     * Cached because values() copies the array on every call.
	     */
	    private static final Reason values[] = values();
	}


	private String localizedMessage = "";
	private Reason reason = Reason.UNDEFINED;

	/**
	 * These fields have no Java setters and are only filled from outside Java code; both are zero
	 * unless set.
	 */
	private long totalRequiredFreeSpace;
	private long insufficientFreeSpace;

	/**
	 * Returns the amount of free space that is missing.
	 */
	public long getInsufficientFreeSpace()
	{
		return insufficientFreeSpace;
	}

	/**
	 * Returns the total amount of free space required.
	 */
	public long getTotalRequiredFreeSpace()
	{
		return totalRequiredFreeSpace;
	}

	/**
	 * Returns localized error message.
	 */
	public String getLocalizedMessage()
	{
		return localizedMessage;
	}

	public Reason getReason()
	{
		return reason;
	}

	/**
	 * Called from native code with the integer reason code.
	 */
	private void setReason(int reason)
	{
		this.reason = Reason.fromInt(reason);
	}
}
