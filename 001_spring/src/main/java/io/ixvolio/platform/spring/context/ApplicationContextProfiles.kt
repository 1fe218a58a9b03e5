package io.ixvolio.platform.spring.context

/**
 * Specifies a list of standard profiles. These profiles do not represent implementations
 * but concepts, such as "local deployment vs cloud deployment" or "production environment vs staging environment".
 */
public object ApplicationContextProfiles {
    /**
     * Use the development profile during development in your local IDE environment.
     */
    public const val DEVELOPMENT: String = "development"

    /**
     * Use the staging profile when deployed into a staging environment.
     */
    public const val STAGING: String = "staging"

    /**
     * Use the production profile when deployed into a production environment.
     */
    public const val PRODUCTION: String = "production"

    /**
     * Use the testing profile when testing the application in the CI/CD pipeline.
     */
    public const val TEST: String = "test"

    /**
     * Use the testcontainer profile when starting testcontainers (such as Keycloak, Postgres, etc.)
     */
    public const val TEST_CONTAINER: String = "testcontainer"
}
