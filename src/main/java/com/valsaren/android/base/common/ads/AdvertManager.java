/*
 * Process-wide helper that builds, loads, attaches and destroys native express ad views and
 * decides whether ads may load. Each view's load state is kept as a tag under TAG: KEY_ERROR
 * before a load and after a failed one, KEY_SUCCESS after a successful one; IsLoaded reads this
 * tag. The decision combines a settings flag and a store flag, which refreshIfWeShouldShowAdvert
 * updates from shared preferences and installed products, and it applies only in testing mode.
 */
package com.valsaren.android.base.common.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.valsaren.android.DeveloperSettings;
import com.valsaren.android.R;
import com.valsaren.android.base.common.utils.PreferencesUtils;
import com.valsaren.android.base.preferences.manager.SettingsKeys;

import mivono.android.navigationsystem.inappstore.InAppStoreManager;
import mivono.android.navigationsystem.inappstore.Product;

import evtavo.ValsarenPrivateApi;

public class AdvertManager
{
	/**
	 * Product id whose installation turns off the store flag in refreshIfWeShouldShowAdvert.
	 */
	public static final String ADVERT_ID = "test.rentanex.remove.iad";
	public static final String KEY_ERROR = "ERROR";
	public static final String KEY_SUCCESS = "OK";
	public static final int TAG = R.id.advert_tag;
	private static AdvertManager advertManagerInstance;
	/**
	 * Both flags start true, so shouldShowAdvert is true in testing mode until
	 * refreshIfWeShouldShowAdvert runs.
	 */
	private boolean settingsShowAdvert = true;
	private boolean storeShowAdvert = true;

	private AdvertManager()
	{

	}

	public NativeExpressAdView createAdView(Context context, AdSize adSize, String adKey)
	{
		NativeExpressAdView ad = new NativeExpressAdView(context);
		ad.setVisibility(View.GONE);
		ad.setAdSize(adSize);
		ad.setAdUnitId(adKey);
		// Uses a hardware layer while loading; both load callbacks switch back to no layer once
		// loading ends.
		ad.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		return ad;
	}

	public void loadAd(final Context context, final NativeExpressAdView ad)
	{

		// Reset first so IsLoaded reports false and the view stays hidden while a new load is
		// pending or skipped.
		ad.setVisibility(View.GONE);
		ad.setTag(TAG, KEY_ERROR);
		if (!shouldShowAdvert() || ad.isLoading())
		{
			return;
		}

		AdRequest request;
		// In testing mode the device's ANDROID_ID is passed as a test device id.
		if (DeveloperSettings.isTestingMode())
		{
			request = new AdRequest.Builder()
					.addTestDevice(Settings.Secure.getString(context.getContentResolver(),
							Settings.Secure.ANDROID_ID))
					.build();
		}
		else
		{
			request = new AdRequest.Builder().build();
		}


		ad.setAdListener(new AdListener()
		{
			@Override
			public void onAdLoaded()
			{
				super.onAdLoaded();
				ad.setVisibility(View.VISIBLE);
				ad.setTag(TAG, KEY_SUCCESS);
				// A view that finishes loading while detached is paused until addAdToContainer
				// resumes it.
				if (ad.getParent() == null)
				{
					ad.pause();
				}
				ad.setLayerType(View.LAYER_TYPE_NONE, null);
				Log.d("ads", "advert loaded id = " + ad);
			}

			@Override
			public void onAdFailedToLoad(int errorCode)
			{
				super.onAdFailedToLoad(errorCode);
				ad.setVisibility(View.GONE);
				ad.setTag(TAG, KEY_ERROR);
				ad.setLayerType(View.LAYER_TYPE_NONE, null);
				Log.d("ads", "loading failed error = " + errorCode);
				// Logs the failing size and unit id with the error code to the crash log.
				Crashlytics.log("Failed to load ad, code = " + errorCode + " size =  " + ad.getAdSize() + " key = " + ad.getAdUnitId());
			}

		});
		ad.loadAd(request);

		Log.d("ads", "start ad loading id = " + ad);
	}

	public void removeViewFromContainer(NativeExpressAdView ad)
	{
		if (ad == null)
			return;
		if (ad.getParent() != null)
		{
			((ViewGroup) ad.getParent()).removeView(ad);
		}
		ad.pause();
	}

	public void addAdToContainer(NativeExpressAdView ad, ViewGroup container)
	{
		if (container == null || ad == null)
			return;

		final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		if (ad.getParent() != null)
		{
			// Adding a view to its current parent is skipped; a view under another parent is
			// moved.
			if (ad.getParent() == container)
			{
				Log.d("ads", "can't add an add to container, it's already here");
				return;
			}
			((ViewGroup) ad.getParent()).removeView(ad);
		}
		// Resumed before attaching, which undoes the pause from removeViewFromContainer or from
		// onAdLoaded for a detached view.
		ad.resume();
		container.addView(ad, params);
	}

	public void destroyAdView(NativeExpressAdView ad)
	{
		if (ad != null)
		{
			// Children and listener are cleared before destroy, so no load callback reaches the
			// view afterwards; then it is detached.
			ad.removeAllViews();
			ad.setAdListener(null);
			ad.destroy();
			if(ad.getParent() != null){
				((ViewGroup)ad.getParent()).removeView(ad);
			}

		}
	}

	public boolean isSettingsShowAdvert()
	{
		return settingsShowAdvert;
	}

	public void setSettingsShowAdvert(boolean settingsShowAdvert)
	{
		this.settingsShowAdvert = settingsShowAdvert;
	}

	public boolean isStoreShowAdvert()
	{
		return storeShowAdvert;
	}

	public void setStoreShowAdvert(boolean storeShowAdvert)
	{
		this.storeShowAdvert = storeShowAdvert;
	}

	public boolean shouldShowAdvert()
	{
		if (DeveloperSettings.isTestingMode())
		{
			return settingsShowAdvert && storeShowAdvert;
		}
		else
		{
			// Outside testing mode ads are never shown
			return false;
		}

	}

	public static boolean IsLoaded(NativeExpressAdView ad)
	{
		// Compares by reference against the KEY_SUCCESS constant that onAdLoaded stores, so only
		// that tag value counts as loaded.
		return ad.getTag(TAG) != null && ad.getTag(TAG) == KEY_SUCCESS;
	}

	public static AdvertManager getInstance()
	{
		// Created lazily on the first call.
		if (advertManagerInstance == null)
		{
			advertManagerInstance = new AdvertManager();
		}
		return advertManagerInstance;
	}

	public static String getKey(ValsarenPrivateApi api, ValsarenPrivateApi.AdBannerType size)
	{
		String adKey = api.getAdvertisementKey(size);
		// A null or empty key from the API falls back to a fixed unit id per size: Medium and
		// Large share one, and unlisted sizes use the Small one.
		if (TextUtils.isEmpty(adKey))
		{
			switch (size)
			{
				case Small:
					adKey = "ca-app-pub-XXXXXXXXXXXXXXXX/SMALL_AD_UNIT_ID";
					break;
				case Medium:
				case Large:
					adKey = "ca-app-pub-XXXXXXXXXXXXXXXX/LARGE_AD_UNIT_ID";
					break;
				case Download:
					adKey = "ca-app-pub-XXXXXXXXXXXXXXXX/DOWNLOAD_AD_UNIT_ID";
					break;
				default:
					adKey = "ca-app-pub-XXXXXXXXXXXXXXXX/SMALL_AD_UNIT_ID";
					break;
			}
		}
		return adKey;
	}

	public static void refreshIfWeShouldShowAdvert(SharedPreferences sharedPref, InAppStoreManager storeManager)
	{
		getInstance().setSettingsShowAdvert(PreferencesUtils.getBoolean(sharedPref, SettingsKeys.ShowAdvert));

		Product[] products = storeManager.getInstalledProducts();
		// Reset to true before the scan, so uninstalling the product turns ads back on; any
		// product whose id is ADVERT_ID sets it to false.
		getInstance().setStoreShowAdvert(true);
		for (Product p : products)
		{
			if (p.getId().equals(ADVERT_ID))
			{
				getInstance().setStoreShowAdvert(false);
			}
		}
	}

}
