/*
 * Android device steps built on the shared Appium wrappers. Each step fetches the current driver
 * from DriverFactory and casts it to the Appium interface it needs: StartsActivity, PressesKey,
 * HasNetworkConnection or AndroidDriver. The battery and location steps send a "mobile:shell"
 * script whose map holds the command and its arguments, then print the device's output. Steps that
 * return boolean return true once the driver call ends; a failed call ends the step with an
 * exception, not false.
 */
package com.welroDor.wrappers;

import com.welroDor.driver.DriverFactory;

import io.appium.java_client.android.Activity;
import io.appium.java_client.android.AndroidDriver;
import io.appium.java_client.android.StartsActivity;
import io.appium.java_client.android.connection.ConnectionStateBuilder;
import io.appium.java_client.android.connection.HasNetworkConnection;
import io.appium.java_client.android.nativekey.AndroidKey;
import io.appium.java_client.android.nativekey.KeyEvent;
import io.appium.java_client.android.nativekey.PressesKey;

import java.util.HashMap;
import java.util.Map;

public class AndroidNativeWrappers extends AppiumHybridOrWebCommonWrappers {
	public void getBatteryInfoInAndroid() {
		// TO get Battery Info in Android

		Map<String, Object> args = new HashMap<>();
		// Runs the device command `dumpsys battery` through the driver's shell script call.
		args.put("command", "dumpsys");
		args.put("args", "battery");
		Object res = DriverFactory.getDriver().executeScript("mobile:shell", args);
		System.out.println(res.toString());

	}

	/**
	 * An empty package or activity fails the step with the activity's IllegalArgumentException.
	 */
	public boolean switchBetweenAppsInAndroid(String appPackage, String appActivity) {

		((StartsActivity) DriverFactory.getDriver()).startActivity(new Activity(appPackage, appActivity));

		return true;
	}

	/**
	 * The Activity is built only to read its package back, so an empty activity name still fails
	 * the step even though only the package is passed on.
	 */
	public boolean stopRunningAppInAndroid(String appPackage, String appActivity) {

		this.stopRunningApp(new Activity(appPackage, appActivity).getAppPackage());

		return true;

	}

	public void showNotificationMenu() {

		((AndroidDriver<?>) DriverFactory.getDriver()).openNotifications();
	}

	public void turnLocationOffInAndroid() {

		Map<String, Object> args = new HashMap<>();
		// Removes gps from the secure location_providers_allowed setting; turnLocationOnInAndroid
		// adds it back with "+gps".
		args.put("command", "settings");
		args.put("args", "put secure location_providers_allowed -gps");
		Object res = DriverFactory.getDriver().executeScript("mobile:shell", args);
		System.out.println(res.toString());

	}

	public void turnLocationOnInAndroid() {

		Map<String, Object> args = new HashMap<>();
		args.put("command", "settings");
		args.put("args", "put secure location_providers_allowed +gps");
		Object res = DriverFactory.getDriver().executeScript("mobile:shell", args);
		System.out.println(res.toString());

	}

	/**
	 * Unlike the two shell-based steps above, this flips the current location state, so its result
	 * depends on the state before the call.
	 */
	public void toggleLocationServices() {

		((AndroidDriver<?>) DriverFactory.getDriver()).toggleLocationServices();
	}

	public void hideNotificationMenu() {

		// Closes the notification shade opened by showNotificationMenu with a Back key press, so
		// it should follow that call.
		this.pressBack();
	}

	public boolean pressEnter() {
		((PressesKey) DriverFactory.getDriver()).pressKey(new KeyEvent(AndroidKey.ENTER));

		return true;
	}

	public boolean pressBack() {
		((PressesKey) DriverFactory.getDriver()).pressKey(new KeyEvent(AndroidKey.BACK));

		return true;

	}

	/**
	 * Each connection step builds a connection state that sets only the one named setting.
	 */
	public boolean airplaneModeOnInAndorid() {

		((HasNetworkConnection) DriverFactory.getDriver()).setConnection(new ConnectionStateBuilder().withAirplaneModeEnabled().build());
	
		return true;
	}

	public boolean airplaneModeOffInAndorid() {

		((HasNetworkConnection) DriverFactory.getDriver()).setConnection(new ConnectionStateBuilder().withAirplaneModeDisabled().build());
	return true;
	}

	public boolean wiFiOnInAndroid() {

		((HasNetworkConnection) DriverFactory.getDriver()).setConnection(new ConnectionStateBuilder().withWiFiEnabled().build());
		return true;
	}

	public boolean wiFiOffInAndroid() {

		((HasNetworkConnection) DriverFactory.getDriver()).setConnection(new ConnectionStateBuilder().withWiFiDisabled().build());
		return true;
	}

	public boolean mobileDataOnInAndroid() {

		((HasNetworkConnection) DriverFactory.getDriver()).setConnection(new ConnectionStateBuilder().withDataEnabled().build());
		return true;
	}

	public boolean mobileDataOffInAndroid() {
		((HasNetworkConnection) DriverFactory.getDriver()).setConnection(new ConnectionStateBuilder().withDataDisabled().build());
		return true;

	}

}
