/*
 * Drives WelroDorWrappers directly from Java against the shared AppiumStandIn server, and calls
 * the step classes to check errors and false results that a feature cannot assert. Each test
 * starts a new Android session on stubs/android-demo.xml, and the server rebuilds its device state
 * for each new session, so typing and clicks do not carry over between tests.
 */
package com.welroDor.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.welroDor.stepDefinition.AppiumNativeCommonSteps;
import com.welroDor.stepDefinition.IosNativeSteps;
import com.welroDor.wrappers.WelroDorWrappers;

import io.cucumber.datatable.DataTable;

import java.io.IOException;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openqa.selenium.WebDriverException;

// The library used from Java as the README shows, and the steps' failures and results that a feature cannot assert
public class WelroDorWrappersTest {

	private final WelroDorWrappers wrappers = new WelroDorWrappers();
	/**
	 * The steps wrap the same wrappers object, so they drive the session that launch opens.
	 */
	private final AppiumNativeCommonSteps steps = new AppiumNativeCommonSteps(this.wrappers);

	@BeforeClass
	public static void startStandIn() throws IOException {

		// Reusing the glue's static starter leaves the Cucumber run and these tests with one
		// server and one appium.server.url.
		StandInSteps.startStandIn();
	}

	@Before
	public void launch() {

		// The app path is relative to the working directory, which therefore must be the project
		// root.
		this.wrappers.launchMobileApplication(
				DataTable.create(List.of(List.of("platformName", "Android"), List.of("app", "stubs/android-demo.xml"))));
	}

	@Test
	public void typesAndClicksAsTheReadmeShows() throws Exception {

		this.wrappers.enterValue("Hello", "id", "name");
		this.wrappers.click("id", "send");
		assertEquals("Hello", StandInSteps.standIn.evaluate("//*[@resource-id='name']/@text"));
		assertEquals("true", StandInSteps.standIn.evaluate("//*[@resource-id='send']/@clicked"));
	}

	@Test
	public void unknownLocatorWordTextMismatchAndUnknownContextFailTheStep() {

		// An unknown locator word must fail the step and quote the word in the message.
		assertTrue(assertThrows(IllegalArgumentException.class, () -> this.steps.click("css", "send")).getMessage().contains("'css'"));
		String message = assertThrows(AssertionError.class, () -> this.steps.verifyTextString("Bye", "id", "label")).getMessage();
		assertTrue(message, message.contains("'Bye'") && message.contains("'Welcome'"));
		// The demo app offers no context of this name, so switchContext must throw rather than
		// return false.
		assertThrows(WebDriverException.class, () -> this.steps.switchContext("WEBVIEW_nowhere"));
	}

	@Test
	public void wifiStepsFailWhenNoSwitchIsFound() {

		IosNativeSteps ios = new IosNativeSteps(this.wrappers, this.wrappers);
		assertThrows(IllegalStateException.class, ios::WifiOffInIOS);
		assertThrows(IllegalStateException.class, ios::WifiOnInIOS);
	}

	@Test
	public void swipeUntilVisibleGivesFalseForAnElementThatNeverShows() {

		// No element has id nowhere, so every check fails and the result is false rather than an
		// exception.
		assertFalse(this.steps.scrollFromUpToDowninAppUsingPointerInputUntilElementIsVisible("id", "nowhere"));
	}

}
