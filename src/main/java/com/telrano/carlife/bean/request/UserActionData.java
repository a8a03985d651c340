package com.telrano.carlife.bean.request;

/** 用户习惯记录, as UserHabit stores them. */
public class UserActionData {
	private String data;

	public UserActionData(String data) {
		this.data = data;
	}
}
