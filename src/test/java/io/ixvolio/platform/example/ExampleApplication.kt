/*
 * Runs a small Spring Boot application with one JPA entity and a component that reads it through
 * Querydsl. ItemCounter logs the item count on a fixed delay under a ShedLock lock and serves
 * per-name counts from a cache. Queries use a PathBuilder, so they name entity properties by
 * string.
 */
package io.ixvolio.platform.example

import com.querydsl.core.types.dsl.PathBuilder
import com.querydsl.jpa.JPQLQueryFactory
import jakarta.persistence.Entity
import jakarta.persistence.GeneratedValue
import jakarta.persistence.Id
import net.javacrumbs.shedlock.spring.annotation.SchedulerLock
import org.slf4j.LoggerFactory
import org.springframework.boot.autoconfigure.SpringBootApplication
import org.springframework.boot.runApplication
import org.springframework.cache.annotation.Cacheable
import org.springframework.scheduling.annotation.Scheduled
import org.springframework.stereotype.Component

/**
 * Example application: Spring Boot loads the library's auto-configurations from its jar.
 */
@SpringBootApplication
open class ExampleApplication

fun main(args: Array<String>) {
    runApplication<ExampleApplication>(*args)
}

@Entity
class Item(@Id @GeneratedValue var id: Long? = null, var name: String = "")

@Component
open class ItemCounter(private val queryFactory: JPQLQueryFactory) {
    private val log = LoggerFactory.getLogger(javaClass)
    /**
     * The alias and the string property names are only checked when a query runs, not at compile
     * time.
     */
    private val item = PathBuilder(Item::class.java, "item")

    /**
     * PT5S is an ISO-8601 duration; the next run starts five seconds after the previous one ends.
     */
    @Scheduled(fixedDelayString = "PT5S")
    @SchedulerLock(name = "countItems")
    open fun logCount() {
        log.info("Counted {} items", queryFactory.select(item.count()).from(item).fetchOne())
    }

    /**
     * The cache key is the name, so a stored count is returned even after more matching items are
     * saved.
     */
    @Cacheable("itemCounts")
    open fun countByName(name: String): Long? =
        queryFactory.select(item.count()).from(item).where(item.getString("name").eq(name)).fetchOne()
}
