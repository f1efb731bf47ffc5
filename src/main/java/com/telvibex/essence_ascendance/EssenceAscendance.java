/*
 * Registers the glaive item through a deferred register and binds three network channels: the
 * client's attack input goes to the server action runtime, and the server's action state and
 * offhand policy go to the client. init must run once at mod load. It registers the items first,
 * then ties each payload type to its codec and to a handler. Each handler is queued onto the
 * receiving side's main thread instead of running where the packet arrived.
 */
package com.telvibex.essence_ascendance;

import com.telvibex.essence_ascendance.client.GlaiveRenderer;
import com.telvibex.essence_ascendance.equipment.WeaponActionRuntime;
import com.telvibex.essence_ascendance.item.AscendanceGlaiveItem;
import com.telvibex.essence_ascendance.network.*;

import dev.architectury.networking.NetworkManager;
import dev.architectury.registry.registries.*;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;

public final class EssenceAscendance {
    public static final String MOD_ID = "essence_ascendance";
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(MOD_ID, Registries.ITEM);
    public static final RegistrySupplier<AscendanceGlaiveItem> ASCENDANCE_GLAIVE = ITEMS.register("ascendance_glaive",
            () -> new AscendanceGlaiveItem(new Item.Properties(), AscendanceGlaiveItem.Tier.ASCENDANT));

    private EssenceAscendance() {}

    /**
     * Builds an id in this mod's namespace; each of the three payload types is named with it.
     */
    public static ResourceLocation id(String path) { return ResourceLocation.fromNamespaceAndPath(MOD_ID, path); }

    public static void init() {
        ITEMS.register();
        // Only client-to-server packets reach this handler, so the sender is cast to ServerPlayer
        // before its input is handed to the action runtime.
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, WeaponActionInputPayload.TYPE, WeaponActionInputPayload.CODEC,
                (payload, context) -> context.queue(() -> WeaponActionRuntime.input((ServerPlayer) context.getPlayer(), payload)));
        // Each state sample is passed on together with the receiving client level's current game
        // time.
        NetworkManager.registerReceiver(NetworkManager.Side.S2C, WeaponActionStatePayload.TYPE, WeaponActionStatePayload.CODEC,
                (payload, context) -> context.queue(() -> GlaiveRenderer.accept(payload, context.getPlayer().level().getGameTime())));
        NetworkManager.registerReceiver(NetworkManager.Side.S2C, TwoHandedPolicyPayload.TYPE, TwoHandedPolicyPayload.CODEC,
                (payload, context) -> context.queue(() -> TwoHandedPolicyPayload.receive(context.getPlayer(), payload)));
    }
}
