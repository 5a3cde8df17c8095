Feature: Android device steps

  Background:
    Given Launch Mobile Application
      | platformName | Android                |
      | app          | stubs/android-demo.xml |

  Scenario: Battery, notification shade and keys
    When Get battery Information in Android Device
    And Show Notification in Android Device
    Then the device shows shade as "true"
    When Press ENTER Key in Android Device
    Then the device shows key as "66"
    When Hide Notification in Android Device
    Then the device shows shade as "false"
    And the device shows key as "4"
    When Press BACK Key in Android Device

  Scenario: Launch and stop another app by package and activity
    Given Remove existing app installed with appPackage as com.welrodor.settings and install new App from path stubs/settings-demo.xml
    When Launch another android app with appPackage as com.welrodor.settings and appActivity as .Main
    Then the device shows front as "com.welrodor.settings"
    And the device shows activity as ".Main"
    When Stop running android app with appPackage as com.welrodor.settings and appActivity as .Main
    Then the device shows com.welrodor.settings as "1"

  Scenario: Location
    When Turn Location services OFF in Android Device
    Then the device shows location as "false"
    When Turn Location services ON in Android App
    Then the device shows location as "true"
    When Toggle Location services in Android App
    Then the device shows location as "false"

  Scenario Outline: <step>
    When <step>
    Then the device shows network as "<bitmask>"

    Examples:
      | step                                 | bitmask |
      | Turn Airplane Mode ON in Android Device  | 1   |
      | Turn Airplane Mode OFF in Android Device | 0   |
      | Turn WiFi ON in Android Device           | 2   |
      | Turn WiFi OFF in Android Device          | 0   |
      | Turn Mobile Data ON in Android Device    | 4   |
      | Turn Mobile Data OFF in Android Device   | 0   |
