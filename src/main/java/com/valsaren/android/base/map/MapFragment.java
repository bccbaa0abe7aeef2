/*
 * Fragment that shows the map view with the map element layer above it and relays map control
 * events to a MapController. It is retained across configuration changes, so the controller, its
 * MapElementsManager and the MapHelper outlive the views. onCreate links them to the
 * ValsarenControl once, onCreateView relinks them to each new view, and onStop and onStart detach
 * and rebuild the element views. Between onResume and onPause the map surface is registered with
 * the MySpin server SDK; while connected, an OpenGL capture runs after each completed rendering.
 * Layout changes of the map view are compared against a stored map centre to notify a
 * ChangeMapViewReady listener.
 */
package com.valsaren.android.base.map;

import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bosch.myspin.serversdk.MySpinServerSDK;
import com.bosch.myspin.serversdk.service.client.opengl.MySpinSurfaceViewHandle;
import com.rentanex.android.navmiiviews.fragments.base.ValsarenFragment;
import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.R;
import com.valsaren.android.base.myspin.MySpinRxWrapper;

import evtavo.MapView;
import evtavo.ValsarenControl;

import rx.Subscription;

public class MapFragment extends ValsarenFragment implements
        ValsarenControl.MapControlEventListener,
        View.OnLayoutChangeListener
{
    /**
     * Static, so every instance of this fragment shares the same padding state.
     */
    static final ResizeableSides MapPadding = new ResizeableSides();
    private MapController mMapController = new MapController(this);
    private ChangeMapViewReady changeMapViewReadyListener;

    public void resizePadding(ResizeableSides.Transaction transaction) {
        MapPadding.commit(transaction);

        // The translations shift the whole fragment view by the smooth offsets for the sides that
        // changed. fixate runs only when a view exists.
        if (getView() != null) {
            if (MapPadding.isHorizontalSizeChanged()) {
                getView().setTranslationX(MapPadding.horizontalCenterSmoothOffset());
            }
            if (MapPadding.isVerticalSizeChanged()) {
                getView().setTranslationY(MapPadding.verticalCenterSmoothOffset());
            }

            MapPadding.fixate();
        }
    }

    private MapView mMapView;

    private MapElementsViewer mMapElementsViewer;
    private boolean hasRoute = false;
    private MapHelper mMapHelper = new MapHelper();

    public MapHelper getMapHelper() {
        return mMapHelper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the instance retained, onCreate and onDestroy run once across rotations while the
        // view is rebuilt. That is why the listener registration below sits here and the viewer is
        // set in onCreateView.
        this.setRetainInstance(true);

        mMapController.getMapElementsManager().setValsarenControl(getValsarenControl());

        mMapHelper.setValsarenControl(getValsarenControl());
        getValsarenControl().addMapControlEventListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // mMapView is set in onCreateView, which runs before onStart and onStop.
        mMapView.onStop();
        mMapController.getMapElementsManager().detachMapElements();
    }

    @Override
    public void onStart() {
        super.onStart();
        mMapView.onStart();
        // Rebuilds the element views cleared in onStop. Positions are then updated and providers
        // told, because the map may have moved meanwhile.
        mMapController.getMapElementsManager().attachMapElements();
        mMapController.getMapElementsManager().notifyUpdateMapLocation();
    }

    @Override
    public void onResume() {
        super.onResume();

        mMapView.onResume();

        // << Rendering of valsaren map onto myspin
        mySpinSurfaceViewHandle = MySpinServerSDK.sharedInstance()
                .registerSurfaceView(mMapView.getSurfaceView());
        // The callback ignores the emitted value and rereads the connection state itself.
        mySpinSubscription = MySpinRxWrapper.getIsConnected(MySpinServerSDK.sharedInstance())
                .subscribe(b -> onMySpinConnectedChanged());
        // Applies the current state at once instead of waiting for an emission.
        onMySpinConnectedChanged();
        // >>
    }

    private Subscription mySpinSubscription;
    private MySpinSurfaceViewHandle mySpinSurfaceViewHandle;

    // << Rendering of valsaren map onto myspin
    private void onMySpinConnectedChanged() {
        ValsarenControl valsarenControl = getValsarenControl();
        // Removing first keeps the listener registered at most once and leaves it off while
        // disconnected.
        valsarenControl.removeRenderingCompletedListener(renderingCompletedListener);

        if (MySpinServerSDK.sharedInstance().isConnected()) {
            valsarenControl.addRenderingCompletedListener(renderingCompletedListener);
        }
    }

    private final ValsarenControl.RenderingCompletedListener renderingCompletedListener =
            () -> {
                // The handle is null after onPause, so a late rendering callback does nothing.
                if (mySpinSurfaceViewHandle != null) {
                    mySpinSurfaceViewHandle.captureOpenGl();
                }
            };
    // >>

    @Override
    public void onPause() {
        super.onPause();

        mMapView.onPause();

        // << Rendering of valsaren map onto myspin
        MySpinServerSDK.sharedInstance().unregisterSurfaceView(mMapView.getSurfaceView());
        // Each step of onResume is undone here: the surface registration, the capture listener and
        // the connection subscription.
        mySpinSurfaceViewHandle = null;
        getValsarenControl().removeRenderingCompletedListener(renderingCompletedListener);
        if (mySpinSubscription != null) {
            mySpinSubscription.unsubscribe();
        }
        // >>
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();

        // Pairs with the registration in onCreate.
        getValsarenControl().removeMapControlEventListener(this);
        ValsarenApplication.getRefWatcher(getActivity()).watch(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated against container without attaching, so rootView is the
        // fragment's own layout.
        View rootView = inflater.inflate(R.layout.fragment_map, container, false);

        mMapView = (MapView) rootView.findViewById(R.id.map_view);
        // Each new map view gets the control and this layout listener, and is handed to the
        // helper. The element manager gets the new viewer, replacing any view references from the
        // previous creation.
        mMapView.setValsarenControl(getValsarenControl());
        mMapView.addOnLayoutChangeListener(this);
        mMapElementsViewer = (MapElementsViewer) rootView.findViewById(R.id.map_elements);

        mMapController.getZoomHelper().setValsarenControl(getValsarenControl());
        mMapController.getMapElementsManager().setMapElementsViewer(mMapElementsViewer);
        mMapHelper.setMapView(mMapView);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        return rootView;
    }

    public View getMapView() {
        return mMapView;
    }

    @Override
    public void onZoomingIteration(float zoomLevel) {
        // Each map event callback forwards to the controller; the stopped callbacks for zooming,
        // rotating and moving drop their final value.
        if (mMapController != null) {
            mMapController.notifyOnZoomChanged(zoomLevel);
        }
    }

    @Override
    public void onZoomingStarted() {
        if (mMapController != null) {
            mMapController.notifyOnZoomingStarted();
        }
    }

    @Override
    public void onZoomingStopped(float zoomLevel) {
        if (mMapController != null) {
            mMapController.notifyOnZoomingStopped();
        }
    }

    @Override
    public void onRotatingIteration(float rotationAngle) {
        if (mMapController != null) {
            mMapController.notifyOnRotationChanged(rotationAngle);
        }
    }

    @Override
    public void onRotatingStarted() {
        if (mMapController != null) {
            mMapController.notifyOnRotationStarted();
        }
    }

    @Override
    public void onRotatingStopped(float rotationAngle) {
        if (mMapController != null) {
            mMapController.notifyOnRotationStopped();
        }
    }

    @Override
    public void onGpsPositionReceived(Location location, ValsarenControl.MapCoord position) {
        if (mMapController != null) {
            mMapController.notifyOnPositionChanged(position);
        }
    }

    @Override
    public void onMovingIteration(ValsarenControl.MapCoord position) {
        if (mMapController != null) {
            mMapController.notifyOnMapCenterChanged(position);
        }
    }

    @Override
    public void onMovingStarted() {
        if (mMapController != null) {
            mMapController.notifyOnMovingStarted();
        }
    }

    @Override
    public void onMovingStopped(ValsarenControl.MapCoord position) {
        if (mMapController != null) {
            mMapController.notifyOnMovingStopped();
        }
    }

    @Override
    public void onExtrapolatedPositionChanged(ValsarenControl.MapCoord position) {

    }

    @Override
    public void onPoiSelected(ValsarenControl.PoiItem poi) {
        System.out.println(123);
    }

    @Override
    public void onDoubleTapOnMap(Point point) {

    }

    @Override
    public void onLongPressOnMap(Point point) {
        if (mMapController != null) {
            mMapController.notifyOnLongTapOnMap(point);
        }
    }

    @Override
    public void onSingleTapOnMap(Point point) {
        if (mMapController != null) {
            mMapController.notifyOnSingleTapOnMap(point);
        }
    }

    /**
     * Lists what callers need from the map. This fragment declares public methods with the same
     * signatures but does not declare the interface.
     */
    public interface MapHolder {
        MapController getMapController();

        MapHelper getMapHelper();

        View getMapView();
    }

    @Override
    public void onSnappingChanged(boolean isSnapped) {
        if (mMapController != null) {
            mMapController.notifyOnSnappedToGpsChanged(getValsarenControl(), isSnapped);
        }
    }

    public MapController getMapController() {
        return mMapController;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The zoom helper loses the control along with the view and gets it back in the next
        // onCreateView.
        mMapController.getZoomHelper().setValsarenControl(null);
    }

    private void notifyIsActivated() {
        // The listener is optional; with none set, nothing happens.
        if (changeMapViewReadyListener != null) {
            changeMapViewReadyListener.onMapViewReady();
        }
    }

    private void notifyRotationWithoutCenterChange() {
        if (changeMapViewReadyListener != null) {
            changeMapViewReadyListener.rotationWithoutCenterChange();
        }
    }

    public void setChangeMapViewReadyListener(ChangeMapViewReady changeMapViewReadyListener) {
        this.changeMapViewReadyListener = changeMapViewReadyListener;
    }

    public interface ChangeMapViewReady {
        void onMapViewReady();
        void rotationWithoutCenterChange();
    }

    /**
     * Map centre seen at the first layout change or at the last one that reported a moved centre;
     * null until the first call.
     */
    private ValsarenControl.MapCoord center = null;
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The first call only records the centre. Later calls compare latitude and longitude
        // exactly: a resize that leaves the centre unchanged reports rotationWithoutCenterChange,
        // while any difference stores the new centre and reports onMapViewReady.
        if (center == null && getValsarenControl() != null) {
            center = getValsarenControl().getMapCenter();
        } else if (getValsarenControl().getMapCenter().lat == center.lat && getValsarenControl().getMapCenter().lon == center.lon) {
            notifyRotationWithoutCenterChange();
        } else {
            center = getValsarenControl().getMapCenter();
            notifyIsActivated();
        }
    }
}
