// Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose served jar needs Android native libraries that cannot load here:
// the map object of one MapView/TextureMapView. It keeps the markers, polylines, polygons, camera and
// listeners the app sets, moves the camera with real Web Mercator arithmetic and calls the camera/click
// listeners; it draws no tiles.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<OnMarkerClickListener> onMarkerClickListeners = new ArrayList<>();
    private final List<OnCameraChangeListener> onCameraChangeListeners = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923d, 116.397428d), 10f, 0f, 0f);
    private float minZoom = 3f;
    private float maxZoom = 20f;
    private boolean indoorMapShown;
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    AMap(View view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options);
        polygons.add(polygon);
        return polygon;
    }

    /** Removes every marker, polyline and polygon. */
    public void clear() {
        markers.clear();
        polylines.clear();
        polygons.clear();
    }

    /** The stand-in draws no my-location overlay, so there is nothing to keep. */
    public void clear(boolean isKeepMyLocationOverlay) {
        clear();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.apply(camera, width(), height(), density(), minZoom, maxZoom));
    }

    /** Applied at once: the stand-in has nothing to animate. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Projection getProjection() {
        return new Projection(camera, width(), height(), density());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public float getMaxZoomLevel() {
        return maxZoom;
    }

    public void setMaxZoomLevel(float zoomLevel) {
        maxZoom = zoomLevel;
        if (camera.zoom > maxZoom) {
            setCamera(new CameraPosition(camera.target, maxZoom, camera.tilt, camera.bearing));
        }
    }

    public void showIndoorMap(boolean enabled) {
        indoorMapShown = enabled;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void addOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListeners.add(listener);
    }

    public void addOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListeners.add(listener);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** Hands on a bitmap of the map view (its flat background and child views), after the call returns. */
    public void getMapScreenShot(OnMapScreenShotListener listener) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onMapScreenShot(bitmap);
            listener.onMapScreenShot(bitmap, 1);
        });
    }

    private void setCamera(CameraPosition position) {
        camera = position;
        for (OnCameraChangeListener listener : new ArrayList<>(onCameraChangeListeners)) {
            listener.onCameraChange(camera);
            listener.onCameraChangeFinish(camera);
        }
    }

    /** A drag on the view by dx/dy pixels moves the camera target the other way. */
    void scrollBy(float dx, float dy) {
        if (!uiSettings.scrollGesturesEnabled) return;
        LatLng target = getProjection().fromScreenLocation(new Point(Math.round(width() / 2f + dx), Math.round(height() / 2f + dy)));
        setCamera(new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing));
    }

    /** A tap on the view: the topmost marker under it gets the marker click, else the map gets the click. */
    void onTap(float x, float y) {
        Projection projection = getProjection();
        float density = density();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (marker.getPosition() == null) continue;
            Point p = projection.toScreenLocation(marker.getPosition());
            // the icon stands above its anchor point
            if (Math.abs(x - p.x) <= 24 * density && y <= p.y + 8 * density && y >= p.y - 48 * density) {
                boolean handled = false;
                for (OnMarkerClickListener listener : new ArrayList<>(onMarkerClickListeners)) {
                    handled |= listener.onMarkerClick(marker);
                }
                if (onMarkerClickListener != null) handled |= onMarkerClickListener.onMarkerClick(marker);
                if (!handled) showInfoWindow(marker);
                return;
            }
        }
        for (Marker marker : markers) marker.hideInfoWindow();
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }

    /** Builds the marker's info window through the adapter (nothing draws it) and marks it shown. */
    private void showInfoWindow(Marker marker) {
        if (infoWindowAdapter != null && infoWindowAdapter.getInfoWindow(marker) == null) {
            infoWindowAdapter.getInfoContents(marker);
        }
        if (infoWindowAdapter != null || marker.getTitle() != null) marker.showInfoWindow();
    }

    /** Restores a camera saved by MapView.onSaveInstanceState (no listener call). */
    void restoreCamera(CameraPosition position) {
        camera = position;
    }

    private int width() {
        return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
    }

    private int height() {
        return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
    }

    private float density() {
        return view.getResources().getDisplayMetrics().density;
    }
}
