/*
 * Exposes four of ArchUnit's general coding rules as @ArchTest fields, which ArchUnit's JUnit
 * support evaluates against whatever classes a test class imports. Because they are plain values,
 * a test can also call evaluate on one directly.
 */
package io.ixvolio.cleancode.archunit

import com.tngtech.archunit.junit.ArchTest
import com.tngtech.archunit.lang.ArchRule
import com.tngtech.archunit.library.GeneralCodingRules

/**
 * Clean-code rules that AbstractCleanCodeTest checks, taken from ArchUnit's general coding rules.
 */
object CleanCodeRuleSets {
    @ArchTest
    val noStandardStreams: ArchRule = GeneralCodingRules.NO_CLASSES_SHOULD_ACCESS_STANDARD_STREAMS

    @ArchTest
    val noGenericExceptions: ArchRule = GeneralCodingRules.NO_CLASSES_SHOULD_THROW_GENERIC_EXCEPTIONS

    @ArchTest
    val noJavaUtilLogging: ArchRule = GeneralCodingRules.NO_CLASSES_SHOULD_USE_JAVA_UTIL_LOGGING

    @ArchTest
    val noFieldInjection: ArchRule = GeneralCodingRules.NO_CLASSES_SHOULD_USE_FIELD_INJECTION
}
