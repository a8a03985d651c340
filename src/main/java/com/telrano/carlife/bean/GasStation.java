/*
 * Models one gas station as parsed from a JSON response: identity, name, address, coordinates, a
 * discount string with its time and description, a station type, and prices for several gasoline
 * and diesel grades kept as strings. parse turns the response's data array into a list of these
 * via Gson, matching JSON keys to field names. isDiscount and getLogoResId derive the values the
 * list adapter uses for the badge and logo.
 */
package com.telrano.carlife.bean;

import com.telrano.carlife.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GasStation {
	private String id;//加油站id
	private String name;//加油站名称
	private String discount;//加油站折扣
	/**
	 * Distance is text and is converted with Double.parseDouble where it is displayed, so it must
	 * hold a number.
	 */
	private String distance;//距离
	private String address;//加油站地址
	/**
	 * These doubles stay 0.0 when the JSON lacks the coordinate, unlike the string fields, which
	 * stay null.
	 */
	private double slon;//加油站位置的经度
	private double slat;//加油站位置的纬度
	
	/**
	 * A missing grade stays null, and the adapter tests these strings with TextUtils.isEmpty to
	 * choose which grade to show.
	 */
	private String gasPrice90;//90号汽油价格
	private String gasPrice92;//92号汽油价格
	private String gasPrice93;//93号汽油价格
	private String gasPrice95;//95号汽油价格
	private String gasPrice97;//97号汽油价格
	private String gasPrice98;//98号汽油价格
	private String dieselPrice0;//0号柴油价格
	private String dieselPrice10;//10号柴油价格
	private String dieselPrice5;//5号柴油价格
	private String dieselPriceNeg10;//-10号柴油价格
	private String dieselPriceNeg20;//-20号柴油价格
	private String dieselPriceNeg35;//-35号柴油价格
	private String dieselPriceNeg50;//-50号柴油价格
	
	private String discounttime;//有效的优惠时间
	private String discountdesc;//优惠的具体介绍
	
	/**
	 * Compared against two fixed station-type strings in getLogoResId to pick a logo.
	 */
	private String stationType;//加油站的类型
	
	public String getStationType() {
		return stationType;
	}

	public void setStationType(String stationType) {
		this.stationType = stationType;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getGasPrice90() {
		return gasPrice90;
	}

	public void setGasPrice90(String gasPrice90) {
		this.gasPrice90 = gasPrice90;
	}

	public String getGasPrice92() {
		return gasPrice92;
	}

	public void setGasPrice92(String gasPrice92) {
		this.gasPrice92 = gasPrice92;
	}

	public String getGasPrice93() {
		return gasPrice93;
	}

	public void setGasPrice93(String gasPrice93) {
		this.gasPrice93 = gasPrice93;
	}

	public String getGasPrice95() {
		return gasPrice95;
	}

	public void setGasPrice95(String gasPrice95) {
		this.gasPrice95 = gasPrice95;
	}

	public String getGasPrice97() {
		return gasPrice97;
	}

	public void setGasPrice97(String gasPrice97) {
		this.gasPrice97 = gasPrice97;
	}

	public String getGasPrice98() {
		return gasPrice98;
	}

	public void setGasPrice98(String gasPrice98) {
		this.gasPrice98 = gasPrice98;
	}

	public String getDieselPrice0() {
		return dieselPrice0;
	}

	public void setDieselPrice0(String dieselPrice0) {
		this.dieselPrice0 = dieselPrice0;
	}

	public String getDieselPrice10() {
		return dieselPrice10;
	}

	public void setDieselPrice10(String dieselPrice10) {
		this.dieselPrice10 = dieselPrice10;
	}

	public String getDieselPrice5() {
		return dieselPrice5;
	}

	public void setDieselPrice5(String dieselPrice5) {
		this.dieselPrice5 = dieselPrice5;
	}

	public String getDieselPriceNeg10() {
		return dieselPriceNeg10;
	}

	public void setDieselPriceNeg10(String dieselPriceNeg10) {
		this.dieselPriceNeg10 = dieselPriceNeg10;
	}

	public String getDieselPriceNeg20() {
		return dieselPriceNeg20;
	}

	public void setDieselPriceNeg20(String dieselPriceNeg20) {
		this.dieselPriceNeg20 = dieselPriceNeg20;
	}

	public String getDieselPriceNeg35() {
		return dieselPriceNeg35;
	}

	public void setDieselPriceNeg35(String dieselPriceNeg35) {
		this.dieselPriceNeg35 = dieselPriceNeg35;
	}

	public String getDieselPriceNeg50() {
		return dieselPriceNeg50;
	}

	public void setDieselPriceNeg50(String dieselPriceNeg50) {
		this.dieselPriceNeg50 = dieselPriceNeg50;
	}

	public String getDiscounttime() {
		return discounttime;
	}

	public void setDiscounttime(String discounttime) {
		this.discounttime = discounttime;
	}

	public String getDiscountdesc() {
		return discountdesc;
	}

	public void setDiscountdesc(String discountdesc) {
		this.discountdesc = discountdesc;
	}

	public double getSlon() {
		return slon;
	}

	public void setSlon(double slon) {
		this.slon = slon;
	}

	public double getSlat() {
		return slat;
	}

	public void setSlat(double slat) {
		this.slat = slat;
	}

	@Override
	public String toString() {
		return "GasStation [id=" + id + ", name=" + name + ", discount="
				+ discount + ", distance=" + distance + ", address=" + address
				+ ", slon=" + slon + ", slat=" + slat + ", gasPrice90="
				+ gasPrice90 + ", gasPrice92=" + gasPrice92 + ", gasPrice93="
				+ gasPrice93 + ", gasPrice95=" + gasPrice95 + ", gasPrice97="
				+ gasPrice97 + ", gasPrice98=" + gasPrice98
				+ ", dieselPrice0=" + dieselPrice0 + ", dieselPrice10="
				+ dieselPrice10 + ", dieselPrice5=" + dieselPrice5
				+ ", dieselPriceNeg10=" + dieselPriceNeg10
				+ ", dieselPriceNeg20=" + dieselPriceNeg20
				+ ", dieselPriceNeg35=" + dieselPriceNeg35
				+ ", dieselPriceNeg50=" + dieselPriceNeg50 + ", discounttime="
				+ discounttime + ", discountdesc=" + discountdesc
				+ ", stationType=" + stationType + "]";
	}
	
	//判断是否有打折
	public boolean isDiscount() {
		// Only an exact string match counts as no discount: null, "" and "0" return false, while
		// "0.0" or "5" return true because no numeric parse is done.
		return !(this.discount == null || "".equals(this.discount) || "0".equals(this.discount)) ;
	}
	
	//返回logo对应的id
	public int getLogoResId() {
		// Any stationType other than the two recognised values, including an empty string, falls
		// through to the generic logo.
		int logoId = 0;
		if(this.stationType.equals("中石油")) {
			logoId = R.drawable.gas_logo_zsy;
		} else if(this.stationType.equals("中石化")) {
			logoId = R.drawable.gas_logo_zsh;
		} else {
			logoId = R.drawable.gas_logo_else;
		}
		return logoId;
	}
	
	/**
	 * 解析加油站的json数据
	 * @param jsonString
	 * 				加油站的json数据
	 * @return
	 * 			gasStation List
	 */
	public static List<GasStation> parse(String jsonString) {
		List<GasStation> gases = new ArrayList<GasStation>();
		Gson gson = new Gson();
		
		try {
			// The data array is pulled out with org.json and turned back into a string so Gson can
			// deserialize it as a list of GasStation, mapping keys to same-named fields.
			String valueArray = new JSONObject(jsonString).getJSONArray("data").toString();
			// The anonymous TypeToken subclass keeps the generic element type that erasure would
			// otherwise lose, so Gson builds GasStation objects instead of maps.
			List<GasStation> temp = gson.fromJson(valueArray,new TypeToken<List<GasStation>>() {
							}.getType());
			// addAll runs only after a successful parse, so on either caught exception the
			// returned list is empty rather than partial.
			gases.addAll(temp);
			
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return gases;
	}
	
	
}
