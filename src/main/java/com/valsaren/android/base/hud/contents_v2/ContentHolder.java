/*
 * Lets an object expose the content instance it currently carries.
 */
package com.valsaren.android.base.hud.contents_v2;

public interface ContentHolder
{
	ContentManager.Content getContent();
}
