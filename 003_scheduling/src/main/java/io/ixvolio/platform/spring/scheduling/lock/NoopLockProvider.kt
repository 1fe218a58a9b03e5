/*
 * Supplies locks that always succeed, so scheduled tasks run on every instance without
 * coordination.
 */
package io.ixvolio.platform.spring.scheduling.lock

import net.javacrumbs.shedlock.core.LockConfiguration
import net.javacrumbs.shedlock.core.LockProvider
import net.javacrumbs.shedlock.core.SimpleLock
import java.util.Optional

class NoopLockProvider : LockProvider
{
    // Never returns empty.
    override fun lock(lockConfiguration: LockConfiguration): Optional<SimpleLock>
        = Optional.of(NoopLock(lockConfiguration))
}
