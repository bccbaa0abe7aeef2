package mivono.android.navigationsystem.inappstore;

/**
 * Integer error codes as plain constants; the values are fixed numbers, so reordering or
 * renumbering changes their meaning for any code comparing them.
 */
public interface ErrorCodes
{
	/** Unknown error */
	int UnknownError = 0;

	/** Cannot connect to server */
	int CannotConnectToServer = 1;

	/** Cannot create file */
	int CannotCreateFile = 2;

	/** Product list file corrupted */
	int ProductListFileCorrupted = 3;

	/** Server error occurred */
	int ServerErrorAcquired = 4;
}
