/*
 * Abstract base record for store items, exposing plain fields, converting the stored type int to
 * ItemType on each read and resolving the badge through a native lookup by badge id.
 */
package mivono.android.navigationsystem.inappstore;

abstract class ItemImpl implements Item
{
	private String id;
	private int type;
	private String name;
	private String teaser;
	private float rating = 0.0f;
	/**
	 * -1 means no badge: getBadge returns null for any negative id without calling the native
	 * lookup.
	 */
	private int badgeId = -1;
	private String mainImageUrl;
	private String countryContentImageUrl;
	private String productContentImageUrl;
	private String selectionImageUrl;
	private String extraInfo1 = "";
	private String extraInfo2 = "";

	public String getId()
	{
		return id;
	}

	public ItemType getType()
	{
		// ItemType.fromInt throws IllegalArgumentException when type falls outside 0 to 3.
		return ItemType.fromInt(type);
	}

	public String getName()
	{
		return name;
	}

	public String getTeaser()
	{
		return teaser;
	}

	public float getRating()
	{
		return rating;
	}

	public ItemBadge getBadge()
	{
		if (badgeId >= 0)
			return getBadge(badgeId);
		else
			return null;
	}
	private native ItemBadge getBadge(int id);

	public String getMainImageUrl()
	{
		return mainImageUrl;
	}

	public String getCountryContentImageUrl()
	{
		return countryContentImageUrl;
	}

	public String getProductContentImageUrl()
	{
		return productContentImageUrl;
	}

	public String getSelectionImageUrl()
	{
		return selectionImageUrl;
	}

	public String getExtraInfo1()
	{
		return extraInfo1;
	}

	public String getExtraInfo2()
	{
		return extraInfo2;
	}
};
