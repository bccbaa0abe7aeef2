/*
 * Connects activity lifecycle steps to a NavigationSystem's surface. onStart and onResume attach
 * the given view. onStop detaches only while that same view is still attached, so stopping an
 * older screen leaves a newer view in place. Any control that is not a NavigationSystem, null
 * included, is ignored.
 */
package mivono.android.navigationsystem;

import android.view.SurfaceView;

import evtavo.ValsarenControl;

public final class MapViewHelper
{
    public static void onStart(ValsarenControl valsarenControl, SurfaceView surfaceView)
    {
        NavigationSystem navigationSystem = getNavigationSystem(valsarenControl);
        if ( navigationSystem != null )
            navigationSystem.setSurfaceView(surfaceView);
    }

    public static void onResume(ValsarenControl valsarenControl, SurfaceView surfaceView)
    {
        NavigationSystem navigationSystem = getNavigationSystem(valsarenControl);
        if ( navigationSystem != null )
            navigationSystem.setSurfaceView(surfaceView);
    }

    public static void onStop(ValsarenControl valsarenControl, SurfaceView surfaceView)
    {
        NavigationSystem navigationSystem = getNavigationSystem(valsarenControl);
        if ( navigationSystem != null && navigationSystem.getSurfaceView() == surfaceView )
            navigationSystem.setSurfaceView(null);
    }

    private static NavigationSystem getNavigationSystem(ValsarenControl valsarenControl)
    {
        if ( valsarenControl == null || !(valsarenControl instanceof NavigationSystem))
            return null;

        return (NavigationSystem) valsarenControl;
    }
}
