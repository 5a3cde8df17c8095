package com.welroDor.wrappers;

import com.welroDor.driver.DriverFactory;

/**
 * Page actions for a mobile browser session, or for a hybrid app after a switch to its WEBVIEW
 * context.
 */
public class AppiumHybridOrWebCommonWrappers extends AppiumNativeCommonWrappers {

	public boolean loadURL(String url) {

		DriverFactory.getDriver().get(url);
		return true;
	}

	public boolean navigateBackInBrowser() {

		DriverFactory.getDriver().navigate().back();
		return true;
	}

	public boolean scrollDownInBrowser(int val) {

		DriverFactory.getDriver().executeScript("window.scrollBy(0, arguments[0])", val);
		return true;
	}

	// Scrolls to the bottom of the page
	public void scrollDownInBrowser() {

		DriverFactory.getDriver().executeScript("window.scrollTo(0, document.body.scrollHeight)");
	}

}
