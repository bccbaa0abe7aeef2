package evtavo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import mivono.android.navigationsystem.MapViewHelper;

/**
 * Map view for layouts; the owner must call setValsarenControl and forward the Activity's onStart,
 * onResume and onStop, since nothing here hooks the lifecycle itself.
 */
public final class MapView extends FrameLayout {

	private final SurfaceView surfaceView;
	private ValsarenControl valsarenControl;
	
	/**
	 * Override of FrameLayout constructor with one param
	 * Just create MapView class instance.
	 * 
	 * @param context the application context.
	 */
	public MapView(Context context) {
		this(context, null);
	}
	
	/**
	 * Override of FrameLayout constructor with two params
	 * Just create MapView classes instance and initialise the super class with attrs.
	 * 
	 * @param  context The context the view is running in, through which it can access the current theme, resources, etc.
	 * @param  attrs The attributes of the XML tag that is inflating the view. 
	 * @see FrameLayout
	 */
    public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		surfaceView = new SurfaceView(context);
		// The SurfaceView is created once and added as the only child; getSurfaceView always
		// returns this same instance.
		addView(surfaceView);
    }
	
    /**
     * Set ValsarenControl instance to MapView
     * @param valsarenControl - instance of ValsarenControl class
     */
    public void setValsarenControl(ValsarenControl valsarenControl)
    {
    	// Takes effect from the next onStart, onResume or onStop; until set, those calls pass
    	// null.
    	this.valsarenControl = valsarenControl;
    }
    
    public void onCreate() {
    	
    }
    
	/**
	 * Perform start MAP functionality 
	 */
	public void onStart() {
		// Passes valsarenControl as currently set, which is null if setValsarenControl was never
		// called.
		MapViewHelper.onStart(valsarenControl, surfaceView);
	}
	
	/**
	 * Perform stop MAP functionality 
	 */
	public void onStop() {
		MapViewHelper.onStop(valsarenControl, surfaceView);
	}
	
	/**
	 * Perform onResume MAP functionality 
	 */
	public void onResume() {
		MapViewHelper.onResume(valsarenControl, surfaceView);
	}

	public void onPause()
	{
		
	}
	
	public void onDestroy()
	{
		
	}	
	
	/**
	 * Return reference on internal SurfaceView
	 * @return surface view associated with map
	 */
	public SurfaceView getSurfaceView() {
		return surfaceView;
	}
}
