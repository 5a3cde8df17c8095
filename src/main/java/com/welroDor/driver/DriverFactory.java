package com.welroDor.driver;

import io.appium.java_client.AppiumDriver;
import io.appium.java_client.MobileElement;
import io.appium.java_client.android.AndroidDriver;
import io.appium.java_client.ios.IOSDriver;

import java.net.MalformedURLException;
import java.net.URL;

import org.openqa.selenium.Capabilities;

/**
 * Holds the Appium session that every wrapper drives.
 */
public class DriverFactory {

	private static AppiumDriver<MobileElement> driver;

	public static AppiumDriver<MobileElement> getDriver() {

		return driver;
	}

	// The server address is the system property appium.server.url, by default a local Appium server
	public static void startDriver(Capabilities caps) {

		try {

			URL server = new URL(System.getProperty("appium.server.url", "http://127.0.0.1:4723/wd/hub"));
			driver = "iOS".equalsIgnoreCase(String.valueOf(caps.getCapability("platformName"))) ? new IOSDriver<>(server, caps)
					: new AndroidDriver<>(server, caps);

		} catch (MalformedURLException e) {

			throw new IllegalArgumentException(e);
		}
	}

}
