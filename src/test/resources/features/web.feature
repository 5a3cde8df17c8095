Feature: Web and hybrid steps

  Scenario Outline: Load, scroll and go back in <where>
    Given Launch Mobile Application
      | platformName | Android   |
      | <cap>        | <value>   |
    And <switch>
    When Load the about:blank URL in web browser
    And Load the file:src/test/resources/tall.html URL in web browser
    When Scroll down in web browser with 300 pixels
    Then the page shows "document.body.scrollTop" as "300"
    When Scroll down in web browser using Java Script Executor
    Then the page shows "document.body.scrollTop" as "3000"
    When Navigate to Previous page in browser
    Then the page shows "location.href" as "about:blank"

    Examples:
      | where          | cap         | value                  | switch                           |
      | a hybrid app   | app         | stubs/android-demo.xml | Switch to WEBVIEW context in App |
      | a browser      | browserName | Chrome                 | Sleep for given 1 mSec           |
