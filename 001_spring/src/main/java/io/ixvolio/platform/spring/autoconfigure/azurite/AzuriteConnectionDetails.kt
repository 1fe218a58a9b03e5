/*
 * Declares the endpoint, account name and key that a Spring Boot connection-details bean supplies
 * for Azurite.
 */
package io.ixvolio.platform.spring.autoconfigure.azurite

import org.springframework.boot.autoconfigure.service.connection.ConnectionDetails

public interface AzuriteConnectionDetails: ConnectionDetails {
    public val accountEndpoint: String

    public val accountName: String

    public val accountKey: String
}
