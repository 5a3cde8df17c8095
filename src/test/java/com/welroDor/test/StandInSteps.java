/*
 * Cucumber glue that starts one AppiumStandIn HTTP server per JVM, points DriverFactory at it, and
 * then asserts on the server's device state, its XPath view of the app, page scripts or saved PNG
 * files.
 */
package com.welroDor.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import appium.AppiumStandIn;

import com.welroDor.driver.DriverFactory;

import io.cucumber.java.BeforeAll;
import io.cucumber.java.en.Then;

import java.io.File;
import java.io.IOException;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

// Test glue: starts the Appium stand-in on a free port, points the library at it and checks what it shows
public class StandInSteps {

	static AppiumStandIn standIn;

	@BeforeAll
	public static void startStandIn() throws IOException {

		// The null check keeps this to one server when both this hook and WelroDorWrappersTest's
		// BeforeClass call it in the same JVM.
		if (standIn == null) {
			// Port 0 lets the system choose a free port, which is then read back from the server.
			standIn = AppiumStandIn.start(0);
			// The property must be set before any startDriver, since DriverFactory reads it only
			// when a session starts.
			System.setProperty("appium.server.url", "http://localhost:" + standIn.port + "/wd/hub");
		}
	}

	@Then("the device shows {word} as {string}")
	public void deviceShows(String name, String expected) {

		// String.valueOf turns a missing key into "null", so a feature can assert that something
		// is unset.
		assertEquals(expected, String.valueOf(standIn.device.get(name)));
	}

	@Then("the app shows {string} as {string}")
	public void appShows(String xpath, String expected) throws Exception {

		assertEquals(expected, standIn.evaluate(xpath));
	}

	@Then("the element {word} is displayed")
	public void elementIsDisplayed(String id) {

		assertTrue(DriverFactory.getDriver().findElementById(id).isDisplayed());
	}

	@Then("the page shows {string} as {string}")
	public void pageShows(String script, String expected) {

		// The "return " prefix makes the script give its value back instead of undefined.
		assertEquals(expected, String.valueOf(DriverFactory.getDriver().executeScript("return " + script)));
	}

	@Then("the file {word} is a PNG of {int} by {int}")
	public void pngOf(String path, int width, int height) throws IOException {

		BufferedImage image = ImageIO.read(new File(path));
		// Comparing one joined string makes a failure show both the expected and the actual size.
		assertEquals(width + " by " + height, image.getWidth() + " by " + image.getHeight());
	}

}
