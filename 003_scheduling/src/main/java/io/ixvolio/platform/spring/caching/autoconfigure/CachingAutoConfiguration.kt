package io.ixvolio.platform.spring.caching.autoconfigure

import org.springframework.boot.autoconfigure.AutoConfiguration
import org.springframework.cache.annotation.EnableCaching

/**
 * Enables annotation-driven caching; Spring Boot's cache auto-configuration supplies the cache manager.
 */
@AutoConfiguration
@EnableCaching
open class CachingAutoConfiguration
