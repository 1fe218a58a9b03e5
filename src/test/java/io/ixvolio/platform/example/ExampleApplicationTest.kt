/*
 * Integration tests that start the example application and check its transaction, Querydsl,
 * caching and locking wiring. The main class uses Redis-backed locks. One variant turns off
 * transaction validation, and another excludes Redis auto-configuration to get no-op locks. The
 * shared helpers at the end build a nested read-only transaction and a fixed lock configuration.
 */
package io.ixvolio.platform.example

import com.querydsl.core.types.dsl.PathBuilder
import com.querydsl.jpa.JPQLQueryFactory
import io.ixvolio.platform.spring.scheduling.lock.NoopLockProvider
import jakarta.persistence.EntityManager
import net.javacrumbs.shedlock.core.DefaultLockingTaskExecutor
import net.javacrumbs.shedlock.core.LockConfiguration
import net.javacrumbs.shedlock.core.LockExtender
import net.javacrumbs.shedlock.core.LockProvider
import net.javacrumbs.shedlock.provider.redis.spring.RedisLockProvider
import org.awaitility.Awaitility.await
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.extension.ExtendWith
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.boot.test.context.SpringBootTest
import org.springframework.boot.test.system.CapturedOutput
import org.springframework.boot.test.system.OutputCaptureExtension
import org.springframework.orm.jpa.JpaTransactionManager
import org.springframework.transaction.IllegalTransactionStateException
import org.springframework.transaction.annotation.Transactional
import org.springframework.transaction.interceptor.BeanFactoryTransactionAttributeSourceAdvisor
import org.springframework.transaction.support.TransactionTemplate
import java.time.Duration
import java.time.Instant
import java.util.UUID

@SpringBootTest
@ExtendWith(OutputCaptureExtension::class)
class ExampleApplicationTest(
    @Autowired val transactionManager: JpaTransactionManager,
    @Autowired val transactionAdvisor: BeanFactoryTransactionAttributeSourceAdvisor,
    @Autowired val queryFactory: JPQLQueryFactory,
    @Autowired val entityManager: EntityManager,
    @Autowired val itemCounter: ItemCounter,
    @Autowired val lockProvider: LockProvider,
) {
    @Test
    fun `read-write transaction joining a read-only one is refused`() {
        // The inner read-write template joins the outer read-only transaction and is expected to
        // be rejected.
        assertThrows<IllegalTransactionStateException> { joinReadOnly(transactionManager) }
        assertEquals(2000, transactionAdvisor.order)
    }

    @Test
    @Transactional
    fun `query factory finds stored items by a predicate`() {
        listOf("apple", "pear").forEach { entityManager.persist(Item(name = it)) }
        val item = PathBuilder(Item::class.java, "item")
        val found = queryFactory.selectFrom(item).where(item.getString("name").eq("pear")).fetch()
        assertEquals(listOf("pear"), found.map { it.name })
    }

    @Test
    @Transactional
    fun `cached count stays after another matching item is stored`() {
        // A random name keeps the count independent of items and cache entries left by other
        // tests.
        val name = UUID.randomUUID().toString()
        entityManager.persist(Item(name = name))
        assertEquals(1, itemCounter.countByName(name))
        entityManager.persist(Item(name = name))
        // Still one: the cached value is returned, so the second item is never counted.
        assertEquals(1, itemCounter.countByName(name))
    }

    @Test
    fun `redis lock refuses a second holder until released`() {
        assertInstanceOf(RedisLockProvider::class.java, lockProvider)
        // While the first lock is held, a request for the same name comes back empty.
        val first = lockProvider.lock(lockConfiguration()).orElseThrow()
        assertTrue(lockProvider.lock(lockConfiguration()).isEmpty)
        first.unlock()
        // The lock is released right away so later runs are not blocked for the 30-second maximum.
        lockProvider.lock(lockConfiguration()).orElseThrow().unlock()
    }

    @Test
    fun `scheduled task runs under its lock`(output: CapturedOutput) {
        // The task runs every five seconds, so 15 seconds allows for startup and a few runs.
        await().atMost(Duration.ofSeconds(15)).until { output.out.contains("Counted") }
    }
}

/**
 * With validation switched off, the same nested join that the first test expects to fail is
 * expected to succeed.
 */
@SpringBootTest(properties = ["ixvolio.spring.tx.validate-existing-transaction=false"])
class TransactionValidationDisabledTest(@Autowired val transactionManager: JpaTransactionManager) {
    @Test
    fun `read-write transaction joins a read-only one`() {
        joinReadOnly(transactionManager)
    }
}

/**
 * Excluding Redis auto-configuration leaves NoopLockProvider as the lock provider, which the test
 * asserts.
 */
@SpringBootTest(properties = ["spring.autoconfigure.exclude=org.springframework.boot.autoconfigure.data.redis.RedisAutoConfiguration"])
class NoopLockingTest(@Autowired val lockProvider: LockProvider) {
    @Test
    fun `no-op locks are always granted and can be extended`() {
        assertInstanceOf(NoopLockProvider::class.java, lockProvider)
        assertTrue(lockProvider.lock(lockConfiguration()).isPresent)
        // A second request for the same name succeeds even though the first is never released.
        assertTrue(lockProvider.lock(lockConfiguration()).isPresent)
        // LockExtender only works inside a lock taken by the executor; the test passes if
        // extending does not throw.
        DefaultLockingTaskExecutor(lockProvider).executeWithLock(
            Runnable { LockExtender.extendActiveLock(Duration.ofSeconds(60), Duration.ZERO) }, lockConfiguration())
    }
}

/**
 * The inner template uses default settings, so it is read-write and joins the outer read-only
 * transaction instead of starting its own.
 */
private fun joinReadOnly(transactionManager: JpaTransactionManager) =
    TransactionTemplate(transactionManager).apply { isReadOnly = true }.executeWithoutResult {
        TransactionTemplate(transactionManager).executeWithoutResult { }
    }

/**
 * Every call uses the same name so that the requests compete for one lock. A zero minimum hold
 * lets unlock release the lock at once.
 */
private fun lockConfiguration() = LockConfiguration(Instant.now(), "test-lock", Duration.ofSeconds(30), Duration.ZERO)
