/*
 * Group record holding new-item and update counters plus a lazily loaded child array; getItems and
 * getItemCount call native loadItems while items is null, retrying on every call.
 */
package mivono.android.navigationsystem.inappstore;

class GroupImpl extends ItemImpl implements Group
{
	private int newItemCount = 0;
	private int updateCount = 0;
	private ItemImpl[] items;

	public Item[] getItems()
	{
		if (items == null) loadItems();
		return  items;
	}
	
	public int getItemCount()
	{
		if (items == null) loadItems();
		return (items != null) ? items.length : 0;
	}
	
	public int getNewItemCount()
	{
		return newItemCount;
	}
	
	public int getUpdateCount()
	{
		return updateCount;
	}

    public native void loadItems();

    public native void refresh();
};
