/*
 * Holds one parking lot record, turns a whole JSON response into a list of these records, and
 * picks list and map icons from the share of free spaces. parse lower-cases each record's keys so
 * Gson can bind them to the all-lower-case fields, then converts the whole array in one pass. The
 * two icon methods read kcw and zcw, so both must hold numeric text by the time either is called.
 */
package com.telrano.carlife.bean;

import com.telrano.carlife.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParkBean {
	private String ccid;// 车场ID
	private double jd;// 经度
	private double wd;// 纬度
	private String kcwzt;// 空车位状态
	private String ccmc;// 车场名称
	private String ccdz;// 车场地址
	private String distance;// 距离当前位置距离
	/**
	 * Kept as text. getLogoResId and getMarkerLogoResId parse this field and kcw as doubles.
	 */
	private String zcw;// 总车位
	private String kcw;// 空车位
	private String ccfl;// 车场费率
	private String cclx;// 车场类型
	private String cctp;// 车场图片
	private String bttcjg;
	private String qycs;
	private String yykssj;// 预约开始时间
	private String jcsfa;
	private String wstcjg;
	private String sfkf;
	private String sjlysjaz;
	private String yyjssj;// 预约结束时间
	private String sjlysjpg;
	private String sjly;

	public String getCcid() {
		return ccid;
	}

	public void setCcid(String ccid) {
		this.ccid = ccid;
	}

	public double getJd() {
		return jd;
	}

	public void setJd(double jd) {
		this.jd = jd;
	}

	public double getWd() {
		return wd;
	}

	public void setWd(double wd) {
		this.wd = wd;
	}

	public String getKcwzt() {
		return kcwzt;
	}

	public void setKcwzt(String kcwzt) {
		this.kcwzt = kcwzt;
	}

	public String getCcmc() {
		return ccmc;
	}

	public void setCcmc(String ccmc) {
		this.ccmc = ccmc;
	}

	public String getCcdz() {
		return ccdz;
	}

	public void setCcdz(String ccdz) {
		this.ccdz = ccdz;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getZcw() {
		return zcw;
	}

	public void setZcw(String zcw) {
		this.zcw = zcw;
	}

	public String getKcw() {
		return kcw;
	}

	public void setKcw(String kcw) {
		this.kcw = kcw;
	}

	public String getCcfl() {
		return ccfl;
	}

	public void setCcfl(String ccfl) {
		this.ccfl = ccfl;
	}

	public String getCclx() {
		return cclx;
	}

	public void setCclx(String cclx) {
		this.cclx = cclx;
	}

	public String getCctp() {
		return cctp;
	}

	public void setCctp(String cctp) {
		this.cctp = cctp;
	}

	public String getBttcjg() {
		return bttcjg;
	}

	public void setBttcjg(String bttcjg) {
		this.bttcjg = bttcjg;
	}

	public String getQycs() {
		return qycs;
	}

	public void setQycs(String qycs) {
		this.qycs = qycs;
	}

	public String getYykssj() {
		return yykssj;
	}

	public void setYykssj(String yykssj) {
		this.yykssj = yykssj;
	}

	public String getJcsfa() {
		return jcsfa;
	}

	public void setJcsfa(String jcsfa) {
		this.jcsfa = jcsfa;
	}

	public String getWstcjg() {
		return wstcjg;
	}

	public void setWstcjg(String wstcjg) {
		this.wstcjg = wstcjg;
	}

	public String getSfkf() {
		return sfkf;
	}

	public void setSfkf(String sfkf) {
		this.sfkf = sfkf;
	}

	public String getSjlysjaz() {
		return sjlysjaz;
	}

	public void setSjlysjaz(String sjlysjaz) {
		this.sjlysjaz = sjlysjaz;
	}

	public String getYyjssj() {
		return yyjssj;
	}

	public void setYyjssj(String yyjssj) {
		this.yyjssj = yyjssj;
	}

	public String getSjlysjpg() {
		return sjlysjpg;
	}

	public void setSjlysjpg(String sjlysjpg) {
		this.sjlysjpg = sjlysjpg;
	}

	public String getSjly() {
		return sjly;
	}

	public void setSjly(String sjly) {
		this.sjly = sjly;
	}

	@Override
	public String toString() {
		return "ParkBean [ccid=" + ccid + ", jd=" + jd + ", wd=" + wd
				+ ", kcwzt=" + kcwzt + ", ccmc=" + ccmc + ", ccdz=" + ccdz
				+ ", distance=" + distance + ", zcw=" + zcw + ", kcw=" + kcw
				+ ", ccfl=" + ccfl + ", cclx=" + cclx + ", cctp=" + cctp
				+ ", bttcjg=" + bttcjg + ", qycs=" + qycs + ", yykssj="
				+ yykssj + ", jcsfa=" + jcsfa + ", wstcjg=" + wstcjg
				+ ", sfkf=" + sfkf + ", sjlysjaz=" + sjlysjaz + ", yyjssj="
				+ yyjssj + ", sjlysjpg=" + sjlysjpg + ", sjly=" + sjly + "]";
	}

	/**
	 * Returns park_logo_green when kcw/zcw is at least 0.1, yellow when it is above zero, and red
	 * otherwise. With zcw "40", a kcw of "4" gives 0.1 and green, "3" gives 0.075 and yellow, and
	 * "0" gives red.
	 */
	public int getLogoResId() {
		int resId = 0;
		// A null field throws NullPointerException and non-numeric text throws
		// NumberFormatException. A zcw of "0" gives Infinity, and so green, for a positive kcw.
		// With kcw "0" it gives NaN, which fails both tests and falls to red.
		double ratio = Double.parseDouble(kcw) / Double.parseDouble(zcw);
		if (ratio >= 0.1) {
			resId = R.drawable.park_logo_green;
		} else if (ratio > 0) {
			resId = R.drawable.park_logo_yellow;
		} else {
			resId = R.drawable.park_logo_red;
		}
		return resId;
	}

	/**
	 * Same parsing and thresholds as getLogoResId, returning the park_map_logo set instead, so a
	 * change to one threshold belongs in both methods.
	 */
	public int getMarkerLogoResId() {
		int resId = 0;
		double ratio = Double.parseDouble(kcw) / Double.parseDouble(zcw);
		if (ratio >= 0.1) {
			resId = R.drawable.park_map_logo_green;
		} else if (ratio > 0) {
			resId = R.drawable.park_map_logo_yellow;
		} else {
			resId = R.drawable.park_map_logo_red;
		}
		return resId;
	}

	/**
	 * Returns the records under the top-level "data" array, or an empty list if any step fails.
	 * Because addAll runs only after Gson succeeds, one bad entry discards the whole batch instead
	 * of giving a partial list. The returned list is never null.
	 */
	public static List<ParkBean> parse(String result) {
		List<ParkBean> mParkList = new ArrayList<ParkBean>();
		Gson gson = new Gson();
		List<ParkBean> temp;
		try {
			// Keys are matched to the lower-case fields; values keep their case.
			JSONArray data = new JSONObject(result).getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				// Each element must be an object; anything else makes getJSONObject throw
				// JSONException, and the method returns an empty list.
				JSONObject park = data.getJSONObject(i), lower = new JSONObject();
				for (Iterator<String> keys = park.keys(); keys.hasNext();) {
					String key = keys.next();
					// Locale.ENGLISH makes the lower-casing independent of the device locale;
					// under Turkish rules, for example, "I" would become a dotless i and the key
					// would no longer match. If two keys differ only in case, whichever one the
					// iterator yields last wins.
					lower.put(key.toLowerCase(Locale.ENGLISH), park.get(key));
				}
				// Replaces the element in place, so that data.toString() below serialises the
				// lower-cased copies.
				data.put(i, lower);
			}
			// Gson binds by exact field name, so keys with no matching field are ignored. Fields
			// with no key keep their defaults: null for strings and 0.0 for jd and wd.
			temp = gson.fromJson(
					data.toString(),
					new TypeToken<List<ParkBean>>() {
					}.getType());
			mParkList.addAll(temp);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return mParkList;
	}
}
