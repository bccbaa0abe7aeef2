package mivono.android.navigationsystem.inappstore;

/**
 * InstallationProgress contains information about installation progress.
 */
public class InstallationProgress
{
	// Fields are initialized in native code.
	long bytesDownloaded;
	/**
	 * Written either by native code or through the public setters.
	 */
	long bytesTotal;
	boolean isDownloadCompleted;

	public double getPercentage()
	{
		// A non-positive total returns 0 to avoid dividing by zero; for example, 512 of 2048 bytes
		// gives 25.0.
		return (bytesTotal > 0) ? (double) bytesDownloaded / (double) bytesTotal * 100.0 : 0.0;
	}

	/**
	 * @return true if downloading ends, otherwise false if not all files
	 *         were downloaded.
	 */
	public boolean isDownloadCompleted()
	{
		return isDownloadCompleted;
	}

	public void setDownloadCompleted(boolean isDownloadCompleted)
	{
		this.isDownloadCompleted = isDownloadCompleted;
	}

	/**
	 * @return currently downloaded bytes count
	 */
	public long getBytesDownloaded()
	{
		return bytesDownloaded;
	}

	public void setBytesDownloaded(long bytesDownloaded)
	{
		this.bytesDownloaded = bytesDownloaded;
	}

	/**
	 * @return total bytes count for this product
	 */
	public long getBytesTotal()
	{
		return bytesTotal;
	}

	public void setBytesTotal(long bytesTotal)
	{
		this.bytesTotal = bytesTotal;
	}
}
