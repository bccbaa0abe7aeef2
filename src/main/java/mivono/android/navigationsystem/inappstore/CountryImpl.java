/*
 * Country record whose fields are only read from Java. The maps array is filled lazily: getMaps
 * and getMapCount call the native loadMaps while maps is still null.
 */
package mivono.android.navigationsystem.inappstore;

class CountryImpl extends GroupImpl implements Country
{
	private String iso3Code;
	private int downloadsCount = 0;
	private String mainProductBundleId = "";
	private ProductImpl[] maps;

	public String getIso3Code()
	{
		return iso3Code;
	}

	public int getDownloadsCount()
	{
		return downloadsCount;
	}

	public String getMainProductBundleId()
	{
		return mainProductBundleId;
	}
	
	public Product[] getMaps()
	{
		if (maps == null) loadMaps();
		return  maps;
	}
	
	public int getMapCount()
	{
		if (maps == null) loadMaps();
		// If loadMaps leaves maps null, the count is 0 and the next call tries to load again.
		return (maps != null) ? maps.length : 0;
	}

    public native void loadItems();

    public native void refresh();

    public native void loadMaps();
};
