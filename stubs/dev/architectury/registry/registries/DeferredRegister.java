// Stand-in for Architectury: entries are created when register() runs, as the loader's registry event would.
package dev.architectury.registry.registries;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;

public final class DeferredRegister<T> {
    private final List<Runnable> entries = new ArrayList<>();

    public static <T> DeferredRegister<T> create(String modId, ResourceKey<Registry<T>> registry) { return new DeferredRegister<>(); }

    public <R extends T> RegistrySupplier<R> register(String name, Supplier<? extends R> supplier) {
        List<R> value = new ArrayList<>(1);
        entries.add(() -> value.add(supplier.get()));
        return () -> {
            if (value.isEmpty()) throw new IllegalStateException(name + " is not registered yet");
            return value.get(0);
        };
    }

    public void register() { entries.forEach(Runnable::run); }
}
