/*
 * Owns four ad views, three banners and one medium rectangle, and schedules their loading. initAds
 * creates the views only while the set is empty, then posts a delayed load. The pause, detach and
 * remove methods cancel that pending load before acting on every view in the set. removeAds
 * destroys the views and empties the set, so the next initAds creates new ones.
 */
package com.valsaren.android.base.common.ads;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.HashSet;
import java.util.Set;

import evtavo.ValsarenPrivateApi;

public class AdvertHolder
{
	private NativeExpressAdView hudAd, searchAd, slideUpSmallAd, slideUpHugeAd;
	private AdvertManager advertManager;
	private Handler loadHandler;
	private Runnable loadRunnable;
	private Set<NativeExpressAdView> ads;

	public AdvertHolder()
	{
		// The Handler binds to the looper of the thread that builds this holder, so the delayed
		// load runs on that thread.
		loadHandler = new Handler();
		loadRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				// Only views whose tag is not the success marker are loaded, so a repeated initAds
				// does not reload ads that already loaded.
				for (NativeExpressAdView ad : ads)
				{
					if (!AdvertManager.IsLoaded(ad))
					{
						advertManager.loadAd(ad.getContext(), ad);
					}
				}
			}
		};
		ads = new HashSet<NativeExpressAdView>();
		advertManager = AdvertManager.getInstance();
	}

	public void initAds(Context context, ValsarenPrivateApi naviApi)
	{
		// The set is empty on first use and after removeAds, so views are built only then;
		// otherwise the existing ones are reused.
		if (ads.size() <= 0)
		{
			hudAd = createAd(context, AdSize.BANNER,
					AdvertManager.getKey(naviApi, ValsarenPrivateApi.AdBannerType.Small));
			ads.add(hudAd);

			searchAd = createAd(context, AdSize.BANNER,
					AdvertManager.getKey(naviApi, ValsarenPrivateApi.AdBannerType.Small));
			ads.add(searchAd);

			slideUpSmallAd = createAd(context, AdSize.BANNER,
					AdvertManager.getKey(naviApi, ValsarenPrivateApi.AdBannerType.Small));
			ads.add(slideUpSmallAd);

			slideUpHugeAd = createAd(context, AdSize.MEDIUM_RECTANGLE,
					AdvertManager.getKey(naviApi, ValsarenPrivateApi.AdBannerType.Large));
			ads.add(slideUpHugeAd);
		}

		// Each call posts another load 2 * 1000 = 2000 ms later, so calls made close together can
		// queue more than one run.
		loadHandler.postDelayed(loadRunnable, 2 * 1000);
	}

	private NativeExpressAdView createAd(Context context, AdSize adSize, String adKey)
	{

		return advertManager.createAdView(context, adSize, adKey);
	}

	public void removeAdsFromContainers()
	{
		loadHandler.removeCallbacksAndMessages(null);
		for (NativeExpressAdView ad : ads)
		{
			if (ad.getParent() != null)
			{
				((ViewGroup) ad.getParent()).removeView(ad);
			}
		}
	}

	public void pauseAds()
	{
		loadHandler.removeCallbacksAndMessages(null);
		for (NativeExpressAdView ad : ads)
			ad.pause();
	}

	public void resumeAds()
	{
		for (NativeExpressAdView ad : ads)
			ad.resume();
	}


	public void removeAds()
	{
		loadHandler.removeCallbacksAndMessages(null);
		for (NativeExpressAdView ad : ads)
		{
			advertManager.destroyAdView(ad);
		}
		// The getters keep returning the destroyed views until initAds creates new ones.
		ads.clear();
	}

	public NativeExpressAdView getHudAd()
	{
		return hudAd;
	}

	public NativeExpressAdView getSearchAd()
	{
		return searchAd;
	}

	public NativeExpressAdView getSlideUpSmallAd()
	{
		return slideUpSmallAd;
	}

	public NativeExpressAdView getSlideUpHugeAd()
	{
		return slideUpHugeAd;
	}

	public interface AdHolder
	{
		AdvertHolder getAdvertHolder();
	}
}
