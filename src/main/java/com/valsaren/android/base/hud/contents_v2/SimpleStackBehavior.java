/*
 * Tracks active contents in a queue, in activation order and without repeats. addContent and
 * removeContent leave the queue unchanged and only report the request back to the listener.
 * Contents enter and leave the queue through activateContent and deactivateContent, which
 * ContentManager calls from its notify methods.
 */
package com.valsaren.android.base.hud.contents_v2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SimpleStackBehavior implements ContentManager.StackBehavior
{
	Queue<ContentManager.Content> contents = new ConcurrentLinkedQueue<>();

	@Override
	public void addContent(ContentManager.Content content, ContentManager.ReshowData reshowData, ContentManager.ShortStateListener stateListener)
	{
		stateListener.onShowContent(content, reshowData);
	}

	@Override
	public void removeContent(ContentManager.Content content, ContentManager.ReshowData reshowData, ContentManager.ShortStateListener stateListener)
	{
		stateListener.onHideContent(content);
	}

	@Override
	public void removeAllContents()
	{
		contents.clear();
	}

	@Override
	public void activateContent(ContentManager.Content content)
	{
		// contains compares with equals, so activating the same instance twice stores it once.
		if(!contents.contains(content))
			contents.add(content);
	}

	@Override
	public void deactivateContent(ContentManager.Content content)
	{
		contents.remove(content);
	}

	@Override
	public Collection<ContentManager.Content> generateVisibleContentList()
	{
		// The visible and all lists are the same copy of the queue, so callers can iterate while
		// the queue changes.
		return new ArrayList<>(contents);
	}

	@Override
	public Collection<ContentManager.Content> generateAllContentList()
	{
		return new ArrayList<>(contents);
	}

	@Override
	public void loadFrom(ContentManager.StackBehavior stackBehavior)
	{
		contents.clear();
		contents.addAll(stackBehavior.generateAllContentList());
	}
}
