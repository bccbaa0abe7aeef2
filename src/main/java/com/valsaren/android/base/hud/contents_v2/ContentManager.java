/*
 * Routes show and hide requests for on-screen contents through two swappable parts: a stack
 * behavior that records which contents are active, and an events handler that passes callbacks on
 * to listeners. showContent and hideContent hand the content to the stack together with
 * resultListener, which forwards the stack's onShowContent or onHideContent to the events handler.
 * Once the view has actually appeared or gone, the caller reports it with notifyContentShowed or
 * notifyContentHidden. Those calls update the stack's active set before firing the past-tense
 * callbacks. The reshow methods replay the stack's contents through these same paths.
 */
package com.valsaren.android.base.hud.contents_v2;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

@SuppressWarnings({"unused", "FieldCanBeLocal"})

public class ContentManager
{
	public interface Content
	{
		String getTag();
	}

	// Fired when a show or hide is requested through the stack, before the past-tense
	// StateListener callbacks that follow notifyContentShowed and notifyContentHidden.
	public interface ShortStateListener
	{
		void onShowContent(Content content, ReshowData data);
		void onHideContent(Content content);
	}

	public interface StateListener extends ShortStateListener
	{
		void onContentShowed(Content content, ReshowData data);
		void onContentHidden(Content content);
	}

	// Empty bodies for all four callbacks, so a subclass overrides only the ones it needs.
	public static abstract class StateListenerAdapter implements StateListener
	{
		@Override
		public void onContentShowed(Content content, ReshowData data)
		{
		}

		@Override
		public void onContentHidden(Content content)
		{
		}

		@Override
		public void onShowContent(Content content, ReshowData data)
		{
		}

		@Override
		public void onHideContent(Content content)
		{
		}
	}

	public interface EventsHandler extends StateListener
	{
		/**
		 * Snapshot of one registration; SimpleEventsHandler uses a null tag for a listener that
		 * receives the events of every content.
		 */
		class Entry
		{
			String tag;
			StateListener listener;

			public Entry() { }

			public Entry(String tag, StateListener listener)
			{
				this.tag = tag;
				this.listener = listener;
			}
		}

		void addListener(String tag, StateListener stateListener);
		void addListener(StateListener listener);
		void removeListener(StateListener listener);
		void removeAllListeners();
		Set<Entry> getListeners();
		void loadFrom(EventsHandler eventsHandler);
	}

	public interface StackBehavior
	{
		void addContent(Content content, ReshowData data, ShortStateListener stateListener);
		void removeContent(Content content, ReshowData data, ShortStateListener stateListener);
		void removeAllContents();
		void activateContent(Content content);
		void deactivateContent(Content content);
		Collection<Content> generateVisibleContentList();
		Collection<Content> generateAllContentList();
		void loadFrom(StackBehavior stackBehavior);
	}

	// Null on ordinary show calls and set only by the reshow methods: mode is SOFT_RESHOW_MODE or
	// HARD_RESHOW_MODE, and isLastContent is true only for the final content of that pass.
	public class ReshowData
	{
		private int mode;
		private boolean isLastContent;

		public boolean isLastContent()
		{
			return isLastContent;
		}

		public int getMode()
		{
			return mode;
		}
	}

	public static final int SOFT_RESHOW_MODE = 0;
	public static final int HARD_RESHOW_MODE = 1;

	private ContentManager()
	{
	}

	private EventsHandler events;
	// Replaces the events handler. If a handler is already set and the argument is null, the old
	// handler's listeners are removed. If both are set, the new handler's loadFrom receives the
	// old one so it can take over its state.
	public void swapEventsHandler(EventsHandler eventsHandler)
	{
		if(events != null)
		{
			if (eventsHandler == null)
			{
				events.removeAllListeners();
				events = null;
			} else
			{
				eventsHandler.loadFrom(events);
			}
		}

		events = eventsHandler;
	}
	public EventsHandler getEventsHandler()
	{
		return events;
	}

	private StackBehavior stack;
	// Same swap rules as swapEventsHandler: a null argument empties the old stack, otherwise the
	// new stack's loadFrom receives the old one.
	public void swapStackBehavior(StackBehavior stackBehavior)
	{
		if(stack != null)
		{
			if (stackBehavior == null)
			{
				stack.removeAllContents();
				stack = null;
			} else
			{
				stackBehavior.loadFrom(stack);
			}
		}

		stack = stackBehavior;
	}
	public StackBehavior getStackBehavior()
	{
		return stack;
	}

	public void showContent(Content content)
	{
		showContent(content, null);
	}
	// A null content or a missing stack makes this a no-op; otherwise the stack reports the show
	// back through resultListener.
	private void showContent(Content content, ReshowData reshowData)
	{
		if(content == null)
			return;

		if(stack == null)
			return;

		stack.addContent(content, reshowData, resultListener);
	}

	public void hideContent(Content content)
	{
		hideContent(content, null);
	}
	private void hideContent(Content content, ReshowData reshowData)
	{
		if(content == null)
			return;

		if(stack == null)
			return;

		stack.removeContent(content, reshowData, resultListener);
	}

	// Called once the content has really disappeared. The stack drops it from its active set
	// before listeners run, so a listener that queries the stack sees the updated state.
	public void notifyContentHidden(Content content)
	{
		if(content == null)
			return;

		if(stack != null)
			stack.deactivateContent(content);

		if (events != null)
			events.onContentHidden(content);
	}

	public void notifyContentShowed(Content content)
	{
		notifyContentShowed(content, null);
	}
	// The stack activates the content before listeners run, so they already find it in the visible
	// list.
	private void notifyContentShowed(Content content, ReshowData reshowData)
	{
		if(content == null)
			return;

		if(stack != null)
			stack.activateContent(content);

		if (events != null)
			events.onContentShowed(content, reshowData);
	}

	// Snapshots every content, empties the stack, then asks the stack to show each one again in
	// HARD_RESHOW_MODE. One ReshowData object is reused and changed on each step, so listeners
	// must read it during the callback. For contents A, B, C, isLastContent is false, false, true;
	// an empty stack produces no callbacks.
	public void hardReshowContent()
	{
		if(stack == null)
			return;

		ReshowData reshowData = new ReshowData();
		reshowData.mode = ContentManager.HARD_RESHOW_MODE;

		// The snapshot has to come before removeAllContents, or there would be nothing left to
		// replay.
		Collection<Content> contents = stack.generateAllContentList();
		stack.removeAllContents();

		for (Iterator<Content> it = contents.iterator(); it.hasNext();)
		{
			Content content = it.next();
			reshowData.isLastContent = !it.hasNext();
			showContent(content, reshowData);
		}
	}

	// Leaves the stack's contents in place. Each visible content is announced again through
	// notifyContentShowed in SOFT_RESHOW_MODE, which reactivates it and fires onContentShowed.
	// SimpleStackBehavior skips contents it already holds.
	public void softReshowContent()
	{
		if(stack == null)
			return;

		ReshowData reshowData = new ReshowData();
		reshowData.mode = ContentManager.SOFT_RESHOW_MODE;

		Collection<Content> contents = stack.generateVisibleContentList();

		for (Iterator<Content> it = contents.iterator(); it.hasNext();)
		{
			Content content = it.next();
			reshowData.isLastContent = !it.hasNext();
			notifyContentShowed(content, reshowData);
		}
	}

	// Removes listeners and contents but keeps the handler and stack objects in place, unlike
	// swapping in null.
	public void clear()
	{
		if (events != null)
			events.removeAllListeners();

		if (stack != null)
			stack.removeAllContents();
	}

	// Instances come only from here because the constructor is private; each starts with a
	// SimpleEventsHandler and a SimpleStackBehavior.
	public static ContentManager create()
	{
		ContentManager contentManager = new ContentManager();
		contentManager.events = new SimpleEventsHandler();
		contentManager.stack = new SimpleStackBehavior();
		return contentManager;
	}

	// Given to the stack on every add and remove. It skips null contents and forwards the request
	// callbacks to whichever events handler is set at the time of the call.
	private final ShortStateListener resultListener = new ShortStateListener()
	{
		@Override
		public void onShowContent(Content content, ReshowData data)
		{
			if(content == null)
				return;

			if (events != null)
				events.onShowContent(content, data);
		}

		@Override
		public void onHideContent(Content content)
		{
			if(content == null)
				return;

			if (events != null)
				events.onHideContent(content);
		}
	};
}
