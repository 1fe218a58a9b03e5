/*
 * Copies the validateExistingTransaction setting onto every AbstractPlatformTransactionManager
 * that Spring Boot customizes.
 */
package io.ixvolio.platform.spring.jpa.autoconfigure

import org.springframework.boot.autoconfigure.transaction.TransactionManagerCustomizer
import org.springframework.transaction.support.AbstractPlatformTransactionManager

class TransactionCustomizer(
   private val properties: TransactionProperties
) : TransactionManagerCustomizer<AbstractPlatformTransactionManager> {

    override fun customize(transactionManager: AbstractPlatformTransactionManager) {
        // When true, joining an existing transaction whose isolation level or read-only flag does
        // not match fails instead of silently proceeding.
        transactionManager.isValidateExistingTransaction = properties.validateExistingTransaction
    }
}
