package com.welroDor.wrappers;

/**
 *<h1><b> Entire Wrappers are stored in this class</b></h1><br>	 To get wrappers use this class name <b>"WelroDorWrappers"</b><br> 
 *  e.g <u><i>Eg:"new WelroDorWrappers()".click("id", "xyz")</i></u>
 */


public class WelroDorWrappers extends IosNativeWrappers {

}
