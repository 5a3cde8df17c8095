Feature: Apps, contexts, screenshot, orientation, keyboard and sleep

  Background:
    Given Launch Mobile Application
      | platformName | Android                |
      | app          | stubs/android-demo.xml |

  Scenario: Install, background, front, stop, reset, close, launch and uninstall apps
    Given Remove existing app installed with appPackage as com.welrodor.settings and install new App from path stubs/settings-demo.xml
    And Remove existing app installed with appPackage as com.welrodor.demo and install new App from path stubs/android-demo.xml
    Then the device shows com.welrodor.settings as "1"
    And the device shows com.welrodor.demo as "1"
    When Launches the app, which was provided in the capabilities at session creation and restarts the session
    And Run the current app as a background app for -1 seconds
    Then the device shows com.welrodor.demo as "3"
    When Open the background running app with appPackage of com.welrodor.demo
    And Type Hello in Element with locator as id and locatorValue as name
    And Reset the currently running app together with the session
    Then the app shows "//*[@resource-id='name']/@text" as ""
    When Stop the running app with appPackage of com.welrodor.demo
    Then the device shows com.welrodor.demo as "1"
    When Launches the app, which was provided in the capabilities at session creation and restarts the session
    And Close the launched app
    Then the device shows com.welrodor.demo as "1"
    When Uninstall the app with bunleId of com.welrodor.settings
    Then the device shows com.welrodor.settings as "null"

  Scenario: Contexts by each of the three wordings
    When Print the context in App
    And Switch to WEBVIEW context in App
    Then the device shows context as "WEBVIEW_com.welrodor.demo"
    When Switch to NATIVE_APP context in App
    Then the device shows context as "NATIVE_APP"
    When Switch to WEBVIEW_com.welrodor.demo context in App
    Then the device shows context as "WEBVIEW_com.welrodor.demo"

  Scenario: Screenshot, orientation, keyboard and sleep
    When Set the app to LANDSCAPE orientation in device
    And Take Screenshot of device and save in target/screen.png path
    Then the file target/screen.png is a PNG of 1920 by 1080
    When Set the app to PORTRAIT orientation in device
    And Type Hi in Element with locator as id and locatorValue as name
    Then the device shows orientation as "PORTRAIT"
    And the device shows keyboard as "true"
    When Hide keyboard in device
    And Sleep for given 10 mSec
    Then the device shows keyboard as "false"
