// Stand-in for the host SDK's service registry (the host is not rebuilt here): the host registers
// its services at start and the channel looks them up by interface. Java calls it through
// INSTANCE, Kotlin through the class, so both members are static.
package com.bytedance.ttgame.framework.module.spi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ModuleManager {
    public static final ModuleManager INSTANCE = new ModuleManager();

    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private ModuleManager() {
    }

    public static <T> T getService(Class<T> type) {
        return type.cast(SERVICES.get(type));
    }

    public static <T> void registerService(Class<T> type, T service) {
        SERVICES.put(type, service);
    }
}
