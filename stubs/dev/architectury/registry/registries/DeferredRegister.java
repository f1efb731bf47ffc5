// Stand-in for Architectury: entries are made when register() runs, as at the loader's registry event.
package dev.architectury.registry.registries;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;

public final class DeferredRegister<T> {
    private final Map<String, Supplier<? extends T>> pending = new LinkedHashMap<>();
    private final Map<String, T> entries = new HashMap<>();

    public static <T> DeferredRegister<T> create(String modId, ResourceKey<Registry<T>> registry) { return new DeferredRegister<>(); }

    @SuppressWarnings("unchecked")
    public <R extends T> RegistrySupplier<R> register(String name, Supplier<? extends R> supplier) {
        pending.put(name, supplier);
        return () -> (R) Objects.requireNonNull(entries.get(name), name + " is not registered yet");
    }

    public void register() { pending.forEach((name, supplier) -> entries.put(name, supplier.get())); }
}
