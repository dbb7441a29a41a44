package cn.com.elrotor.composebase.autoservice

import java.util.ServiceLoader

/**
 * Finds a service's implementation through the META-INF/services files (java.util.ServiceLoader).
 */
object VocServiceLoader {
    /** The first registered implementation of [service], or null when none is registered. */
    @Suppress("UNCHECKED_CAST")
    fun <S> load(service: Class<S>): S =
        ServiceLoader.load(service, service.classLoader).firstOrNull() as S
}
