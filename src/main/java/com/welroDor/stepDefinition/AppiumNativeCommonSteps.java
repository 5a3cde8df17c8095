/*
 * Binds the general app-automation step lines to one AppiumNativeCommonWrappers object. The steps
 * cover launching, installing and closing apps, typing, clicking, reading and checking element
 * text, switching contexts, gestures, orientation, the keyboard and running in the background.
 * Each method passes the captured text to the wrapper method with the same purpose. Two steps also
 * route values through the wrapper's storeVariable and getVariable, so text read by one step can
 * be typed by a later one. The context steps are written so that exactly one definition matches
 * any "Switch to ... context in App" line.
 */
package com.welroDor.stepDefinition;

import com.welroDor.wrappers.AppiumNativeCommonWrappers;

import io.cucumber.datatable.DataTable;
import io.cucumber.java.en.Given;

public class AppiumNativeCommonSteps {

	/**
	 * The one wrapper the constructor receives, and its storeVariable and getVariable calls are
	 * what connect the get steps to the type step.
	 */
	private AppiumNativeCommonWrappers appiumCW;

	public AppiumNativeCommonSteps(AppiumNativeCommonWrappers appiumCW) {

		this.appiumCW = appiumCW;
	}

	/**
	 * The data table written under the step is passed on unparsed, so launchMobileApplication
	 * decides its layout.
	 */
	@Given("Launch Mobile Application")
	public void launchMobileApp(DataTable dt) {

		this.appiumCW.launchMobileApplication(dt);

	}

	/**
	 * With three anonymous parameters, "Type hello in Element with locator as id and locatorValue
	 * as user" gives data "hello", locator "id" and locValue "user".
	 */
	@Given("Type {} in Element with locator as {} and locatorValue as {}")
	public boolean enterVal(String data, String locator, String locValue) {
		return this.appiumCW.enterValue(data, locator, locValue);

	}

	/**
	 * Looks up variableName through getVariable when the step runs and then types the result. A
	 * value stored earlier in the scenario by one of the get steps below can therefore be typed
	 * here.
	 */
	@Given("Type in Element with locator as {} and locatorValue as {} and variable value as {}")
	public boolean enterValue(String locator, String locValue, String variableName) {
		return this.appiumCW.enterValue(appiumCW.getVariable(variableName), locator, locValue);
	}

	@Given("Click on Element with locator as {} and locatorValue as {}")
	public boolean click(String locator, String locValue) {
		return this.appiumCW.click(locator, locValue);

	}

	/**
	 * The slash is Cucumber alternative text, so the line can say either "appPackage as" or
	 * "bundleId as" and both reach this method.
	 */
	@Given ("Remove existing app installed with appPackage/bundleId as {} and install new App from path {}")
	public boolean verifyAndInstallApp(String appPackage, String appPath) {
		return this.appiumCW.verifyAndInstallApp(appPackage, appPath);
		
	}
	
	/**
	 * "Sleep for given 500 mSec" converts the text to the int 500, and text that is not an integer
	 * fails before the wrapper runs.
	 */
	@Given("Sleep for given {} mSec")
	public void sleep(int mSec) {
		this.appiumCW.sleep(mSec);

	}

	@Given("Print the context in App")
	public void printContext() {
		this.appiumCW.printContext();

	}

	/**
	 * The leading ^ and trailing $ make this a regular expression instead of a Cucumber
	 * expression. The negative lookahead rejects text starting with "WEBVIEW " or "NATIVE_APP ",
	 * so the two exact steps below are not matched here as well, which Cucumber would report as
	 * ambiguous. "Switch to WEBVIEW_com.app context in App" still matches, because "WEBVIEW_" is
	 * not "WEBVIEW ", and it passes "WEBVIEW_com.app".
	 */
	@Given("^Switch to (?!WEBVIEW |NATIVE_APP )(.+) context in App$")
	public boolean switchContext(String Context) {
		return this.appiumCW.switchContext(Context);
		
	}

	@Given("Switch to WEBVIEW context in App")
	public boolean switchWebview() {
		return this.appiumCW.switchWebview();
		
	}
	
	/**
	 * There is no dedicated wrapper method here; the step reuses switchContext with the fixed name
	 * "NATIVE_APP".
	 */
	@Given("Switch to NATIVE_APP context in App")
	public boolean switchNativeview() {
		return this.appiumCW.switchContext("NATIVE_APP");
		
	}

	@Given("Take Screenshot of device and save in {} path")
	public void takeScreenShot(String path) {
		this.appiumCW.takeScreenShot(path);

	}

	@Given("Verify the {} text is present in element with locator as {} and locator value as {}")
	public boolean verifyTextString(String Expected, String locator, String locValue) {
		return this.appiumCW.verifyTextString(Expected, locator, locValue);

	}

	@Given("Get Attribute Text in Element with locator as {} and locatorValue as {} and Attribute as {} and store in variable name {}")
	public void getAttrubuteTextValue(String locator, String locValue, String attribute, String variableName) {
		// The attribute value is read first and then stored under variableName, so a later step
		// can refer to it by that name.
		appiumCW.storeVariable(variableName, this.appiumCW.getAttrubuteTextValue(locator, locValue, attribute));

	}

	@Given("Get Text in Element with locator as {} and locatorValue as {} and store in variable name {}")
	public void getTextValue(String locator, String locValue, String variableName) {
		appiumCW.storeVariable(variableName, this.appiumCW.getTextValue(locator, locValue));

	}

	/**
	 * Each gesture has separate TouchActions and PointerInput steps, chosen by the last words of
	 * the line, and only some of them return the wrapper's boolean.
	 */
	@Given("Scroll from bottom to top of the screen using TouchActions")
	public boolean scrollFromDownToUpinAppUsingTouchActions() {
		
		return this.appiumCW.scrollFromDownToUpinAppUsingTouchActions();

	}
	
	@Given("Scroll from bottom to top of the screen using PointerInput")
	public void scrollFromDownToUpinAppUsingPointerInput() {
		
		this.appiumCW.scrollFromDownToUpinAppUsingPointerInput();

	}
	
	@Given("Scroll from top to bottom of the screen using TouchActions")
	public boolean scrollFromUpToDowninAppUsingTouchActions() {
		
		return this.appiumCW.scrollFromUpToDowninAppUsingTouchActions();

	}
	@Given("Scroll from top to bottom of the screen using PointerInput")
	public void scrollFromUpToDowninAppUsingPointerInput() {
		
		this.appiumCW.scrollFromUpToDowninAppUsingPointerInput();

	}
	
	@Given("Scroll from right to left of the screen using PointerInput")
	public void scrollFromRightToLeftInAppUsingPointerInput() {
		
		this.appiumCW.scrollFromRightToLeftInAppUsingPointerInput();

	}
	
	@Given("Scroll from right to left of the screen using TouchActions")
	public boolean scrollFromRightToLeftInAppUsingTouchActions() {
		
		return this.appiumCW.scrollFromRightToLeftInAppUsingTouchActions();

	}
	
	@Given("Scroll from left to right of the screen using PointerInput")
	public void scrollFromLeftToRightInAppUsingPointerInput() {
		
		this.appiumCW.scrollFromLeftToRightInAppUsingPointerInput();

	}
	
	@Given("Scroll from left to right of the screen using TouchActions")
	public boolean scrollFromLeftToRightInAppUsingTouchActions() {
		
		return this.appiumCW.scrollFromLeftToRightInAppUsingTouchActions();

	}
	
	@Given("Pinch in the screen using PointerInput")
	public void pinchUsingPointerInput() {
		
		this.appiumCW.pinchUsingPointerInput();

	}
	
	@Given("Pinch in the screen using TouchActions")
	public void pinchUsingTouchActions() {
		
		this.appiumCW.pinchUsingTouchActions();

	}
	
	@Given("Zoom in the screen using PointerInput")
	public void ZoomUsingPointerInput() {
		
		this.appiumCW.ZoomUsingPointerInput();

	}
	
	@Given("Zoom in the screen using TouchActions")
	public void zoomUsingTouchActions() {
		
		this.appiumCW.zoomUsingTouchActions();

	}
	
	/**
	 * The four within-element scrolls differ only in direction, and each passes the locator pair
	 * on and returns the wrapper's result.
	 */
	@Given("Scroll from Up to Down within WebElement with locator as {} and locatorValue as {} using PointerInput")
	public boolean scrollFromUpToDowninAppWithWebElementUsingPointerInput(String locator, String locValue) {
		
		return this.appiumCW.scrollFromUpToDowninAppWithWebElementUsingPointerInput(locator, locValue);

	}
	
	@Given("Scroll from Down to Up within WebElement with locator as {} and locatorValue as {} using PointerInput")
	public boolean scrollFromDownToUpinAppWithWebElementUsingPointerInput(String locator, String locValue) {
		
		return this.appiumCW.scrollFromDownToUpinAppWithWebElementUsingPointerInput(locator, locValue);

	}
	
	@Given("Scroll from Left to Right within WebElement with locator as {} and locatorValue as {} using PointerInput")
	public boolean scrollFromLeftToRightinAppWithWebElementUsingPointerInput(String locator, String locValue) {
		
		return this.appiumCW.scrollFromLeftToRightinAppWithWebElementUsingPointerInput(locator, locValue);

	}
	
	@Given("Scroll from Right to Left within WebElement with locator as {} and locatorValue as {} using PointerInput")
	public boolean scrollFromRightToLeftinAppWithWebElementUsingPointerInput(String locator, String locValue) {
		
		return this.appiumCW.scrollFromRightToLeftinAppWithWebElementUsingPointerInput(locator, locValue);

	}
	
	/**
	 * The locator pair names the element to reach, and the scroll itself is done entirely by the
	 * wrapper.
	 */
	@Given("Scroll from Bottom to Top until element is visible with locator as {} and locatorValue as {} using PointerInput")
	public boolean scrollFromDownToUpinAppUsingPointerInputUntilElementIsVisible(String locator, String locValue) {
		
		return this.appiumCW.scrollFromDownToUpinAppUsingPointerInputUntilElementIsVisible(locator, locValue);

	}
	
	@Given("Scroll from Top to Bottom until element is visible with locator as {} and locatorValue as {} using PointerInput")
	public boolean scrollFromUpToDowninAppUsingPointerInputUntilElementIsVisible(String locator, String locValue) {
		
		return this.appiumCW.scrollFromUpToDowninAppUsingPointerInputUntilElementIsVisible(locator, locValue);

	}
	
	/**
	 * "Click on the co-ordinates with x as 120 and y as 450" passes 120 and 450 as ints.
	 */
	@Given("Click on the co-ordinates with x as {} and y as {}")
	public boolean clickInCoOrdinatesOfApp(int x0, int y0) {
		
		return this.appiumCW.clickInCoOrdinatesOfApp(x0, y0);

	}
	
	@Given("Reset the currently running app together with the session")
	public void resetApp() {
		
		 this.appiumCW.resetApp();

	}
	
	@Given("Close the launched app")
	public void closeApp() {
		
		 this.appiumCW.closeApp();

	}
	
	@Given("Set the app to PORTRAIT orientation in device")
	public boolean setPortraitOrientation() {
		
		return this.appiumCW.setPortraitOrientation();

	}
	
	@Given("Set the app to LANDSCAPE orientation in device")
	public boolean setLanscapeOrientation() {
		
		return this.appiumCW.setLanscapeOrientation();

	}
	
	@Given("Hide keyboard in device")
	public void hideKeyboard() {
		
		this.appiumCW.hideKeyboard();

	}
	
	@Given("Launches the app, which was provided in the capabilities at session creation and restarts the session")
	public void launchAppProvidedInCaps() {
		
		this.appiumCW.launchAppProvidedInCaps();

	}
	
	/**
	 * The {} becomes the int seconds, so "... for 5 seconds" passes 5.
	 */
	@Given("Run the current app as a background app for {} seconds")
	public void runAppInBackground(int sec) {
		
		this.appiumCW.runAppInBackground(sec);

	}
	
	/**
	 * As in the install step, the slash offers two alternative words, here "appPackage" or
	 * "bunleId".
	 */
	@Given("Uninstall the app with appPackage/bunleId of {}")
	public void uninstallApp(String appPackage) {
		
		this.appiumCW.uninstallApp(appPackage);

	}
	
	/**
	 * The line may use "appPackage" or "bundleId" before "of", and only the package or bundle id
	 * text is passed on.
	 */
	@Given("Open the background running app with appPackage/bundleId of {}")
	public void launchBackgroundRunningApp (String appPackage ) {
		
		this.appiumCW.launchBackgroundRunningApp(appPackage);

	}
	@Given("Stop the running app with appPackage/bundleId of {}")
	public void stopRunningApp (String appPackage ) {
		
		this.appiumCW.stopRunningApp(appPackage);

	}

}
