/*
 * Provides a QueryDSL JPQL query factory backed by the JPA EntityManager, and registers it only
 * when QueryDSL's JPQLQueryFactory is on the classpath.
 */
package io.ixvolio.platform.spring.jpa.autoconfigure

import com.querydsl.jpa.JPQLQueryFactory
import com.querydsl.jpa.JPQLTemplates
import com.querydsl.jpa.impl.JPAQueryFactory
import jakarta.persistence.EntityManager
import org.springframework.boot.autoconfigure.AutoConfiguration
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass
import org.springframework.context.annotation.Bean

@AutoConfiguration
@ConditionalOnClass(JPQLQueryFactory::class)
open class QueryDslAutoConfiguration {

    @Bean
    open fun jpaQueryFactory(entityManager: EntityManager): JPQLQueryFactory {
        // JPQLTemplates.DEFAULT renders generic JPQL rather than a provider-specific dialect.
        return JPAQueryFactory(JPQLTemplates.DEFAULT, entityManager)
    }
}
