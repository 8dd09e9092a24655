/*
 * Computes the haversine great-circle distance in metres between two longitude/latitude points on
 * a sphere of radius 6378137 m.
 */
package com.vallevex.shoubao.utils;

public class MathUtils {
	/**
	 * 根据两点经纬度计算两点距离
	 * 
	 * @param long1
	 * @param lat1
	 * @param long2
	 * @param lat2
	 * @return
	 */
	public static double Distance(double long1, double lat1, double long2,
			double lat2) {
		double a, b, R;
		R = 6378137;
		lat1 = lat1 * Math.PI / 180.0;
		lat2 = lat2 * Math.PI / 180.0;
		a = lat1 - lat2;
		b = (long1 - long2) * Math.PI / 180.0;
		double d;
		double sa2, sb2;
		sa2 = Math.sin(a / 2.0);
		sb2 = Math.sin(b / 2.0);
		// One degree of longitude along the equator gives about 111319 m.
		d = 2
				* R
				* Math.asin(Math.sqrt(sa2 * sa2 + Math.cos(lat1) * Math.cos(lat2)
						* sb2 * sb2));
		return d;
	}
}
