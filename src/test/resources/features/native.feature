Feature: Variables

  Background:
    Given Launch Mobile Application
      | platformName | Android                |
      | app          | stubs/android-demo.xml |

  Scenario: Text and attributes stored in variables, the latest value under a name winning
    Given Get Text in Element with locator as id and locatorValue as label and store in variable name v
    And Type in Element with locator as id and locatorValue as name and variable value as v
    When Get Attribute Text in Element with locator as xpath and locatorValue as //*[@text='Send'] and Attribute as content-desc and store in variable name v
    And Type in Element with locator as id and locatorValue as copy and variable value as v
    Then the app shows "//*[@resource-id='name']/@text" as "Welcome"
    And the app shows "//*[@resource-id='copy']/@text" as "Send"
