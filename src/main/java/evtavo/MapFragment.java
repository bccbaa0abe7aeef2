package evtavo;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import mivono.android.navigationsystem.MapViewHelper;

/**
 * Hosts the map surface in a platform Fragment; the hosting Activity must implement
 * MapFragmentContainer, which supplies the ValsarenControl.
 */
public final class MapFragment extends Fragment {
	private MapFragmentContainer container = null;
	private SurfaceView surfaceView = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// NOTE : here must be rendered surfaceViewer instanse
		surfaceView = new SurfaceView(getActivity());
		
		return surfaceView; 
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
            // The cast fails fast here so a wrong host is reported at attach time rather than
            // later when the map starts.
            container = (MapFragmentContainer) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement MapFragmentContainer");
        }
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so getValsarenControl returns null after detach instead of reaching a stale
		// Activity.
		container = null;
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		
		// The control may be null if the fragment is not attached; that value is passed to
		// MapViewHelper as is.
		MapViewHelper.onStart(getValsarenControl(), surfaceView);
	}
		
	@Override
	public void onStop()
	{
		super.onStop();
		
		MapViewHelper.onStop(getValsarenControl(), surfaceView);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		MapViewHelper.onResume(getValsarenControl(), surfaceView);
	}
	
	private ValsarenControl getValsarenControl()
	{
		if (container != null) {
			return container.getValsarenControl();
		}
		return null;
	}
}
