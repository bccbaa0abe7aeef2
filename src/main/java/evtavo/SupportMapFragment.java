/*
 * Hosts a map SurfaceView in a support-library Fragment and forwards onStart, onResume and onStop
 * to MapViewHelper with that view and the ValsarenControl. The hosting Activity must implement
 * MapFragmentContainer; onAttach stores it, and each callback asks it for the control anew, so the
 * control is null after detach.
 */
package evtavo;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import mivono.android.navigationsystem.MapViewHelper;

public final class SupportMapFragment extends Fragment {
	private MapFragmentContainer container = null;
	private SurfaceView surfaceView = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// NOTE: here must be rendered surfaceViewer instanse
		surfaceView = new SurfaceView(getActivity());
		
		return surfaceView;
	}
	
	@Override
    public void onDestroyView() {
        super.onDestroyView();
    }
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
            // A failed cast is rethrown with the Activity's name, so attaching to an Activity
            // without MapFragmentContainer fails at once.
            container = (MapFragmentContainer) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement MapFragmentContainer");
        }
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so getValsarenControl returns null once detached.
		container = null;
	}
	
	@Override
    public void onStart() {
        super.onStart();
        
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
