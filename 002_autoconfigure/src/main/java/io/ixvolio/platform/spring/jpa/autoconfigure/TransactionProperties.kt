package io.ixvolio.platform.spring.jpa.autoconfigure

import org.springframework.boot.context.properties.ConfigurationProperties

/**
 * Defaults to true, stricter than Spring's own default of false.
 */
@ConfigurationProperties("ixvolio.spring.tx")
class TransactionProperties(
    /**
     * Whether a new transaction is verified to have appropriate settings when join on {@link PlatformTransactionManager#getTransaction}.
     */
    val validateExistingTransaction: Boolean = true,
)
