// Stand-in for Architectury.
package dev.architectury.registry.registries;

import java.util.function.*;

/**
 * Architectury's interface also offers getId, isPresent and listen; only get exists here.
 */
public interface RegistrySupplier<T> extends Supplier<T> {}
