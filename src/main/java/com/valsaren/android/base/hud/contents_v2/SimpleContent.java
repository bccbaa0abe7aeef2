/*
 * Minimal content that only carries the tag given to its constructor.
 */
package com.valsaren.android.base.hud.contents_v2;

public class SimpleContent implements ContentManager.Content
{
	private final String tag;

	public SimpleContent(String tag)
	{
		this.tag = tag;
	}

	@Override
	public String getTag()
	{
		return tag;
	}
}
