/*
 * Lets the user draw a delivery area on an AMap map and save it. onCreate sets up the map, centres
 * it on the shop coordinates stored in Hawk and fetches the current area, which showmarker draws
 * from showpointList. Each map tap goes to handleMapClick, which appends to pointList and rejects
 * a point whose new edge crosses an earlier non-adjacent edge. Accepted taps clear the map and
 * redraw it from pointList. The clear button empties the map and the list, and the save button
 * posts pointList once it holds at least three points. The MapView receives the activity's
 * lifecycle calls.
 */
package com.synorio.shops.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.synorio.shops.R;
import com.synorio.shops.listener.OkhttpListener;
import com.synorio.shops.utils.OkhttpUtils;
import com.synorio.shops.utils.ProgressDialogUtil;
import com.synorio.shops.utils.StatusBar;
import com.synorio.shops.utils.ToastUtil;
import com.synorio.shops.utils.Utils;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class PeisongEditMapActivity extends AppCompatActivity {

    ImageView title_back;
    TextView title_name;
    Button sub_baocun;
    Button sub_qingchu;


    private MapView mapView;
    private AMap aMap;
    /**
     * Points tapped in this session, in tap order. These, not showpointList, are what save sends
     * and what the clear button empties.
     */
    private ArrayList<LatLng> pointList;
    /**
     * The most recently added filled polygon, or null. handleMapClick removes it before redrawing.
     */
    private Polygon polygon;
    private ArrayList<LatLng> showpointList = new ArrayList<>();//方便展示的点位

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar statusBar = new StatusBar(this);
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(false);
        setContentView(R.layout.activity_peisongmap);
        // Binding must come after setContentView, and title_name can only be used after this call.
        ButterKnife.bind(this);
        title_name.setText("配送地图范围设置");
        //获取地图控件引用
        mapView = (MapView) findViewById(R.id.mapView);
        //在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，创建地图
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        mapView.getMap().getUiSettings().setZoomControlsEnabled(false);
        pointList = new ArrayList<>();
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                handleMapClick(latLng);
            }
        });
        // Hawk.get with no default returns null for a missing key, and TextUtils.isEmpty treats
        // null as empty. Both coordinates must therefore be present and non-empty before they are
        // parsed as doubles.
        if(!TextUtils.isEmpty((CharSequence) Hawk.get("newlat"))&&!TextUtils.isEmpty((CharSequence) Hawk.get("newlon"))){
            double longitide=Double.parseDouble((String) Hawk.get("newlon"));
            double latitide=Double.parseDouble((String) Hawk.get("newlat"));
            // LatLng takes latitude first, then longitude. The camera is placed at zoom level 15.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitide, longitide),15));
        }else{
            ToastUtil.show(PeisongEditMapActivity.this,"店铺坐标异常请重试");
        }
        // Either callback of requestquyudata dismisses this dialog.
        ProgressDialogUtil.showProgressDialog(PeisongEditMapActivity.this);
        requestquyudata("https://api.shop.example/sapi/shop/detail");

    }

    //修改前区域数据
    public void requestquyudata(String url) {
        // The body carries the stored shop id and a type of "1". The stored token goes with the
        // request.
        JSONObject json = new JSONObject();
        json.put("shop_id", Hawk.get("shopid", ""));
        json.put("type", "1");
        OkhttpUtils.okHttpPostaddtoken(url, json.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, Response response) {
                // The HTTP callback can arrive off the main thread, so the body is read and
                // parsed, and the map is changed, only inside runOnUiThread.
                PeisongEditMapActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = JSON.parseObject(response.body().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        String code = jsonObject.getString("code");
                        // Codes 2001 and 2007 go to the logout helper, and 2034 goes to the audit
                        // helper. Code 200 loads the area, and any other code shows the server's
                        // msg.
                        if (code.equals("2001") || code.equals("2007")) {
                            Utils.requestlogout("https://api.shop.example/sapi/logout", PeisongEditMapActivity.this);
                        } else if (code.equals("2034")) {
                            Utils.requestAudit(PeisongEditMapActivity.this);
                        } else if (code.equals("200")) {
                            JSONObject object = jsonObject.getJSONObject("data");
                            // Points go into showpointList, not pointList. The loaded area is
                            // drawn but is not part of what save sends unless the user taps it
                            // again.
                            JSONArray arlist = object.getJSONArray("polygon_point");
                            for (int h = 0; h < arlist.size(); h++) {
                                JSONObject obj = arlist.getJSONObject(h);
                                // With fastjson, getDoubleValue gives 0 for a missing lat or lng
                                // key.
                                LatLng latLng = new LatLng(obj.getDoubleValue("lat"),obj.getDoubleValue("lng"));
                                showpointList.add(latLng);
                            }
                            showmarker();//展示标记位置
                        } else {
                            String msg = jsonObject.getString("msg");
                            ToastUtil.show(PeisongEditMapActivity.this, msg);
                        }
                        ProgressDialogUtil.dismiss();
                    }
                });
            }

            @Override
            public void fair(Call call, Exception e) {
                PeisongEditMapActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialogUtil.dismiss();
                        ToastUtil.show(PeisongEditMapActivity.this, e.getMessage());
                    }
                });
            }
        });
    }


    /**
     * Draws showpointList in three layers. Each point gets a red marker, two or more points get a
     * 10-pixel red polyline in list order, and three or more get a translucent red polygon. For
     * example, two points give two markers and one line but no fill. The polyline does not join
     * the last point back to the first; the polygon's stroke does.
     */
    private void showmarker(){
        for (LatLng point : showpointList) {
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(point)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
            aMap.addMarker(markerOptions);
        }
        // 绘制线段
        if (showpointList.size() >= 2) {
            PolylineOptions polylineOptions = new PolylineOptions();
            for (LatLng point : showpointList) {
                polylineOptions.add(point);
            }
            polylineOptions.width(10).color(Color.RED);
            aMap.addPolyline(polylineOptions);
        }
        // 如果有3个或更多点，绘制面
        if (showpointList.size() >= 3) {
            PolygonOptions polygonOptions = new PolygonOptions()
                    .addAll(showpointList)
                    .fillColor(Color.argb(100, 255, 0, 0))
                    .strokeColor(Color.RED)
                    .strokeWidth(2);
            polygon = aMap.addPolygon(polygonOptions);
        }
    }

    /**
     * The tapped point is added first because hasCrossingPoints reads the tail of pointList. If
     * the point is rejected it is removed again and the map is left as it was. An accepted tap
     * rebuilds the whole drawing from pointList.
     */
    private void handleMapClick(LatLng latLng) {
        pointList.add(latLng);
        if (hasCrossingPoints()) {
            pointList.remove(pointList.size() - 1);
            return;
        }
        // 更新标记
        if (polygon != null) {
            polygon.remove();
            polygon = null;
        }
        // clear drops every marker, line and polygon. That includes the shapes drawn by
        // showmarker, so the first accepted tap wipes the loaded area from view.
        aMap.clear();
        for (LatLng point : pointList) {
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(point)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
            aMap.addMarker(markerOptions);
        }
        // 绘制线段
        if (pointList.size() >= 2) {
            PolylineOptions polylineOptions = new PolylineOptions();
            for (LatLng point : pointList) {
                polylineOptions.add(point);
            }
            polylineOptions.width(10).color(Color.RED);
            aMap.addPolyline(polylineOptions);
        }
        // 如果有3个或更多点，绘制面
        if (pointList.size() >= 3) {
            PolygonOptions polygonOptions = new PolygonOptions()
                    .addAll(pointList)
                    .fillColor(Color.argb(100, 255, 0, 0))
                    .strokeColor(Color.RED)
                    .strokeWidth(2);
            polygon = aMap.addPolygon(polygonOptions);
        }
    }

    /**
     * Only the newest edge, from point n-2 to point n-1, is tested, against edges i→i+1 for i up
     * to n-4. Edge n-3→n-2 is skipped because it shares point n-2. For example, with 5 points the
     * new edge 3→4 is tested against 0→1 and 1→2, and with 4 points edge 2→3 is tested against
     * 0→1. With 3 points the loop would run zero times, so only a fourth or later point can be
     * rejected.
     */
    private boolean hasCrossingPoints() {
        if (pointList.size() < 3) return false;
        int n = pointList.size();
        // 检查最后一个线段是否与之前不相邻的线段相交（相邻线段共用端点，不算相交）
        LatLng lastPoint = pointList.get(n - 1);
        for (int i = 0; i < n - 3; i++) {
            LatLng point1 = pointList.get(i);
            LatLng point2 = pointList.get(i + 1);
            // point3 is the same on every pass; it is the start of the newest edge.
            LatLng point3 = pointList.get(n - 2);
            if (isLinesIntersect(point1, point2, point3, lastPoint)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Treats longitude as x and latitude as y on a flat plane. It intersects the infinite lines
     * through each pair with the two-line determinant formula, then checks that the crossing lies
     * inside both segments' bounding boxes. Parallel or collinear pairs give a zero denominator
     * and count as not crossing. The bounds are inclusive. For example, (0,0)-(2,2) against
     * (0,2)-(2,0) gives denominator -8 and crossing (1,1), which lies in both boxes, so the result
     * is true.
     */
    private boolean isLinesIntersect(LatLng p1, LatLng p2, LatLng p3, LatLng p4) {
        double x1 = p1.longitude, y1 = p1.latitude;
        double x2 = p2.longitude, y2 = p2.latitude;
        double x3 = p3.longitude, y3 = p3.latitude;
        double x4 = p4.longitude, y4 = p4.latitude;
        double denominator = (x1 - x2) * (y3 - y4) - (y1 - y2) * (x3 - x4);
        if (denominator == 0) return false;
        double x = ((x1 * y2 - y1 * x2) * (x3 - x4) - (x1 - x2) * (x3 * y4 - y3 * x4)) / denominator;
        double y = ((x1 * y2 - y1 * x2) * (y3 - y4) - (y1 - y2) * (x3 * y4 - y3 * x4)) / denominator;
        // 检查交点是否在线段范围内
        return x >= Math.min(x1, x2) && x <= Math.max(x1, x2)
                && x >= Math.min(x3, x4) && x <= Math.max(x3, x4)
                && y >= Math.min(y1, y2) && y <= Math.max(y1, y2)
                && y >= Math.min(y3, y4) && y <= Math.max(y3, y4);
    }

    /**
     * Serializes pointList in tap order as objects with lat and lng. The server receives exactly
     * the outline the user tapped this session.
     */
    public void requestdata(String url) {
        JSONObject json = new JSONObject();
        json.put("shop_id", Hawk.get("shopid", ""));
        JSONArray jsonArray = new JSONArray();
        for(int p=0;p<pointList.size();p++){
            JSONObject object = new JSONObject();
            object.put("lat",pointList.get(p).latitude);//纬度
            object.put("lng",pointList.get(p).longitude);//经度
            jsonArray.add(object);
        }
        // Concatenating with "" turns the array into its JSON text, so polygon_point is sent as a
        // string value rather than a nested array.
        json.put("polygon_point",jsonArray+"");
        OkhttpUtils.okHttpPostaddtoken(url, json.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, Response response) {
                PeisongEditMapActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = JSON.parseObject(response.body().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        String code = jsonObject.getString("code");
                        // Codes are routed as in requestquyudata. Success here shows a toast and
                        // closes the screen.
                        if (code.equals("2001") || code.equals("2007")) {
                            Utils.requestlogout("https://api.shop.example/sapi/logout", PeisongEditMapActivity.this);
                        } else if (code.equals("2034")) {
                            Utils.requestAudit(PeisongEditMapActivity.this);
                        } else if (code.equals("200")) {
                            ToastUtil.show(PeisongEditMapActivity.this, "保存成功");
                            finish();
                        } else {
                            String msg = jsonObject.getString("msg");
                            ToastUtil.show(PeisongEditMapActivity.this, msg);
                        }
                        ProgressDialogUtil.dismiss();
                    }
                });
            }

            @Override
            public void fair(Call call, Exception e) {
                PeisongEditMapActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(PeisongEditMapActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }

    /**
     * The back, save and clear buttons all reach this method through the debouncing listeners set
     * up at bind time.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.sub_qingchu:
                // Clearing the map also removes the loaded area. pointList is emptied so that the
                // next tap starts a new outline.
                aMap.clear();
                pointList.clear();
                break;
            case R.id.sub_baocun:
                // Three points is the smallest area the polygon drawing uses. The progress dialog
                // shown before the request is dismissed by either callback of requestdata.
                if(pointList.size()<3){
                    ToastUtil.show(PeisongEditMapActivity.this,"区域点位不能少于3个");
                }else{
                    //保存请求
                    ProgressDialogUtil.showProgressDialog(PeisongEditMapActivity.this);
                    requestdata("https://api.shop.example/sapi/shop/edit");
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the activity's lifecycle calls forwarded to it. onCreate is forwarded in
        // onCreate, and resume, pause and destroy are forwarded here and below.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }


}
