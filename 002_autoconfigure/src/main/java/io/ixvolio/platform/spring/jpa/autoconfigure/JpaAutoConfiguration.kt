/*
 * Enables annotation-driven transactions and hands the bound TransactionProperties to a
 * TransactionCustomizer bean, which Spring Boot applies to the transaction manager it creates.
 */
package io.ixvolio.platform.spring.jpa.autoconfigure

import org.springframework.boot.autoconfigure.AutoConfiguration
import org.springframework.boot.context.properties.EnableConfigurationProperties
import org.springframework.context.annotation.Bean
import org.springframework.transaction.annotation.EnableTransactionManagement

@AutoConfiguration
@EnableTransactionManagement(order = 2000)
@EnableConfigurationProperties(TransactionProperties::class)
open class JpaAutoConfiguration {

    @Bean
    open fun platformTransactionCustomizer(properties: TransactionProperties) = TransactionCustomizer(properties)
}
