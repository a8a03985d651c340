package com.telrano.carlife.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.telrano.carlife.common.Commons;
import com.telrano.carlife.ui.NavigationActivity;

public class MapUtils {
	public static void OpenNavi(Activity activity,double endLat,double endLon){
		// 开始导航
		int startLati = (int) (Commons.niLocation.getLatitude() * 3600000);
		int startLoni = (int) (Commons.niLocation.getLongitude() * 3600000);
		int endLati = (int) (endLat * 3600000);
		int endLoni = (int) (endLon * 3600000);

		Intent intent = new Intent(activity, NavigationActivity.class);
		intent.putExtra("startlat", startLati);
		intent.putExtra("startlon", startLoni);
		intent.putExtra("endlat", endLati);
		intent.putExtra("endlon", endLoni);
		activity.startActivity(intent);
	}
	//解析WKT格式的点
	public static String[]  parseWKTPoint(String pointWKT){
		// Drops "POINT(" and ")", then splits on single spaces. The result is
		// null unless exactly two parts remain, and input shorter than 7 characters throws.
		String[] lnglatStr = pointWKT.substring(6 , pointWKT.length()-1).split(" ");
		if (lnglatStr.length!=2) {
			lnglatStr = null;
		}
		return lnglatStr;
	}
	//把视图绘制成位图
	public static Bitmap getBitmapFromView(View view) {
		// Clearing the cache and measuring with UNSPECIFIED lets a view not attached to a window
		// be laid out at its natural size before it is drawn into the cache.
		view.destroyDrawingCache();
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.setDrawingCacheEnabled(true);
		return view.getDrawingCache(true);
	}
	//转换成百度所用BD09坐标系
	public static double[] getBaiduLatLon(double lat,double lng){
		double x = lng, y = lat;
		double x_pi = Math.PI * 3000.0 / 180.0;  
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);	  
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);  
        
        // The result is ordered latitude first, then longitude, the reverse of the x/y inputs.
        return new double[]{z * Math.sin(theta) + 0.0060, z * Math.cos(theta) + 0.0065}; 
	}
	/** 
	 * 计算两点间的距离 
	 *  
	 * @param lat1 
	 * @param lng1 
	 * @param lat2 
	 * @param lng2 
	 * @return 两点间的距离 
	 */  
	public static String getDistance(double lat1, double lng1, double lat2, double lng2) {  
	  
	    double E_R = 6371;// 地球半径(km)  
	  
	    double radLat1 = (Math.PI / 180) * lat1;  
	  
	    double radLat2 = (Math.PI / 180) * lat2;  
	  
	    double l = (Math.PI / 180) * lng1 - (Math.PI / 180) * lng2;  
	  
	  
	    // Spherical law of cosines gives the central angle in radians. Times the radius in km and
	    // 1000 gives metres. Rounding can push the cosine just past 1 for the same point, so it is
	    // capped there.
	    double s = Math.acos(Math.min(1, Math.sin(radLat1) * Math.sin(radLat2) + Math.cos(radLat1)  
	  
	            * Math.cos(radLat2) * Math.cos(l)));                     // 余弦定律
	  
	    s = s * E_R*1000;  
	    return formatDistance(s);
	    
	} 
	/**
	 * 近米 远千米
	 * 
	 * **/
	@SuppressLint("DefaultLocale")
	public static String formatDistance(double d) {  
	    DebugLog.d("d:"+d);
		// Examples: 850.4 gives "850米" and 1234 gives "1.2千米".
		if (d < 1000) {  
	        return Math.round(d) + "米";  
	    } else { 
			return String.format("%.1f千米", d/1000);
	    } 
	  
	} 
}
