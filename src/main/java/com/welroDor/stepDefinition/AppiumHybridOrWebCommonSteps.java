/*
 * Turns browser step lines into calls on one AppiumHybridOrWebCommonWrappers object, covering
 * scrolling, going back and loading a URL, each passed straight through.
 */
package com.welroDor.stepDefinition;

import com.welroDor.wrappers.AppiumHybridOrWebCommonWrappers;
import com.welroDor.wrappers.AppiumNativeCommonWrappers;

import io.cucumber.java.en.Given;

public class AppiumHybridOrWebCommonSteps {
	
	private AppiumHybridOrWebCommonWrappers appiumHW;
	
	public AppiumHybridOrWebCommonSteps(AppiumNativeCommonWrappers appCW, AppiumHybridOrWebCommonWrappers appiumHW) {

		this.appiumHW = appiumHW;
	}
	
	
	/**
	 * The {} text is converted to the int parameter, so "Scroll down in web browser with 300
	 * pixels" passes 300.
	 */
	@Given ("Scroll down in web browser with {} pixels")
	public boolean scrollDownInBrowser(int val) {
		
		return this.appiumHW.scrollDownInBrowser(val);
		
	}
	@Given ("Navigate to Previous page in browser")
	public boolean navigateBackInBrowser() {
		
		return this.appiumHW.navigateBackInBrowser();
		
	}
	/**
	 * This overload takes no amount and is picked only by its different step text.
	 */
	@Given ("Scroll down in web browser using Java Script Executor")
	public void scrollDownInBrowser() {
		this.appiumHW.scrollDownInBrowser();
		
		
	}
	@Given ("Load the {} URL in web browser")
	public boolean loadURL (String URL) {
		
		return this.appiumHW.loadURL(URL);
		
	}
	
	

}
