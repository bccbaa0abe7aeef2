/*
 * Abstract base for fullscreen HUD fragments: it shares the container fragment's HUD data, shows a
 * blurred buying panel for features that are not yet bought, and checks ownership through the
 * in-app store manager. onCreate takes the data from the container fragment, and onCreateView
 * registers this fragment as a store listener only while the product list is not ready.
 * onDestroyView unregisters it. Subclasses bind data through setData. animate starts a demo that
 * works on a clone of the data, so the live HUD data is left alone, and counts a fake distance
 * down to zero over four seconds.
 */
package com.valsaren.android.regular.fullscreen;

import android.animation.ValueAnimator;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.R;
import com.valsaren.android.base.common.LifecycleUtils;
import com.valsaren.android.base.hud.controllers.HudDataConverter;
import com.valsaren.android.base.inappstore.InAppStoreActivity;
import com.valsaren.android.base.inappstore.controllers.InAppStorePageType;
import com.valsaren.android.regular.fullscreen.dialogs.BlurDrawable;
import com.valsaren.android.regular.fullscreen.dialogs.BuyingPanel;
import com.valsaren.components.units.UnitsFormatter;
import com.valsaren.components.units.UnitsFormatterProvider;
import com.valsaren.components.units.ValueWithUnits;

import mivono.android.navigationsystem.inappstore.InAppStoreEventListener;
import mivono.android.navigationsystem.inappstore.InAppStoreManager;
import mivono.android.navigationsystem.inappstore.InstallationError;
import mivono.android.navigationsystem.inappstore.InstallationProgress;
import mivono.android.navigationsystem.inappstore.InstallationStatus;
import mivono.android.navigationsystem.inappstore.Product;
import mivono.android.navigationsystem.inappstore.ProductType;
import mivono.android.navigationsystem.inappstore.PurchaseError;

/**
 * This abstract class is used to support shared data in dialogs and hud views fragments. By given FullscreenHudData you
 * must provide view with appropriate data.
 * <p>
 * Progress value is normalized to 1f - so you don't have to transform values.
 */


public abstract class FullscreenHudBaseFragment extends Fragment implements BuyingPanel.BuyingPanelListener, InAppStoreEventListener
{
	protected View blurPanel;
	protected View buyingDialog;
	protected View buyingPanel;
	protected FullscreenHudData mHudData;
	/**
	 * Shown as the current speed during the first half of the demo animation; stays 0 unless a
	 * subclass assigns it.
	 */
	protected int maxSpeedForSpeedometer = 0;
	/**
	 * Static, so one animator is shared by every instance, and animate() in any fragment cancels
	 * whichever demo is running.
	 */
	protected static SpeedometerAnimator speedometerAnimator;
	protected FullscreenHudData animatedHudData;
	protected InAppStoreManager appStoreManager;

	public abstract int getLayoutId();

	public abstract String getPayTag();

	public abstract void changeComponentsVisibility(int value);

	public abstract void setData( FullscreenHudData data );

	public abstract void setDefault();

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		// When the activity is restarting, retain setup and the data lookup are skipped, so
		// mHudData keeps whatever it already held.
		if( isRestarting() ) return;

		setRetainInstance( true );

		FragmentManager fragmentManager = getFragmentManager();
		// Requires a FullscreenHudContainerFragment to be registered under this id when onCreate
		// runs, because its getHudData() is called with no null check.
		FullscreenHudContainerFragment hudFragmentBasic = ( ( FullscreenHudContainerFragment )
				fragmentManager.findFragmentById( R.id.fullscreen_hud_basic_fragment ) );
		mHudData = hudFragmentBasic.getHudData();
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState )
	{
		appStoreManager = getAppStoreManager();
		// Registers only while the product list is missing or still being prepared; once it is
		// ready, purchase state is read directly.
		if( !appStoreManager.isProductListPrepared() || appStoreManager.isProductListPreparationInProgress() )
		{
			appStoreManager.addInAppStoreEventListener( this );
		}
		return super.onCreateView( inflater, container, savedInstanceState );
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Removal is attempted even if the listener was never added, guarded only against
		// onCreateView not having run.
		if( appStoreManager != null )
		{
			appStoreManager.removeInAppStoreEventListener( this );
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		ValsarenApplication.getRefWatcher( getActivity() ).watch( this );
	}

	public void setBlur( final BlurDrawable blurDrawable )
	{
		// Does nothing unless the subclass has assigned both panel views and the fragment is
		// attached.
		if( buyingDialog != null && buyingPanel != null && getActivity() != null )
		{
			// The view changes are posted to the UI thread, but changeComponentsVisibility below
			// runs on the calling thread straight away.
			getActivity().runOnUiThread( new Runnable()
			{
				@Override
				public void run()
				{
					// setBackground only exists from API 16, so older devices fall back to the
					// deprecated setter.
					if( Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN )
					{
						@SuppressWarnings( "deprecation" )
						Drawable imageView = blurDrawable;
						//noinspection deprecation
						blurPanel.setBackgroundDrawable( imageView );
					}
					else if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN )
					{
						blurPanel.setBackground( blurDrawable );
					}
					buyingPanel.setVisibility( View.VISIBLE );
				}
			} );

			changeComponentsVisibility( View.GONE );
		}
	}

	public void clearBlur()
	{
		if( buyingPanel != null )
		{
			buyingPanel.setVisibility( View.GONE );
		}
	}

	/**
	 * Linear search of the FEATURE_UNLOCK products by id; returns null for a missing or empty list
	 * or when nothing matches.
	 */
	public Product getProductByTag( String tag )
	{
		Product[] products = getAppStoreManager().getProducts( ProductType.FEATURE_UNLOCK );
		if( products != null && products.length > 0 )
		{
			for( Product product : products )
			{
				if( product.getId().equals( tag ) )
				{
					return product;
				}
			}
		}
		return null;
	}

	public boolean isBought()
	{
		String payTag = getPayTag();
		// A null or empty pay tag counts as not bought; otherwise the product must exist and be
		// installed, which scans the product list twice.
		if( ( payTag != null && !payTag.isEmpty() ) && getProductByTag( payTag ) != null && getProductByTag( payTag ).isInstalled() )
		{
			return true;
		}
		return false;
	}

	protected void openProductPage( String itemId )
	{

		// Opens the store on the product page for itemId, passed through the page_type and item_id
		// extras.
		final Intent intent = new Intent( getActivity(), InAppStoreActivity.class );
		intent.putExtra( "page_type", InAppStorePageType.PRODUCT );
		intent.putExtra( "item_id", itemId );
		getActivity().startActivity( intent );
	}

	@Override
	public void onBuyButtonClicked()
	{
		openProductPage( getPayTag() );
	}

	public void animate()
	{
		if( speedometerAnimator != null )
		{
			speedometerAnimator.cancelAnimate();
		}

		// The creating fragment's hash code is kept so callers can tell which fragment owns the
		// shared animator.
		speedometerAnimator = new SpeedometerAnimator( this.hashCode() );
		speedometerAnimator.startAnimate();
	}

	public void rotate()
	{
		if( speedometerAnimator != null )
		{
			speedometerAnimator.setRotation();
		}
	}

	protected boolean isRestarting()
	{
		return LifecycleUtils.isRestarting( getActivity() );
	}

	@Override
	public void onProductListPrepared()
	{
		Log.d( "FullscreenStore", "Preparation finished" );
	}

	@Override
	public void onProductListPreparationFailed( String s )
	{
		Log.d( "FullscreenStore", "Preparation failed s = " + s );

	}

	@Override
	public void onInstallationFinished()
	{

	}

	@Override
	public void onInstallationErrorOccurred( String s, InstallationError installationError )
	{

	}

	@Override
	public void onInstallationProgressChanged( String s, InstallationProgress installationProgress )
	{
		Log.d( "FullscreenStore", "Progress changed" );
	}

	@Override
	public void onInstallationStatusChanged( String s, InstallationStatus installationStatus )
	{
		Log.d( "FullscreenStore", "Status changed" );
	}

	@Override
	public void onProductPurchased( String s )
	{

	}

	@Override
	public void onProductPurchaseFailed( String s, PurchaseError purchaseError )
	{

	}

	@Override
	public void onPurchasesRestored()
	{
		Log.d( "FullscreenStore", "Purchases restored" );
	}

	@Override
	public void onPurchasesRestoreFailed( String s )
	{
		Log.d( "FullscreenStore", "Purchases failed s = " + s );
	}


	/**
	 * Drives the demo animation: distance runs from the unit-converted 180 down to 0, and each
	 * frame rewrites the cloned HUD data that setData bound.
	 */
	class SpeedometerAnimator
	{
		private final int ANIMATE_DISTANCE = 180;
		private final int SPEED_CAMERA = 60;
		private final int SAFETY_CAMERA = 300;
		private ValueWithUnits maxDistance = new ValueWithUnits();
		private ValueWithUnits safetyCamera = new ValueWithUnits();
		private final int DURATION_ANIMATION = 4 * 1000;
		private int fragmentHashCode;
		private int distance;
		private ValueAnimator distanceAnimator, speedAnimator;
		private String safetyCameraWithUnits;

		public int getFragmentHashCode()
		{
			return fragmentHashCode;
		}

		public void startAnimate()
		{

			final UnitsFormatter unitsFormatterInstance = UnitsFormatterProvider.getUnitsFormatterInstance();
			// Unit conversion happens before the attachment check, so it runs even when the method
			// then returns early.
			unitsFormatterInstance.formatDistance( ANIMATE_DISTANCE, maxDistance );
			unitsFormatterInstance.formatSpeed( SAFETY_CAMERA, safetyCamera );

			if( getActivity() == null ) return;

			safetyCameraWithUnits = HudDataConverter.toStringDistance( Integer.valueOf( safetyCamera.getValue() ), getActivity() );
			// Cloning keeps mHudData untouched, and the update listener mutates this bound copy in
			// place each frame.
			animatedHudData = mHudData.clone();
			setData( animatedHudData );
			// Resolves to the inner private animate(), not the fragment's, so this does not
			// recreate the animator.
			animate();

		}

		public SpeedometerAnimator( int fragmentHashCode )
		{
			this.fragmentHashCode = fragmentHashCode;
		}

		private void animate()
		{
			distance = Integer.valueOf( maxDistance.getValue() );
			// Counts down from the converted maximum to 0 over 4000 ms.
			distanceAnimator = ValueAnimator.ofInt( distance, 0 );
			distanceAnimator.setDuration( DURATION_ANIMATION );
			distanceAnimator.addUpdateListener( new ValueAnimator.AnimatorUpdateListener()
			{
				@Override
				public void onAnimationUpdate( ValueAnimator animation )
				{
					generateHudDataDistance( ( Integer ) animation.getAnimatedValue() );
				}
			} );
			distanceAnimator.start();
		}

		public void cancelAnimate()
		{
			if( speedAnimator != null )
			{
				speedAnimator.cancel();
			}
			if( distanceAnimator != null )
			{
				distanceAnimator.cancel();
			}

		}

		private void generateHudDataDistance( int value )
		{
			if( getActivity() == null ) return;

			// Speed shows maxSpeedForSpeedometer while value is above half the maximum, then 0;
			// with a maximum of 180, value 91 shows the max speed and 90 shows 0.
			animatedHudData.setFormattedSpeed( value <= Integer.valueOf( maxDistance.getValue() ) / 2 ? String.valueOf( 0 ) : String.valueOf( maxSpeedForSpeedometer ) );

			String formattedDistance = HudDataConverter.toStringDistance( ( float ) value, getActivity() );
			animatedHudData.setDistanceToDestination( formattedDistance );
			animatedHudData.setDistanceToDestinationWithoutUnits( String.valueOf( value ) );

			// The factors of 10 cancel, so progress is 1 - value/max; for example 45 of 180 gives
			// 0.75, and progress reaches 1 at value 0.
			float progress = 1 - ( float ) ( value * 10 ) / ( Integer.valueOf( maxDistance.getValue() ) * 10 );
			animatedHudData.setProgressLevel( progress );

			// With a maximum of 180, integer division gives 90 and 60, so the limit shows for
			// values from 90 up and from 60 down, and is hidden for 61 to 89.
			animatedHudData.setShowSpeedlimit( value >= Integer.valueOf( maxDistance.getValue() ) / 2 || value <= Integer.valueOf( maxDistance.getValue() ) / 3 );
			animatedHudData.setSafetyCameraLimitInKm( SPEED_CAMERA );
			// The camera alert appears at the same halfway point where the speed drops to 0.
			animatedHudData.setShowCameraAlert( value <= Integer.valueOf( maxDistance.getValue() ) / 2 );
			animatedHudData.setDistanceToSafetyCamera( safetyCameraWithUnits );
			// This later call overwrites the 60 set above, so each frame ends with the limit at
			// 90.
			animatedHudData.setSafetyCameraLimitInKm( 90 );
			animatedHudData.setShowETA( true );
			animatedHudData.setSomethingChanged( true );
			animatedHudData.setHasRoute( true );
			animatedHudData.setShowBuyingPanel( View.GONE );
			// Rotation is copied from the live data every frame, so device rotation carries over
			// during the demo.
			animatedHudData.setRotation( mHudData.getRotation() );
		}

		public void setRotation()
		{
			// Lets rotate() sync rotation between frames; animatedHudData is only set once
			// startAnimate has passed its attachment check.
			animatedHudData.setRotation( mHudData.getRotation() );

		}
	}


	/**
	 * Lazily fetched from the host activity, which must be a FullScreenHudActivity for the cast to
	 * succeed.
	 */
	public InAppStoreManager getAppStoreManager()
	{
		if( appStoreManager == null )
		{
			appStoreManager = ( ( FullScreenHudActivity ) getActivity() ).getAppStoreManager();
		}
		return appStoreManager;
	}
}
