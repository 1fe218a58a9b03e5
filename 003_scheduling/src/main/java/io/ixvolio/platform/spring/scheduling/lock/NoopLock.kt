package io.ixvolio.platform.spring.scheduling.lock

import net.javacrumbs.shedlock.core.AbstractSimpleLock
import net.javacrumbs.shedlock.core.LockConfiguration
import net.javacrumbs.shedlock.core.SimpleLock
import java.util.Optional

class NoopLock(lockConfiguration: LockConfiguration) : AbstractSimpleLock(lockConfiguration)
{
    override fun doUnlock()
    {
        // nothing to do here
    }

    /**
     * Extending always succeeds by returning a new lock for newConfig.
     */
    override fun doExtend(newConfig: LockConfiguration): Optional<SimpleLock>
        = Optional.of(NoopLock(newConfig))
}
