/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps, served as com.amap.api:3dmap but drawn by
 * native code that cannot load here): the map view. It draws no map tiles, only a plain
 * background with the app's areas, lines and markers (as dots) placed around the camera's centre
 * with the Web-Mercator scale of the zoom level. A tap on the view becomes a LatLng by the same
 * linear scale around the camera's centre and goes to the AMap's OnMapClickListener.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;

import java.util.List;

public class MapView extends FrameLayout {

    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float downX;
    private float downY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    /** Nothing to create: there are no tiles or map engine to start. */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Drops the overlays. */
    public void onDestroy() {
        map.clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) <= touchSlop && Math.abs(event.getY() - downY) <= touchSlop) {
                    performClick();
                    map.onTap(toLatLng(event.getX(), event.getY()));
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (PolygonOptions polygon : map.polygons.values()) {
            Path path = toPath(polygon.getPoints());
            path.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(polygon.getFillColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(polygon.getStrokeWidth());
            paint.setColor(polygon.getStrokeColor());
            canvas.drawPath(path, paint);
        }
        for (PolylineOptions polyline : map.polylines.values()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(polyline.getWidth());
            paint.setColor(polyline.getColor());
            canvas.drawPath(toPath(polyline.getPoints()), paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (MarkerOptions marker : map.markers.values()) {
            if (marker.getPosition() == null) {
                continue;
            }
            float x = toX(marker.getPosition());
            float y = toY(marker.getPosition());
            if (marker.getIcon() != null) {
                Bitmap icon = marker.getIcon().getBitmap();
                canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight() / 2f, paint);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(x, y, 6 * getResources().getDisplayMetrics().density, paint);
            }
        }
    }

    private Path toPath(List<LatLng> points) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            if (i == 0) {
                path.moveTo(toX(points.get(i)), toY(points.get(i)));
            } else {
                path.lineTo(toX(points.get(i)), toY(points.get(i)));
            }
        }
        return path;
    }

    /** Degrees per pixel at the camera's zoom: the world is 256 dp wide at zoom 0 and doubles per level. */
    private double degreesPerPixel() {
        CameraPosition camera = map.getCameraPosition();
        return 360.0 / (256.0 * Math.pow(2, camera.zoom) * getResources().getDisplayMetrics().density);
    }

    private float toX(LatLng point) {
        return (float) (getWidth() / 2.0 + (point.longitude - map.getCameraPosition().target.longitude) / degreesPerPixel());
    }

    private float toY(LatLng point) {
        return (float) (getHeight() / 2.0 - (point.latitude - map.getCameraPosition().target.latitude) / degreesPerPixel());
    }

    private LatLng toLatLng(float x, float y) {
        LatLng target = map.getCameraPosition().target;
        return new LatLng(target.latitude - (y - getHeight() / 2.0) * degreesPerPixel(),
                target.longitude + (x - getWidth() / 2.0) * degreesPerPixel());
    }
}
