/*
 * JUnit runs Cucumber over classpath features and example.feature, with steps from both glue
 * packages.
 */
package com.welroDor.test;

import io.cucumber.junit.Cucumber;
import io.cucumber.junit.CucumberOptions;

import org.junit.runner.RunWith;

@RunWith(Cucumber.class)
@CucumberOptions(features = { "classpath:features", "example.feature" }, glue = { "com.welroDor.stepDefinition", "com.welroDor.test" })
public class RunFeaturesTest {

}
