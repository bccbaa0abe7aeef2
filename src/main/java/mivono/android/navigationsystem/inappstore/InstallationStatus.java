/*
 * Installation state whose status code arrives as an int through the private setStatusCode. That
 * int is mapped to a StatusCode by ordinal; isPaused has no Java setter.
 */
package mivono.android.navigationsystem.inappstore;

/**
 * InstallationStatus contains information about installation state.
 */
public class InstallationStatus
{
	public enum StatusCode
	{
		/** Undefined status. */
		UNDEFINED, // 0
		QUEUED, // 1
		INITIALIZING, // 2
		DOWNLOADING, // 3
		INSTALLING, // 4
		CANCELED, // 5
		SUCCEEDED, // 6
		FAILED; // 7

		/**
		 * Indexes the cached values array directly, so 0 to 7 map by position (3 gives
		 * DOWNLOADING), and any other int throws ArrayIndexOutOfBoundsException.
		 */
		public static StatusCode fromInt(int value)
		{
			return values[value];
		}
		public int toInt()
		{
			return ordinal();
		}

	    private static final StatusCode values[] = values();
	}

	private StatusCode statusCode;
	private boolean isPaused;

	public StatusCode getStatusCode()
	{
		return statusCode;
	}

	private void setStatusCode(int statusCode)
	{
		this.statusCode = StatusCode.fromInt(statusCode);
	}

	public boolean isPaused()
	{
		return isPaused;
	}
}
