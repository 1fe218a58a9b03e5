/*
 * Checks the platform's production classes against the shared clean-code rules through
 * AbstractCleanCodeTest. It also shows that one rule really reports a violation, using a class
 * built to break it.
 */
package io.ixvolio.platform.example

import com.tngtech.archunit.core.importer.ClassFileImporter
import com.tngtech.archunit.core.importer.ImportOption
import com.tngtech.archunit.junit.AnalyzeClasses
import io.ixvolio.cleancode.archunit.CleanCodeRuleSets
import io.ixvolio.platform.spring.test.archunit.AbstractCleanCodeTest
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/**
 * DoNotIncludeTests keeps test classes out of the scan, so the deliberately violating Printer
 * below does not fail this test.
 */
@AnalyzeClasses(packages = ["io.ixvolio.platform"], importOptions = [ImportOption.DoNotIncludeTests::class])
class CleanCodeTest : AbstractCleanCodeTest()

class CleanCodeRuleSetsTest {
    private class Printer {
        fun print() = System.out.println("printed")
    }

    @Test
    fun `a class writing to System out is reported`() {
        // Only Printer is imported, so any violation found can come from nothing else.
        val classes = ClassFileImporter().importClasses(Printer::class.java)
        assertTrue(CleanCodeRuleSets.noStandardStreams.evaluate(classes).hasViolation())
    }
}
