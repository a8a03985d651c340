package com.telrano.carlife.bean.request;

/** Same fields as the gas request: lon, lat, r, page, pageSize. */
public class MaintenanceRequestBean extends GasRequestBean {

	public MaintenanceRequestBean(double lon, double lat, int r, int page, int pageSize) {
		super(lon, lat, r, page, pageSize);
	}
}
