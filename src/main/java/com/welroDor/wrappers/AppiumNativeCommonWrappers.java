/*
 * Turns step arguments such as a locator word, a value and an app package into Appium calls on the
 * one static driver in DriverFactory. launchMobileApplication must run first: before it, getDriver
 * gives null and every other method fails on it. Element actions pass through by, which maps the
 * locator word to a locator, and element, which takes the first match. Each swipe, pinch and zoom
 * comes in two forms: a legacy TouchAction chain built by finger, and a W3C pointer sequence built
 * by pointer. Both turn fractional points into pixels with point. The until-visible methods repeat
 * a PointerInput scroll through swipeUntilDisplayed.
 */
package com.welroDor.wrappers;

import com.welroDor.driver.DriverFactory;
import com.welroDor.variable.StoreVariable;

import io.appium.java_client.MobileBy;
import io.appium.java_client.MultiTouchAction;
import io.appium.java_client.TouchAction;
import io.appium.java_client.touch.WaitOptions;
import io.appium.java_client.touch.offset.PointOption;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

import org.openqa.selenium.By;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.Point;
import org.openqa.selenium.Rectangle;
import org.openqa.selenium.ScreenOrientation;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.PointerInput;
import org.openqa.selenium.interactions.Sequence;
import org.openqa.selenium.remote.DesiredCapabilities;

import io.cucumber.datatable.DataTable;

/**
 * Native app actions on the shared driver from DriverFactory. Gesture points are fractions of the
 * window, or of an element's rectangle.
 */
public class AppiumNativeCommonWrappers extends StoreVariable {

	/**
	 * Caps swipeUntilDisplayed at 10 checks, and each check that fails is followed by one swipe.
	 */
	private static final int MAX_SWIPES = 10;

	// The table's rows are capability | value
	public void launchMobileApplication(DataTable dt) {

		// Every capability value reaches the driver as a string, because it is taken as the text
		// of a cell.
		DesiredCapabilities caps = new DesiredCapabilities();
		// Cell 0 of each row is the capability name and cell 1 its value, so a row such as
		// platformName | Android sets one capability; a header row would be sent as a capability
		// too.
		dt.cells().forEach(row -> caps.setCapability(row.get(0), row.get(1)));
		// DriverFactory opens an IOSDriver only when platformName equals iOS in any letter case,
		// and an AndroidDriver otherwise, so a table without platformName gets an Android session.
		DriverFactory.startDriver(caps);
	}

	/**
	 * Locator words must match exactly and are case-sensitive; any other word, such as css, throws
	 * an IllegalArgumentException whose message quotes it, and a null word throws a
	 * NullPointerException from the string switch.
	 */
	private By by(String locator, String locValue) {

		switch (locator) {
		case "id":
			return By.id(locValue);
		case "name":
			return By.name(locValue);
		case "xpath":
			return By.xpath(locValue);
		case "className":
			return By.className(locValue);
		case "accessibilityId":
			return MobileBy.AccessibilityId(locValue);
		default:
			throw new IllegalArgumentException("Unknown locator '" + locator + "': use id, name, xpath, className or accessibilityId");
		}
	}

	/**
	 * findElement gives the first match and throws when nothing matches, so every action built on
	 * this fails at once rather than waiting or returning false.
	 */
	private WebElement element(String locator, String locValue) {

		return DriverFactory.getDriver().findElement(this.by(locator, locValue));
	}

	/**
	 * The true result is fixed; a failed type or click shows up only as an exception from the
	 * driver.
	 */
	public boolean enterValue(String data, String locator, String locValue) {

		this.element(locator, locValue).sendKeys(data);
		return true;
	}

	public boolean click(String locator, String locValue) {

		this.element(locator, locValue).click();
		return true;
	}

	public String getTextValue(String locator, String locValue) {

		return this.element(locator, locValue).getText();
	}

	public String getAttrubuteTextValue(String locator, String locValue, String attribute) {

		return this.element(locator, locValue).getAttribute(attribute);
	}

	/**
	 * The comparison is exact and case-sensitive, and a null expected value throws a
	 * NullPointerException before any comparison.
	 */
	public boolean verifyTextString(String expected, String locator, String locValue) {

		String actual = this.getTextValue(locator, locValue);
		// The message quotes both texts, for example 'Bye' and 'Welcome', so a failed step shows
		// what the element showed.
		if (!expected.equals(actual)) {
			throw new AssertionError("Expected text '" + expected + "' but the element shows '" + actual + "'");
		}
		return true;
	}

	// Removes the app first when it is installed, then installs the app at appPath
	public boolean verifyAndInstallApp(String appPackage, String appPath) {

		// Removing first means an app that is already installed is replaced by the one at appPath
		// and is never installed twice.
		if (DriverFactory.getDriver().isAppInstalled(appPackage)) {
			DriverFactory.getDriver().removeApp(appPackage);
		}
		DriverFactory.getDriver().installApp(appPath);
		return true;
	}

	public void uninstallApp(String appPackage) {

		DriverFactory.getDriver().removeApp(appPackage);
	}

	public void runAppInBackground(int sec) {

		DriverFactory.getDriver().runAppInBackground(Duration.ofSeconds(sec));
	}

	public void launchBackgroundRunningApp(String appPackage) {

		DriverFactory.getDriver().activateApp(appPackage);
	}

	public void stopRunningApp(String appPackage) {

		DriverFactory.getDriver().terminateApp(appPackage);
	}

	public void resetApp() {

		DriverFactory.getDriver().resetApp();
	}

	public void closeApp() {

		DriverFactory.getDriver().closeApp();
	}

	public void launchAppProvidedInCaps() {

		DriverFactory.getDriver().launchApp();
	}

	public void printContext() {

		System.out.println(DriverFactory.getDriver().getContextHandles());
	}

	/**
	 * The driver rejects a context name that the session does not offer, so a wrong name fails the
	 * step instead of returning false.
	 */
	public boolean switchContext(String context) {

		DriverFactory.getDriver().context(context);
		return true;
	}

	// Switches to the first WEBVIEW context; false, without switching, when the app has none
	public boolean switchWebview() {

		// Contexts are checked in the order the server lists them, so with several webviews only
		// the first one that starts with WEBVIEW is used.
		for (String context : DriverFactory.getDriver().getContextHandles()) {
			if (context.startsWith("WEBVIEW")) {
				return this.switchContext(context);
			}
		}
		return false;
	}

	public void takeScreenShot(String path) {

		try {

			// Files.write creates or overwrites the file, but its folder must already exist.
			Files.write(Paths.get(path), DriverFactory.getDriver().getScreenshotAs(OutputType.BYTES));

		} catch (IOException e) {

			// The IOException is wrapped so that callers and step methods need no throws clause.
			throw new UncheckedIOException(e);
		}
	}

	public boolean setPortraitOrientation() {

		DriverFactory.getDriver().rotate(ScreenOrientation.PORTRAIT);
		return true;
	}

	public boolean setLanscapeOrientation() {

		DriverFactory.getDriver().rotate(ScreenOrientation.LANDSCAPE);
		return true;
	}

	public void hideKeyboard() {

		DriverFactory.getDriver().hideKeyboard();
	}

	public void sleep(int mSec) {

		try {

			// The time is in milliseconds, for example 2000 for two seconds.
			Thread.sleep(mSec);

		} catch (InterruptedException e) {

			// An interrupt ends the sleep early with no exception and sets the thread's interrupt
			// flag again for the caller.
			Thread.currentThread().interrupt();
		}
	}

	public boolean clickInCoOrdinatesOfApp(int x0, int y0) {

		// These are absolute screen pixels, unlike the gesture helpers below, which take
		// fractions.
		new TouchAction<>(DriverFactory.getDriver()).tap(PointOption.point(x0, y0)).perform();
		return true;
	}

	private Rectangle window() {

		// The window rectangle starts at 0,0, so point converts fractions of the window and of an
		// element's rectangle the same way.
		return new Rectangle(new Point(0, 0), DriverFactory.getDriver().manage().window().getSize());
	}

	private Rectangle rectOf(String locator, String locValue) {

		return this.element(locator, locValue).getRect();
	}

	private static Point point(Rectangle r, double fx, double fy) {

		// The casts truncate. On a 1080 by 1920 window, 0.5 and 0.8 give (540, 1536). On an
		// element at (100, 300) that is 400 by 200, 0.2 and 0.5 give (180, 400).
		return new Point(r.x + (int) (r.width * fx), r.y + (int) (r.height * fy));
	}

	// One finger as a TouchAction, moving between two points given as fractions of r
	private TouchAction<?> finger(Rectangle r, double fromX, double fromY, double toX, double toY) {

		// The 500 ms wait between press and move makes the driver treat the gesture as a drag
		// rather than a tap.
		return new TouchAction<>(DriverFactory.getDriver()).press(PointOption.point(point(r, fromX, fromY)))
				.waitAction(WaitOptions.waitOptions(Duration.ofMillis(500))).moveTo(PointOption.point(point(r, toX, toY))).release();
	}

	// One finger as a W3C pointer sequence, moving between two points given as fractions of r
	private Sequence pointer(String name, Rectangle r, double fromX, double fromY, double toX, double toY) {

		// The name tells one finger from another when two sequences run in a single perform call.
		PointerInput finger = new PointerInput(PointerInput.Kind.TOUCH, name);
		Point from = point(r, fromX, fromY), to = point(r, toX, toY);
		Sequence sequence = new Sequence(finger, 0);
		// The first move takes no time and only puts the finger at the start, since a pointer goes
		// down wherever it last moved.
		sequence.addAction(finger.createPointerMove(Duration.ZERO, PointerInput.Origin.viewport(), from.x, from.y));
		// The touch kind ignores the button, but createPointerDown and createPointerUp still
		// require one.
		sequence.addAction(finger.createPointerDown(PointerInput.MouseButton.LEFT.asArg()));
		sequence.addAction(finger.createPointerMove(Duration.ofMillis(500), PointerInput.Origin.viewport(), to.x, to.y));
		sequence.addAction(finger.createPointerUp(PointerInput.MouseButton.LEFT.asArg()));
		return sequence;
	}

	private boolean swipeUsingTouchActions(Rectangle r, double fromX, double fromY, double toX, double toY) {

		this.finger(r, fromX, fromY, toX, toY).perform();
		return true;
	}

	private boolean swipeUsingPointerInput(Rectangle r, double fromX, double fromY, double toX, double toY) {

		// A list of one sequence is one finger; the call returns only after the whole gesture has
		// run.
		DriverFactory.getDriver().perform(Arrays.asList(this.pointer("finger", r, fromX, fromY, toX, toY)));
		return true;
	}

	// Two fingers: the first moves between (a, a) and (b, b), the second between (1-a, 1-a) and (1-b, 1-b)
	private void twoFingersUsingTouchActions(double a, double b) {

		// With a 0.2 and b 0.4, the fingers go from (0.2, 0.2) and (0.8, 0.8) to (0.4, 0.4) and
		// (0.6, 0.6) and close together, a pinch; swapping a and b spreads them, a zoom.
		Rectangle r = this.window();
		new MultiTouchAction(DriverFactory.getDriver()).add(this.finger(r, a, a, b, b)).add(this.finger(r, 1 - a, 1 - a, 1 - b, 1 - b))
				.perform();
	}

	private void twoFingersUsingPointerInput(double a, double b) {

		Rectangle r = this.window();
		// Both sequences go in one perform call, so the two fingers move at the same time and not
		// one after the other.
		DriverFactory.getDriver()
				.perform(Arrays.asList(this.pointer("finger1", r, a, a, b, b), this.pointer("finger2", r, 1 - a, 1 - a, 1 - b, 1 - b)));
	}

	// Swipes until the element is displayed, at most MAX_SWIPES times
	private boolean swipeUntilDisplayed(String locator, String locValue, Runnable swipe) {

		for (int i = 0; i < MAX_SWIPES; i++) {
			// findElements gives an empty list instead of throwing, so an element that is not
			// there counts as not shown, and a single shown match out of several is enough.
			if (DriverFactory.getDriver().findElements(this.by(locator, locValue)).stream().anyMatch(WebElement::isDisplayed)) {
				return true;
			}
			swipe.run();
		}
		return false;
	}

	public boolean scrollFromDownToUpinAppUsingTouchActions() {

		// The finger moves up from 80% to 20% of the height at mid-width; on 1920 pixels that is
		// from 1536 to 384.
		return this.swipeUsingTouchActions(this.window(), 0.5, 0.8, 0.5, 0.2);
	}

	public void scrollFromDownToUpinAppUsingPointerInput() {

		this.swipeUsingPointerInput(this.window(), 0.5, 0.8, 0.5, 0.2);
	}

	public boolean scrollFromUpToDowninAppUsingTouchActions() {

		return this.swipeUsingTouchActions(this.window(), 0.5, 0.2, 0.5, 0.8);
	}

	public void scrollFromUpToDowninAppUsingPointerInput() {

		this.swipeUsingPointerInput(this.window(), 0.5, 0.2, 0.5, 0.8);
	}

	/**
	 * A horizontal swipe at half height, from 80% to 20% of the width.
	 */
	public boolean scrollFromRightToLeftInAppUsingTouchActions() {

		return this.swipeUsingTouchActions(this.window(), 0.8, 0.5, 0.2, 0.5);
	}

	public void scrollFromRightToLeftInAppUsingPointerInput() {

		this.swipeUsingPointerInput(this.window(), 0.8, 0.5, 0.2, 0.5);
	}

	public boolean scrollFromLeftToRightInAppUsingTouchActions() {

		return this.swipeUsingTouchActions(this.window(), 0.2, 0.5, 0.8, 0.5);
	}

	public void scrollFromLeftToRightInAppUsingPointerInput() {

		this.swipeUsingPointerInput(this.window(), 0.2, 0.5, 0.8, 0.5);
	}

	public void pinchUsingTouchActions() {

		this.twoFingersUsingTouchActions(0.2, 0.4);
	}

	public void pinchUsingPointerInput() {

		this.twoFingersUsingPointerInput(0.2, 0.4);
	}

	public void zoomUsingTouchActions() {

		this.twoFingersUsingTouchActions(0.4, 0.2);
	}

	public void ZoomUsingPointerInput() {

		this.twoFingersUsingPointerInput(0.4, 0.2);
	}

	/**
	 * The swipe stays inside the element's rectangle. For an element at (100, 300) that is 400 by
	 * 200, it runs from (300, 340) to (300, 460).
	 */
	public boolean scrollFromUpToDowninAppWithWebElementUsingPointerInput(String locator, String locValue) {

		return this.swipeUsingPointerInput(this.rectOf(locator, locValue), 0.5, 0.2, 0.5, 0.8);
	}

	public boolean scrollFromDownToUpinAppWithWebElementUsingPointerInput(String locator, String locValue) {

		return this.swipeUsingPointerInput(this.rectOf(locator, locValue), 0.5, 0.8, 0.5, 0.2);
	}

	public boolean scrollFromLeftToRightinAppWithWebElementUsingPointerInput(String locator, String locValue) {

		return this.swipeUsingPointerInput(this.rectOf(locator, locValue), 0.2, 0.5, 0.8, 0.5);
	}

	public boolean scrollFromRightToLeftinAppWithWebElementUsingPointerInput(String locator, String locValue) {

		return this.swipeUsingPointerInput(this.rectOf(locator, locValue), 0.8, 0.5, 0.2, 0.5);
	}

	/**
	 * The void scroll is passed as a Runnable, and the result is false when the element is still
	 * not shown after the last check.
	 */
	public boolean scrollFromDownToUpinAppUsingPointerInputUntilElementIsVisible(String locator, String locValue) {

		return this.swipeUntilDisplayed(locator, locValue, this::scrollFromDownToUpinAppUsingPointerInput);
	}

	public boolean scrollFromUpToDowninAppUsingPointerInputUntilElementIsVisible(String locator, String locValue) {

		return this.swipeUntilDisplayed(locator, locValue, this::scrollFromUpToDowninAppUsingPointerInput);
	}

}
