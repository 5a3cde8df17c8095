package com.welroDor.wrappers;

import com.welroDor.driver.DriverFactory;

import io.appium.java_client.MultiTouchAction;
import io.appium.java_client.TouchAction;
import io.appium.java_client.touch.WaitOptions;
import io.appium.java_client.touch.offset.PointOption;

import java.time.Duration;

import org.openqa.selenium.Dimension;

/**
 * Wi-Fi is toggled through the control centre UI, so these methods depend on screen size and on
 * the switch layout.
 */
public class IosNativeWrappers extends AndroidNativeWrappers {

	// This method can able to turn off wifi manually for IOS Devices

	public boolean WifiOffInIOS() {
		// Swipe from the bottom-right corner towards the top-left to open the control centre

		try {

			// The swipe runs from the bottom-right corner to 20% of each side. For example, a
			// 375x812 window swipes from (375,812) to (75,162), since 812*0.20 = 162.4 is
			// truncated.
			Dimension dimension = DriverFactory.getDriver().manage().window().getSize();
			int endX = (int) (dimension.getWidth() * 0.20); // 20% of screen width
			int endY = (int) (dimension.getHeight() * 0.20); // 20% of screen height
			int startX = dimension.getWidth();
			int startY = dimension.getHeight();

			new MultiTouchAction(DriverFactory.getDriver())
					.add(new TouchAction(DriverFactory.getDriver()).press(PointOption.point(startX, startY))
							.waitAction(WaitOptions.waitOptions(Duration.ofSeconds(1))).moveTo(PointOption.point(endX, endY)).release())
					.perform();
			// Gives the control centre time to finish opening before the switch is looked up.
			Thread.sleep(1000);

			// click wifi switch

			String switchwifi = DriverFactory.getDriver().findElementByXPath("//XCUIElementTypeSwitch").getAttribute("value");

			// The first XCUIElementTypeSwitch found is used; its value "1" means Wi-Fi is on, so it
			// is clicked only then.
			if (switchwifi.equals("1")) {
				this.click("xpath", "//XCUIElementTypeSwitch");

			}

			// Tap outside the switches to close the control centre
			new TouchAction(DriverFactory.getDriver()).press(PointOption.point(100, 100)).release().perform();

		} catch (Exception e) {
			// Any failure fails the step; an interrupted sleep keeps the interrupt status.
			if (e instanceof InterruptedException) {
				Thread.currentThread().interrupt();
			}
			throw new IllegalStateException("Wi-Fi was not turned off", e);
		}
		return true;
	}

//This method can able to turn on wifi manually for IOS devices

	public boolean WifiOnInIOS() {
		// Swipe from the bottom-right corner towards the top-left to open the control centre
		try {

			Dimension dimension = DriverFactory.getDriver().manage().window().getSize();

			int endX = (int) (dimension.getWidth() * 0.20); // 20% of screen width
			int endY = (int) (dimension.getHeight() * 0.20); // 20% of screen height
			int startX = dimension.getWidth();
			int startY = dimension.getHeight();

			new MultiTouchAction(DriverFactory.getDriver())
					.add(new TouchAction(DriverFactory.getDriver()).press(PointOption.point(startX, startY))
							.waitAction(WaitOptions.waitOptions(Duration.ofSeconds(1))).moveTo(PointOption.point(endX, endY)).release())
					.perform();

			Thread.sleep(1000);

			// click wifi switch
			String switchwifi = DriverFactory.getDriver().findElementByXPath("//XCUIElementTypeSwitch").getAttribute("value");

			if (switchwifi.equals("0")) {
				this.click("xpath", "//XCUIElementTypeSwitch");

			}

			// Tap outside the switches to close the control centre
			new TouchAction(DriverFactory.getDriver()).press(PointOption.point(100, 100)).release().perform();

		} catch (Exception e) {
			if (e instanceof InterruptedException) {
				Thread.currentThread().interrupt();
			}
			throw new IllegalStateException("Wi-Fi was not turned on", e);
		}
		return true;
	}

	public void switchBetweenAppInIos(String bundleID) {

		// Brings the app with this bundle id to the foreground.
		DriverFactory.getDriver().activateApp(bundleID);
	}

}
