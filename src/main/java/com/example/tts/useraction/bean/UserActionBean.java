/*
 * Holds one shared set of device and user attributes that UploadUserActionUtil reads field by
 * field when it builds an upload request. Callers fill it through the setters on the instance
 * returned by getInstance, then pass it to sendUserInfo. Every field is sent, and a null field
 * goes out as the text "null". The instance is shared and never cleared, so a value set for one
 * upload stays in place for later uploads until it is overwritten.
 */
package com.example.tts.useraction.bean;

public class UserActionBean {

	/**
	 * The only instance, created by getInstance on first use and kept for the life of the class.
	 */
	private static UserActionBean instance = null;
	
	private String userId;////用户id
	private String userType;////请求类型
	private String userImei;////用户ImeCode
	private String userAppStore;////终端提供软件应用商店下载信息
	private String userModifiedDate;////时间戳
	private String userNetType;////网络类型
	private String userBrand;////手机品牌
	private String userSdkVersion;////SDK版本信息
	private String userAppVersion;////用户软件版本信息
	private String userPhoneType;////手机系统信息  
	private String userPhoneDisplay;////手机客户端平台分辨率大小
	/**
	 * Sent under the pageId key of the upload request.
	 */
	private String userWidgetId;
	private String userClientTime;////手机客户端本地时间
	private String userCrashInfo;////上次应用程序产生crash时的堆栈信息

	/**
	 * Sent under the value key of the upload request.
	 */
	private String userValues;
	/**
	 * Sent under the visitSource key of the upload request.
	 */
	private String userLocation;

	/**
	 * Creates the instance on the first call and returns that same object afterwards, so all
	 * callers share one set of fields.
	 */
	public static UserActionBean getInstance(){
		if (instance == null) {
			instance = new UserActionBean();
		}
		return instance;
	}

	/**
	 * Private so that getInstance is the only way to obtain the bean.
	 */
	private UserActionBean(){}

	public String getUserImei() {
		return userImei;
	}

	public void setUserImei(String userImei) {
		this.userImei = userImei;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getUserAppStore() {
		return userAppStore;
	}

	public void setUserAppStore(String userAppStore) {
		this.userAppStore = userAppStore;
	}

	public String getUserModifiedDate() {
		return userModifiedDate;
	}

	public void setUserModifiedDate(String userModifiedDate) {
		this.userModifiedDate = userModifiedDate;
	}

	public String getUserNetType() {
		return userNetType;
	}

	public void setUserNetType(String userNetType) {
		this.userNetType = userNetType;
	}

	public String getUserBrand() {
		return userBrand;
	}

	public void setUserBrand(String userBrand) {
		this.userBrand = userBrand;
	}

	public String getUserSdkVersion() {
		return userSdkVersion;
	}

	public void setUserSdkVersion(String userSdkVersion) {
		this.userSdkVersion = userSdkVersion;
	}

	public String getUserAppVersion() {
		return userAppVersion;
	}

	public void setUserAppVersion(String userAppVersion) {
		this.userAppVersion = userAppVersion;
	}

	public String getUserPhoneDisplay() {
		return userPhoneDisplay;
	}

	public void setUserPhoneDisplay(String userPhoneDisplay) {
		this.userPhoneDisplay = userPhoneDisplay;
	}

	public String getUserWidgetId() {
		return userWidgetId;
	}

	public void setUserWidgetId(String userWidgetId) {
		this.userWidgetId = userWidgetId;
	}

	public String getUserClientTime() {
		return userClientTime;
	}

	public void setUserClientTime(String userClientTime) {
		this.userClientTime = userClientTime;
	}

	public String getUserCrashInfo() {
		return userCrashInfo;
	}

	public void setUserCrashInfo(String userCrashInfo) {
		this.userCrashInfo = userCrashInfo;
	}

	public String getUserValues() {
		return userValues;
	}

	public void setUserValues(String userValues) {
		this.userValues = userValues;
	}

	public String getUserPhoneType() {
		return userPhoneType;
	}

	public void setUserPhoneType(String userPhoneType) {
		this.userPhoneType = userPhoneType;
	}

	public String getUserLocation() {
		return userLocation;
	}

	public void setUserLocation(String userLocation) {
		this.userLocation = userLocation;
	}

}
