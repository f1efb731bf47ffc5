// Stand-in for Architectury: entries are made when register() runs, as at the loader's registry event.
package dev.architectury.registry.registries;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;

public class DeferredRegister<T> {
    private List<Runnable> entries = new ArrayList<>();
    public static <T> DeferredRegister<T> create(String modId, ResourceKey<Registry<T>> registry) { return new DeferredRegister<>(); }
    public <R extends T> RegistrySupplier<R> register(String name, Supplier<R> supplier) {
        List<R> entry = new ArrayList<>();
        entries.add(() -> entry.add(supplier.get()));
        return () -> entry.get(0);
    }
    public void register() { entries.forEach(Runnable::run); }
}
