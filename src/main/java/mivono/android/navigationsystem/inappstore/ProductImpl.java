/*
 * Product record with plain read accessors and three lazily loaded arrays. Dependencies,
 * screenshot URLs and covered territories each stay null until a getter calls the matching native
 * loader. The product type is kept as an int and converted to ProductType on every read.
 */
package mivono.android.navigationsystem.inappstore;

public class ProductImpl extends ItemImpl implements Product
{
	private Version version;
	private Version installedVersion;
	private String description;
	private String contentDescription;
	/**
	 * Ordinal of ProductType; getProductType throws IllegalArgumentException for values outside 0
	 * to 13, where 13 is UNDEFINED.
	 */
	private int productType;
	private String postDate;
	private double size = 0.0;
	private double sizeWithDependencies = 0.0;
	private String price;
	private String externalLink;
	private boolean isDownloadable = false;
	private boolean isPurchased = false;
	private boolean isInstalled = false;
	private boolean isInstalledWithoutConsideringDependencies = false;
	private boolean isFree = false;
	private boolean hasUpdate = false;
	private boolean hasDependenciesWithUpdate = false;
	private boolean isNew = false;
	private boolean isObsolete = false;
	private String voiceSampleUrl;
	/**
	 * Null means not yet loaded; unlike the string arrays it is never replaced with an empty
	 * array, so getDependencies can return null and a load that leaves it null is repeated on the
	 * next call.
	 */
	private ProductDependency[] dependencies;
	private String[] screenshotUrls;
	private String[] coveredTerritories;

	public Version getVersion()
	{
		return version;
	}

	public Version getInstalledVersion()
	{
		return installedVersion;
	}

	public String getDescription()
	{
		return description;
	}

	public String getContentDescription()
	{
		return contentDescription;
	}

	public double getSize()
	{
		return size;
	}

	public double getSizeWithDependencies()
	{
		return sizeWithDependencies;
	}

	public boolean isDownloadable()
	{
		return isDownloadable;
	}

	public boolean isPurchased()
	{
		return isPurchased;
	}

	public boolean isInstalled()
	{
		return isInstalled;
	}

	public boolean isInstalledWithoutConsideringDependencies()
	{
		return isInstalledWithoutConsideringDependencies;
	}

	public boolean isFree()
	{
		return isFree;
	}

	public boolean hasUpdate()
	{
		return hasUpdate;
	}

	public String getPrice()
	{
		return price;
	}

	public boolean hasDependenciesWithUpdate()
	{
		return hasDependenciesWithUpdate;
	}

	public boolean isNew()
	{
		return isNew;
	}

	public String getExternalLink()
	{
		return externalLink;
	}

	public String getVoiceSampleUrl()
	{
		return voiceSampleUrl;
	}

	public ProductDependency[] getDependencies()
	{
		if (dependencies == null) loadDependencies();
		return dependencies;
	}

	public int getDependencyCount()
	{
		if (dependencies == null) loadDependencies();
		return (dependencies != null) ? dependencies.length : 0;
	}

	public String[] getScreenshotUrls()
	{
		if (screenshotUrls == null) loadScreenshotUrls();
		// Caching an empty array after a load that leaves screenshotUrls null keeps the result
		// non-null and stops further native loads for this object.
		if (screenshotUrls == null) screenshotUrls = new String[0];
		return screenshotUrls;
	}

	public int getScreenshotCount()
	{
		if (screenshotUrls == null) loadScreenshotUrls();
		// Unlike getScreenshotUrls, this does not store an empty array, so until that getter runs,
		// a load that yields nothing is attempted again on each call.
		return (screenshotUrls != null) ? screenshotUrls.length : 0;
	}

	public String[] getCoveredTerritories()
	{
		if (coveredTerritories == null) loadCoveredTerritories();
		// Same fallback as for screenshots: an empty array is cached so callers never receive
		// null.
		if (coveredTerritories == null) coveredTerritories = new String[0];
		return coveredTerritories;
	}

	public ProductType getProductType()
	{
		return ProductType.fromInt(productType);
	}

	public String getPostDate()
	{
		return postDate;
	}

	public boolean isObsolete()
	{
		return isObsolete;
	}

	public native void loadDependencies();

	public native void loadScreenshotUrls();

	public native void loadCoveredTerritories();

	public native void refresh();
}
