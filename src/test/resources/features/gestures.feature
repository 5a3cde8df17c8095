Feature: Swipes, pinch and zoom, swipes within an element, swipe until visible, tap

  Background:
    Given Launch Mobile Application
      | platformName | Android                |
      | app          | stubs/android-demo.xml |

  Scenario Outline: Swipe from <from> to <to> using <how>
    When Scroll from <from> to <to> of the screen using <how>
    Then the device shows gesture as "<gesture>"

    Examples:
      | from   | to     | how          | gesture |
      | bottom | top    | TouchActions | up      |
      | bottom | top    | PointerInput | up      |
      | top    | bottom | TouchActions | down    |
      | top    | bottom | PointerInput | down    |
      | right  | left   | TouchActions | left    |
      | right  | left   | PointerInput | left    |
      | left   | right  | TouchActions | right   |
      | left   | right  | PointerInput | right   |

  Scenario Outline: <step> using <how>
    When <step> in the screen using <how>
    Then the device shows gesture as "<gesture>"

    Examples:
      | step  | how          | gesture |
      | Pinch | TouchActions | pinch   |
      | Pinch | PointerInput | pinch   |
      | Zoom  | TouchActions | zoom    |
      | Zoom  | PointerInput | zoom    |

  Scenario Outline: Swipe from <from> to <to> within an element
    When Scroll from <from> to <to> within WebElement with locator as id and locatorValue as list using PointerInput
    Then the device shows gesture as "<gesture>"

    Examples:
      | from  | to    | gesture |
      | Up    | Down  | down    |
      | Down  | Up    | up      |
      | Left  | Right | right   |
      | Right | Left  | left    |

  Scenario: Swipe until a row below the window shows, then tap a button
    When Scroll from Bottom to Top until element is visible with locator as id and locatorValue as row9 using PointerInput
    Then the element row9 is displayed
    When Scroll from Top to Bottom until element is visible with locator as id and locatorValue as send using PointerInput
    And Click on the co-ordinates with x as 100 and y as 480
    Then the app shows "//*[@resource-id='send']/@clicked" as "true"
