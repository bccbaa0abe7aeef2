/*
 * Process-wide holder of the current UI mode, worked out from a mode the user chose and the head
 * unit connection state. The user's choice goes into userUiModeBus and is combined with
 * HeadUnitConnectionManager's connection bus. Each distinct result is pushed into uiModeBus, which
 * getUiModeBus and getUiMode read.
 */
package com.valsaren.android.base.common;

import android.support.annotation.Nullable;

import com.valsaren.android.UIMode;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

public class UiModeManager
{
	public static final String TAG = "UiModeManager";

	private final static UIMode DEFAULT_UI_MODE = UIMode.Regular;

	private BehaviorSubject<UIMode> userUiModeBus;
	private BehaviorSubject<UIMode> uiModeBus;

	private CompositeSubscription subscriptions;

	public static UiModeManager getInstance()
	{
		return UiModeManager.Holder.INSTANCE;
	}

	private UiModeManager()
	{
		userUiModeBus = BehaviorSubject.create(DEFAULT_UI_MODE);
		uiModeBus = BehaviorSubject.create();
		subscriptions = new CompositeSubscription();

		init();
	}

	private void init()
	{
		subscriptions.clear();
		subscriptions.add(
				Observable.combineLatest(
						HeadUnitConnectionManager.getInstance().getIsConnectedBus(),
						userUiModeBus,
						(isHeadUnitConnected, userUiMode) ->
						{
							// Any explicit choice other than Regular wins. With Regular chosen,
							// the result follows the connection: connected gives InCar,
							// disconnected gives Regular.
							if (userUiMode != DEFAULT_UI_MODE)
							{
								return userUiMode;
							}
							return userUiMode != UIMode.InCar
									&& !isHeadUnitConnected
									? UIMode.Regular : UIMode.InCar;
						})
						.distinctUntilChanged()
						.doOnNext(uiModeBus::onNext)
						.subscribe()
		);
	}

	public final Observable<UIMode> getUiModeBus()
	{
		return uiModeBus;
	}

	public final UIMode getUiMode()
	{
		// Null until the connection bus has emitted at least once, because combineLatest waits for
		// both sources.
		return uiModeBus.getValue();
	}

	public final void setUiMode(@Nullable UIMode uiMode)
	{
		userUiModeBus.onNext(uiMode);
	}

	private static final class Holder
	{
		/**
		 * The instance, along with its subscription to the connection bus, is created on the first
		 * getInstance call.
		 */
		private static final UiModeManager INSTANCE = new UiModeManager();
	}
}
