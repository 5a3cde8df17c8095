Feature: Example: type, click and verify in the Android demo app

  Scenario: Type a name and send it
    Given Launch Mobile Application
      | platformName | Android                |
      | app          | stubs/android-demo.xml |
    When Type Hello in Element with locator as id and locatorValue as name
    And Click on Element with locator as accessibilityId and locatorValue as Send
    Then Verify the Welcome text is present in element with locator as id and locator value as label
