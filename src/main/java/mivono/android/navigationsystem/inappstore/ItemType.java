package mivono.android.navigationsystem.inappstore;

/** Types of items */
public enum ItemType
{
	/**
	 * The order must match the integer codes used for the type field, where 0 means UNDEFINED.
	 */
	UNDEFINED ,
	/** Group with different items */
	GROUP,
	/** Country item */
	COUNTRY,
	/** Product item*/
	PRODUCT;

	/**
	 * Wraps the out-of-range index error into IllegalArgumentException carrying the bad value.
	 */
	public static ItemType fromInt(int value) throws IllegalArgumentException
	{
		try
		{
			return VALUES[value];
		} catch (IndexOutOfBoundsException e)
		{
			throw new IllegalArgumentException(String.valueOf(value));
		}
	}

	private static final ItemType VALUES[] = values();
};
