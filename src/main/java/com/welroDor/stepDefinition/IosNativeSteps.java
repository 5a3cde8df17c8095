/*
 * Passes iOS-only step lines to one IosNativeWrappers object: Wi-Fi on, Wi-Fi off, and switching
 * to another app by bundle id. Each step returns the wrapper's result where it has one.
 */
package com.welroDor.stepDefinition;

import com.welroDor.wrappers.AppiumNativeCommonWrappers;
import com.welroDor.wrappers.IosNativeWrappers;

import io.cucumber.java.en.Given;

public class IosNativeSteps {
	
	private IosNativeWrappers iosNW;
	
	public IosNativeSteps(AppiumNativeCommonWrappers appCW, IosNativeWrappers iosNW) {

		this.iosNW = iosNW;
	}
	
	@Given ("Turn WiFi Connection OFF in iOS Device (Older models)")
	public boolean WifiOffInIOS() {
		return this.iosNW.WifiOffInIOS();
		
	}
	
	@Given ("Turn WiFi Connection ON in iOS Device (Older models)")
	public boolean WifiOnInIOS() {
		return this.iosNW.WifiOnInIOS();
		
	}
	
	/**
	 * The {} captures the bundle id text as written, such as "com.example.app".
	 */
	@Given ("Launch another iOS app with bundleID as {}")
	public void switchBetweenAppInIos(String bundleID ) {
		this.iosNW.switchBetweenAppInIos(bundleID);
		
	}

}
