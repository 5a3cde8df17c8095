/*
 * Maps English step lines about Android device state onto calls to one AndroidNativeWrappers
 * object. The steps cover battery information, switching and stopping apps, the notification
 * shade, location, airplane mode, Wi-Fi, mobile data and the ENTER and BACK keys. Each step method
 * passes its captured arguments on unchanged and returns whatever the wrapper returns, so the
 * device logic and error handling sit in the wrapper.
 */
package com.welroDor.stepDefinition;

import com.welroDor.wrappers.AndroidNativeWrappers;
import com.welroDor.wrappers.AppiumNativeCommonWrappers;

import io.cucumber.java.en.Given;

public class AndroidNativeSteps {
	
	/**
	 * Set once by the constructor, and every step in the class goes through it.
	 */
	private AndroidNativeWrappers androidNW;
	
	public AndroidNativeSteps(AppiumNativeCommonWrappers appCW, AndroidNativeWrappers androidNW) {

		this.androidNW = androidNW;
	}
	
	
	@Given("Get battery Information in Android Device")
	public void getBatteryInfoInAndroid() {
		this.androidNW.getBatteryInfoInAndroid();
	}
	
	/**
	 * Each {} is an anonymous parameter, so "Launch another android app with appPackage as
	 * com.example and appActivity as .Main" passes "com.example" and ".Main" as strings.
	 */
	@Given ("Launch another android app with appPackage as {} and appActivity as {}")
	public boolean switchBetweenAppsInAndroid(String appPackage, String appActivity) {
		return this.androidNW.switchBetweenAppsInAndroid(appPackage, appActivity);
		
	}
	@Given ("Stop running android app with appPackage as {} and appActivity as {}")
	public boolean stopRunningAppInAndroid(String appPackage, String appActivity) {
		return this.androidNW.stopRunningAppInAndroid(appPackage, appActivity);
		
	}
	@Given ("Show Notification in Android Device")
	public void showNotificationMenu() {
		this.androidNW.showNotificationMenu();
		
	}
	@Given ("Turn Location services OFF in Android Device")
	public void turnLocationOffInAndroid() {
		this.androidNW.turnLocationOffInAndroid();
		
	}
	/**
	 * The feature line must match this wording exactly, including "Android App" here and in the
	 * toggle step, where most other steps say "Android Device".
	 */
	@Given ("Turn Location services ON in Android App")
	public void turnLocationOnInAndroid() {
		this.androidNW.turnLocationOnInAndroid();
		
	}
	
	@Given ("Toggle Location services in Android App")
	public void toggleLocationServices() {
		this.androidNW.toggleLocationServices();
		
	}
	@Given ("Hide Notification in Android Device")
	public void hideNotificationMenu() {
		this.androidNW.hideNotificationMenu();
		
	}
	/**
	 * Cucumber does not read the returned boolean, so the step fails only when the wrapper throws.
	 */
	@Given ("Press ENTER Key in Android Device")
	public boolean pressEnter() {
		return this.androidNW.pressEnter();
		
	}
	@Given ("Press BACK Key in Android Device")
	public boolean pressBack() {
		return this.androidNW.pressBack();
		
	}
	@Given ("Turn Airplane Mode ON in Android Device")
	public boolean AirplaneModeOnInAndorid() {
		return this.androidNW.airplaneModeOnInAndorid();
		
	}
	@Given ("Turn Airplane Mode OFF in Android Device")
	public boolean AirplaneModeOffInAndorid() {
		return this.androidNW.airplaneModeOffInAndorid();
		
	}
	@Given ("Turn WiFi ON in Android Device")
	public boolean wiFiOnInAndroid() {
		
		return this.androidNW.wiFiOnInAndroid();
	}
	@Given ("Turn WiFi OFF in Android Device")
	public boolean wiFiOffInAndroid() {
		
		return this.androidNW.wiFiOffInAndroid();
	}
	@Given ("Turn Mobile Data ON in Android Device")
	public boolean mobileDataOnInAndroid() {
		
		return this.androidNW.mobileDataOnInAndroid();
	}
	@Given ("Turn Mobile Data OFF in Android Device")
	public boolean mobileDataOffInAndroid() {
		
		return this.androidNW.mobileDataOffInAndroid();
	}
	
	
	
}
