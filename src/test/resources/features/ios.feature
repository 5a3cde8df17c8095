Feature: iOS device steps

  Background:
    Given Launch Mobile Application
      | platformName | iOS                |
      | app          | stubs/ios-demo.xml |

  Scenario: Type by name, then Wi-Fi off and on through the control centre switch
    Given Type Hi in Element with locator as name and locatorValue as name
    Then the app shows "//XCUIElementTypeTextField/@value" as "Hi"
    When Turn WiFi Connection OFF in iOS Device Older models
    Then the app shows "//XCUIElementTypeSwitch/@value" as "0"
    When Turn WiFi Connection ON in iOS Device Older models
    Then the app shows "//XCUIElementTypeSwitch/@value" as "1"

  Scenario: Launch another app by bundle id, which has no web view to switch to
    Given Remove existing app installed with bundleId as com.welrodor.settings and install new App from path stubs/settings-demo.xml
    When Launch another iOS app with bundleID as com.welrodor.settings
    Then the device shows front as "com.welrodor.settings"
    When Switch to WEBVIEW context in App
    Then the device shows context as "NATIVE_APP"
