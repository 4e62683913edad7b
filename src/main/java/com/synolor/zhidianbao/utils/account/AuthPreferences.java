/*
 * Stores login data in a private shared-preferences file named auth, with one key per value. Each
 * setter opens its own editor and commits synchronously, so a sequence of setters costs one disk
 * write each and is not atomic as a group. Getters default to null for the name, token, refresh
 * token and user JSON, but to an empty string for the user id and phone.
 */
package com.synolor.zhidianbao.utils.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.fanwe.library.config.SDConfig;

public class AuthPreferences {
	public static final String KEY_USER_ID = "KEY_USER_ID";
	public static final String KEY_PHONE = "KEY_PHONE";
	private static final String KEY_USER_NAME = "user";
	private static final String KEY_TOKEN = "token";
	private static final String KEY_REFRESH_TOKEN = "refresh_token";
	private static final String KEY_IS_REFRESHING_TOKEN = "is_refreshing_token";
	private static final String KEY_USER_DATA = "user_data";
	private SharedPreferences preferences;

	public AuthPreferences(Context context) {
		preferences = context.getSharedPreferences("auth", Context.MODE_PRIVATE);
	}

	/**
	 * 设置用户名
	 * 
	 * @param userName
	 */
	public void setUserName(String userName) {
		Editor edit = preferences.edit();
		edit.putString(KEY_USER_NAME, userName);
		edit.commit();
	}

	/**
	 * 设置token
	 * 
	 * @param token
	 */
	public void setToken(String token) {
		Editor edit = preferences.edit();
		edit.putString(KEY_TOKEN, token);
		edit.commit();
	}

	/**
	 * 设置刷新token
	 * 
	 * @param refreshToken
	 */
	public void setRefreshToken(String refreshToken) {
		Editor edit = preferences.edit();
		edit.putString(KEY_REFRESH_TOKEN, refreshToken);
		edit.commit();
	}

	/**
	 * 获得当前用户名
	 * 
	 * @return
	 */
	public String getUser() {
		// Reads the nickname that AccountManager.storeAccount writes through setUserName under the
		// key user.
		return preferences.getString(KEY_USER_NAME, null);
	}

	/**
	 * 获得服务器token
	 * 
	 * @return
	 */
	public String getToken() {
		return preferences.getString(KEY_TOKEN, null);
	}
	/**
	 * 获得用户ID
	 * 
	 * @return
	 */
	public String getUserId() {
		// Because the default is an empty string, a caller cannot tell an unset id from an id
		// stored as empty.
		return preferences.getString(KEY_USER_ID, "");
	}
	/**
	 * 获得服务器refresh_token
	 * 
	 * @return
	 */
	public String getRefreshToken() {
		return preferences.getString(KEY_REFRESH_TOKEN, null);
	}

	/**
	 * 设置User_id
	 * 
	 * @param userId
	 */
	public void setUserId(String userId) {
		Editor edit = preferences.edit();
		edit.putString(KEY_USER_ID, userId);
		edit.commit();
	}

	/**
	 * 得到用户数据的JSON
	 * 
	 * @return
	 */
	public String getUserData() {
		return preferences.getString(KEY_USER_DATA, null);
	}
	/**
	 * 获得手机号
	 * 
	 * @return
	 */
	public String getUserPhone() {
		return preferences.getString(KEY_PHONE, "");
	}
	public void setUserPhone(String phone) {
		Editor edit = preferences.edit();
		edit.putString(KEY_PHONE, phone);
		edit.commit();
	}
	/**
	 * 设置用户数据的JSON
	 * 
	 * @param userData
	 */
	public void setUserData(String userData) {
		Editor edit = preferences.edit();
		edit.putString(KEY_USER_DATA, userData);
		edit.commit();
	}

	public void clear() {
		// Removes every key in the auth file, not just the token. SDConfig.clear runs before the
		// commit, so it takes effect whether or not the commit succeeds.
		Editor edit = preferences.edit().clear();
		SDConfig.clear();
		edit.commit();
	}

	/**
	 * 用户是否已登录
	 */
	public boolean isLogin() {
		// Only the token decides the result: a null or empty token means logged out, whatever id,
		// phone or user JSON remain stored.
		String token = getToken();
		if (!TextUtils.isEmpty(token)) {
			return true;
		}
		return false;
	}

}
