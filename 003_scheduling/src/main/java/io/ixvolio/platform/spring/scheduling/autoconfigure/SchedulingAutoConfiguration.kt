/*
 * Turns on Spring scheduling with ShedLock and registers one LockProvider bean, chosen by whether
 * a RedisConnectionFactory bean exists. With a Redis factory, locks are stored through Redis;
 * without one, a provider that grants every lock is used. Running after the Redis and caching
 * auto-configurations lets the Redis factory be registered before the conditions below are
 * checked. Locks default to a 30-second maximum hold.
 */
package io.ixvolio.platform.spring.scheduling.autoconfigure

import io.ixvolio.platform.spring.caching.autoconfigure.CachingAutoConfiguration
import io.ixvolio.platform.spring.scheduling.lock.NoopLockProvider
import net.javacrumbs.shedlock.core.LockProvider
import net.javacrumbs.shedlock.provider.redis.spring.RedisLockProvider
import net.javacrumbs.shedlock.spring.annotation.EnableSchedulerLock
import org.springframework.boot.autoconfigure.AutoConfiguration
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean
import org.springframework.boot.autoconfigure.data.redis.RedisAutoConfiguration
import org.springframework.context.annotation.Bean
import org.springframework.context.annotation.Configuration
import org.springframework.context.annotation.Import
import org.springframework.data.redis.connection.RedisConnectionFactory
import org.springframework.scheduling.annotation.EnableScheduling

/**
 * Initializes configuration for managing periodic processes.
 *
 * Only if a Redis Connection Factory bean is detected a redis locking is used.
 * Otherwise NOP locking.
 *
 */
@AutoConfiguration(after = [CachingAutoConfiguration::class, RedisAutoConfiguration::class])
@EnableScheduling
@EnableSchedulerLock(defaultLockAtMostFor = "PT30S")
@Import(SchedulingAutoConfiguration.NoopConfiguration::class, SchedulingAutoConfiguration.RedisConfiguration::class)
open class SchedulingAutoConfiguration
{
    // Active only when a Redis connection factory is present; its condition is the exact opposite
    // of NoopConfiguration's, so just one lockProvider bean gets defined.
    @Configuration
    @ConditionalOnBean(RedisConnectionFactory::class)
    open class RedisConfiguration
    {
        @Bean
        open fun lockProvider(connectionFactory: RedisConnectionFactory): LockProvider =
            RedisLockProvider(connectionFactory)
    }

    @Configuration
    @ConditionalOnMissingBean(RedisConnectionFactory::class)
    open class NoopConfiguration
    {
        @Bean
        open fun lockProvider(): LockProvider = NoopLockProvider()
    }
}
