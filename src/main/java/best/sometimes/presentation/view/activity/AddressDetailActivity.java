/*
 * Shows a restaurant from the launch intent as a marker on a 2D map, with a title-bar button that
 * hands a route to an installed map app. onCreate starts network location updates and schedules
 * this activity as a Runnable twelve seconds later. The first non-null fix stores the device
 * coordinates in locLat and locLon and shuts location down; run shuts it down if no fix has come.
 * afterViews wires the title bar, binds the map and places the marker, and the lifecycle overrides
 * forward each event to the MapView. A route starts from whatever locLat and locLon hold when the
 * button is tapped.
 */
package best.sometimes.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import best.sometimes.R;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.model.vo.RestaurantVO;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.utils.LogUtils;
import best.sometimes.presentation.utils.SystemUtils;
import best.sometimes.presentation.view.component.AMapUtil;
import best.sometimes.presentation.view.component.TitleBar;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;

import java.net.URISyntaxException;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_address_detail)
public class AddressDetailActivity extends BaseActivity implements
        AMapLocationListener, Runnable {

    private static final String INTENT_EXTRA_PARAM_RESTAURANT = "INTENT_EXTRA_PARAM_RESTAURANT";
    
    @Extra(INTENT_EXTRA_PARAM_RESTAURANT)
    RestaurantVO restaurantVO;
    
    @ViewById
    MapView mapView;
    @ViewById
	TitleBar titleBar;

    /**
     * init binds this from mapView, and showDistination needs it non-null, so init must run first.
     */
    private AMap aMap;
    /**
     * Set in onCreate and cleared by stopLocation, so any later stop skips the manager calls.
     */
    private LocationManagerProxy aMapLocManager = null;
    /**
     * Stays null until the first fix; run checks it to decide whether the timeout should stop
     * location.
     */
    private AMapLocation aMapLocation;
    private Handler handler = new Handler();
    /**
     * The bundle is kept from onCreate because mapView is bound only in afterViews, where
     * mapView.onCreate receives it.
     */
    private Bundle savedInstanceState;
    /**
     * These hold the route origin; both stay at their default 0.0 until a fix arrives.
     */
    private double locLat;
    private double locLon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;

        // Location starts before the views exist. Updates use the network provider, with at least
        // 2000 ms and 10 m between reports.
        aMapLocManager = LocationManagerProxy.getInstance(this);

        /*
         * 第一个参数是定位provider，第二个参数时间最短是2000毫秒，第三个参数距离间隔单位是米，第四个参数是定位监听者
         */
        aMapLocManager.requestLocationUpdates(
                LocationProviderProxy.AMapNetwork, 2000, 10, this);
        // This posts run on the main-thread handler. If a fix has already come, run finds
        // aMapLocation set and does nothing.
        handler.postDelayed(this, 12000);// 设置超过12秒还没有定位到就停止定位
    }

    @Override
    @AfterInject
    public void afterInject() {
    }

    @Override
    @AfterViews
    public void afterViews() {
    	titleBar.setLeftBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
    	titleBar.setRightBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    // These log whether each map package is installed; they do not affect which branch
			    // runs.
			    LogUtils.e(SystemUtils.isInstalled(AddressDetailActivity.this, "com.autonavi.minimap"));
			    LogUtils.e(SystemUtils.isInstalled(AddressDetailActivity.this, "com.baidu.BaiduMap"));
			    
			    // The first installed app in this order handles the route. If neither package is
			    // installed, or no restaurant was passed, the tap does nothing.
			    if (restaurantVO == null) {
			        return;
			    }
			    // The route runs from the device position to the restaurant coordinates. Only the
			    // destination name is URI-encoded; the start label and the numbers go in as
			    // written.
			    if (SystemUtils.isInstalled(AddressDetailActivity.this, "com.autonavi.minimap")) {
                    Intent intent = new Intent();
                    //设置intent的Action属性  
                    intent.setAction(Intent.ACTION_VIEW);  
                    //设置intent的category属性  
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    //设置包名
                    intent.setPackage("com.autonavi.minimap");
                    Uri uri = Uri.parse("androidamap://route?sourceApplication=softname&slat=" + locLat + "&slon=" + locLon + "&sname=我的位置" + "&dlat=" + restaurantVO.getLatitude() + "&dlon=" + restaurantVO.getLongitude() + "&dname=" + Uri.encode(restaurantVO.getName()) + "&dev=0&m=0&t=2&showType=1");
                    intent.setData(uri);
                    startActivity(intent);
                } else if (SystemUtils.isInstalled(AddressDetailActivity.this, "com.baidu.BaiduMap")) {
                    Intent intent;
                    try {
                    	StringBuilder sb = new StringBuilder();
                    	sb.append("intent://map/direction?origin=latlng:");
                    	sb.append(locLat);
                    	sb.append(",");
                    	sb.append(locLon);
                    	sb.append("|name:");
                    	sb.append("我的位置");
                    	sb.append("&destination=");
                    	// The destination is the address keywords if present, otherwise the name;
                    	// for example, empty keywords with the name "A B" give "A%20B".
                    	sb.append(Uri.encode(TextUtils.isEmpty(restaurantVO.getAddressKeywords()) ? restaurantVO.getName() : restaurantVO.getAddressKeywords()));
                    	sb.append("&mode=driving&region=");
                    	sb.append(restaurantVO.getCity());
                    	sb.append("&src=examplecompany|exampleapp#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
						// This parses the intent-scheme string into an Intent. A malformed string
						// throws URISyntaxException, which is printed, and nothing starts.
						intent = Intent.getIntent(sb.toString());
						startActivity(intent);
					} catch (URISyntaxException e) {
						e.printStackTrace();
					}
                }

			}
		}, "导航");
    	
        // mapView.onCreate must precede init, because init reads the map from the view. The title
        // and marker are set only when a restaurant was passed.
        mapView.onCreate(savedInstanceState);
        init();
        if (restaurantVO != null) {
            titleBar.setTitle(restaurantVO.getName());
            showDistination(restaurantVO.getLatitude(), restaurantVO.getLongitude(), restaurantVO.getName());
        }
    }

    /**
     * 销毁定位
     */
    private void stopLocation() {
        if (aMapLocManager != null) {
            // Removing updates before destroying the manager ends callbacks into this listener.
            aMapLocManager.removeUpdates(this);
            aMapLocManager.destory();
        }
        // Nulling the field lets a later call, from run or a second fix, skip the manager.
        aMapLocManager = null;
    }

    /**
     * These overrides from the listener interface are left empty; only the AMapLocation overload
     * below acts on fixes.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * 位置变化通知
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        // A null location is ignored and leaves updates running, so the timeout can still stop
        // them.
        if (location != null) {
            aMapLocation = location;
            Double geoLat = location.getLatitude();
            Double geoLng = location.getLongitude();

            String cityCode = "";
            String desc = "";
            Bundle locBundle = location.getExtras();
            if (locBundle != null) {
                cityCode = locBundle.getString("citycode");
                desc = locBundle.getString("desc");
            }

            // The fix becomes the route origin, and location is then stopped, so only the first
            // non-null fix is kept.
            locLat = geoLat;
            locLon = geoLng;
            
            stopLocation();// 销毁掉定位

            // The assembled text is only logged; nothing on screen shows it.
            String str = ("定位成功:(" + geoLng + "," + geoLat + ")" + "\n精    度    :"
                    + location.getAccuracy() + "米" + "\n定位方式:"
                    + location.getProvider() + "\n定位时间:"
                    + AMapUtil.convertToTime(location.getTime()) + "\n城市编码:"
                    + cityCode + "\n位置描述:" + desc + "\n省:"
                    + location.getProvince() + "\n市:" + location.getCity()
                    + "\n区(县):" + location.getDistrict() + "\n区域编码:"
                    + location.getAdCode());

            LogUtils.d(str);
        }
    }

    @Override
    public void run() {
        // This stops location only when no fix has come; after a fix, stopLocation has already
        // run.
        if (aMapLocation == null) {
            stopLocation();// 销毁掉定位
        }
    }

    /**
     * Adds a draggable marker whose icon is centred on the point (anchor 0.5, 0.5). It then jumps
     * the camera there at zoom level 13 without animation.
     */
    private void showDistination(double lat, double lon, String address) {
        aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(new LatLng(lat, lon)).title(address)
                .icon(BitmapDescriptorFactory.defaultMarker(0.0f)).snippet("")
                .draggable(true));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 13));
    }
    
    public static Intent getCallingIntent(Context context, RestaurantVO restaurantVO) {
        Intent callingIntent = new Intent(context, ClassUtils.getAAClass(AddressDetailActivity.class));
        callingIntent.putExtra(INTENT_EXTRA_PARAM_RESTAURANT, restaurantVO);
        return callingIntent;
    }

    /**
     * 初始化AMap对象
     */
    private void init() {

        // The null check keeps a single AMap instance; the camera listener set here has empty
        // callbacks.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                // 移动时
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                }

                // 移动完成后
                @Override
                public void onCameraChangeFinish(CameraPosition position) {
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each lifecycle override calls super and then forwards the event to mapView, keeping the
        // map view's state in step with the activity.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
    
}
