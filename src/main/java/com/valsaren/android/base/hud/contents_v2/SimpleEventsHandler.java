/*
 * Keeps two groups of listeners: at most one per tag, plus any number that receive every content.
 * Each of the four state callbacks is passed to both groups. Common listeners are called first, in
 * registration order, then the listener registered under the content's tag, if any. Both stores
 * are concurrent collections, so listeners can be added or removed during a dispatch without a
 * ConcurrentModificationException.
 */
package com.valsaren.android.base.hud.contents_v2;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SimpleEventsHandler implements ContentManager.EventsHandler
{
	/**
	 * A second addListener with the same tag replaces the first. ConcurrentHashMap rejects null
	 * keys and values, so tag and listener must be non-null. A content whose tag is null makes
	 * each dispatch method throw at containsKey, after the common listeners have already run.
	 */
	Map<String, ContentManager.StateListener> targetListeners = new ConcurrentHashMap<>();
	/**
	 * Listeners that are notified for every content, whatever its tag.
	 */
	Collection<ContentManager.StateListener> commonListeners = new ConcurrentLinkedQueue<>();

	@Override
	public void addListener(String tag, ContentManager.StateListener stateListener)
	{
		targetListeners.put(tag, stateListener);
	}

	@Override
	public void addListener(ContentManager.StateListener listener)
	{
		commonListeners.add(listener);
	}

	@Override
	public void removeListener(ContentManager.StateListener listener)
	{
		commonListeners.remove(listener);
		// Removes a single mapping whose value is this listener; if the same listener was
		// registered under two tags, the other mapping stays.
		targetListeners.values().remove(listener);
	}

	@Override
	public void removeAllListeners()
	{
		targetListeners.clear();
		commonListeners.clear();
	}

	@Override
	public Set<Entry> getListeners()
	{
		// Entry does not override equals, so the set holds one entry per registration, and
		// iteration order is unspecified. Common listeners appear with a null tag.
		Set<Entry> entries = new HashSet<>();

		for (Map.Entry<String, ContentManager.StateListener> targetListener : targetListeners.entrySet())
		{
			entries.add(new Entry(targetListener.getKey(), targetListener.getValue()));
		}

		for (ContentManager.StateListener commonListener : commonListeners)
		{
			entries.add(new Entry(null, commonListener));
		}

		return entries;
	}

	@Override
	public void loadFrom(ContentManager.EventsHandler eventsHandler)
	{
		// Does not read the given handler; it only clears this handler's own listeners, so after a
		// swap the new handler starts with none.
		removeAllListeners();
	}

	@Override
	public void onContentShowed(ContentManager.Content content, ContentManager.ReshowData reshowData)
	{
		if(content == null)
			return;

		for (ContentManager.StateListener commonListener : commonListeners)
		{
			commonListener.onContentShowed(content, reshowData);
		}

		String tag = content.getTag();

		if(targetListeners.containsKey(tag))
		{
			ContentManager.StateListener targetListener = targetListeners.get(tag);
			targetListener.onContentShowed(content, reshowData);
		}
	}

	@Override
	public void onContentHidden(ContentManager.Content content)
	{
		if(content == null)
			return;

		for (ContentManager.StateListener commonListener : commonListeners)
		{
			commonListener.onContentHidden(content);
		}

		String tag = content.getTag();

		if(targetListeners.containsKey(tag))
		{
			ContentManager.StateListener targetListener = targetListeners.get(tag);
			targetListener.onContentHidden(content);
		}
	}

	@Override
	public void onShowContent(ContentManager.Content content, ContentManager.ReshowData reshowData)
	{
		if(content == null)
			return;

		for (ContentManager.StateListener commonListener : commonListeners)
		{
			commonListener.onShowContent(content, reshowData);
		}

		String tag = content.getTag();

		if(targetListeners.containsKey(tag))
		{
			ContentManager.StateListener targetListener = targetListeners.get(tag);
			targetListener.onShowContent(content, reshowData);
		}
	}

	@Override
	public void onHideContent(ContentManager.Content content)
	{
		if(content == null)
			return;

		for (ContentManager.StateListener commonListener : commonListeners)
		{
			commonListener.onHideContent(content);
		}

		String tag = content.getTag();

		if(targetListeners.containsKey(tag))
		{
			ContentManager.StateListener targetListener = targetListeners.get(tag);
			targetListener.onHideContent(content);
		}
	}
}
