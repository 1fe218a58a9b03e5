/*
 * Lets test classes that extend it run the ArchUnit rules gathered in CleanCodeRuleSets.
 */
package io.ixvolio.platform.spring.test.archunit

import com.tngtech.archunit.junit.ArchTest
import com.tngtech.archunit.junit.ArchTests

import io.ixvolio.cleancode.archunit.CleanCodeRuleSets

abstract class AbstractCleanCodeTest {
    @ArchTest
    val cleancode: ArchTests = ArchTests.`in`(CleanCodeRuleSets::class.java)
}
