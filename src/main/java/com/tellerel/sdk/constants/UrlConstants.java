/*
 * Holds the server endpoints and the preference keys used across the SDK. All endpoints share one
 * base address and are told apart by their ct and ac query parameters. Several end with an open
 * parameter such as uid= or sessionid=, so callers append the value. The fields are public static
 * and not final, so any code can reassign them while the app runs.
 */
package com.tellerel.sdk.constants;

public class UrlConstants {
	
	/**
	 * RegisterCallback writes the uid and username under these preference keys.
	 */
	public static String UID_KEY= "uid";
	public static String APP_ID_KEY = "appid";
	public static String USERNAME_KEY = "username";
	/**
	 * Ends with uid=, so the caller appends the uid directly.
	 */
	public static String ACCOUNT_URL = "https://api.sdkserver.example/?ct=account&uid=";
	public static String SDK_TAG = "msqyx";
	public static String QQ_LOGIN_URL="https://api.sdkserver.example/?ct=index&ac=qq";
	public static String ROLE_URL="https://api.sdkserver.example/?ct=role";
	public static String SMALL_ACCOUNT_URL = "https://api.sdkserver.example/?ct=xiaohao";
	public static String SMALL_ACCOUNT_LOGIN_URL="https://api.sdkserver.example/?ct=login&ac=xh_login";
	public static String SMALL_ACCOUNT_ADD_URL="https://api.sdkserver.example/?ct=xiaohao&ac=add";
	public static String REGISTER_URL="https://api.sdkserver.example/?ct=reg";
	public static String AGREEMENT_URL = "https://api.sdkserver.example/agreement.html";
	
	
	public static String REGISTER_SMS_URL="https://api.sdkserver.example/?ct=reg&ac=sendsms";
	
	public static String REGISTER_EMAIL_CODE_URL="https://api.sdkserver.example/?ct=reg&ac=email_code";
	
	public static String EDIT_PASSWORD_URL="https://api.sdkserver.example/?ct=account&ac=edit_passwd&do=1";
	
	/**
	 * The caller appends the session id to complete the query.
	 */
	public static String EDIT_ACCOUNT_URL= "https://api.sdkserver.example/?ct=account&ac=edit_account&do=1&sessionid=";
	
	public static String RESET_PWD_CODE_URL="https://api.sdkserver.example/?ct=repwd&ac=code";
	
	public static String BIND_PHONE_URL="https://api.sdkserver.example/?ct=account&ac=bind_phone";
	
	/**
	 * Like EDIT_ACCOUNT_URL, it ends with sessionid= for the caller to fill.
	 */
	public static String LB_URL ="https://api.sdkserver.example/?ct=account&ac=lb&sessionid=";
	/**
	 * RegisterRequest posts registrations to this address.
	 */
	public static String LOGIN_SMALL_URL="https://api.sdkserver.example/?ct=login&xiaohao=1";
	public static String REGISTER_PHONE_URL="https://api.sdkserver.example/?ct=reg&ac=phone";
	public static String GET_LB_URL="https://api.sdkserver.example/?ct=account&ac=get_lb";
	/**
	 * The heartbeat's address; PollingService appends the uid and the session id.
	 */
	public static String ONLINE_URL="https://api.sdkserver.example/?ct=login&ac=success&uid=";
	public static String PAY_URL="https://api.sdkserver.example/?ct=account&ac=pay";
	public static String TRIAL_REGISTER_URL="https://api.sdkserver.example/?ct=reg&ac=shiwan";
	public static String EDIT_USER_URL="https://api.sdkserver.example/?ct=account&ac=edit_u";
	public static String VERIFY_PWD_URL="https://api.sdkserver.example/?ct=account&ac=yanzheng_pwd";
	public static String ACCOUNT_SMS_URL="https://api.sdkserver.example/?ct=account&ac=sendsms";
	public static String SWITCH_BIND_URL="https://api.sdkserver.example/?ct=account&ac=huanbang";
	public static String CHECK_PHONE_URL="https://api.sdkserver.example/?ct=repwd&ac=check_phone";
	
	
	/**
	 * The key under which LoginCallback stores the session id from a successful login.
	 */
	public  static String SESSION_ID_KEY = "sessionid";
	

}
