/*
 * Badge display data whose colors arrive as strings through the private setters and are stored as
 * packed ARGB ints produced by Color.parseColor.
 */
package mivono.android.navigationsystem.inappstore;

import android.graphics.Color;

/** Item badge */
public class ItemBadge
{
	private String iconName;
	private String text;
	private int textColor;
	private int backgroundColor;

	public String getIconName()
	{
		return iconName;
	}

	public String getText()
	{
		return text;
	}

	public int getTextColor()
	{
		return textColor;
	}
	/**
	 * An unparseable color string throws IllegalArgumentException and leaves the previous value in
	 * place.
	 */
	private void setTextColor(String color)
	{
		textColor = Color.parseColor(color);
	}

	public int getBackgroundColor()
	{
		return backgroundColor;
	}
	private void setBackgroundColor(String color)
	{
		backgroundColor = Color.parseColor(color);
	}
}
