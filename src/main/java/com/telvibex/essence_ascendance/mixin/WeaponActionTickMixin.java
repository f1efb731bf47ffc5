/*
 * Advances each server player's glaive action at the end of that player's tick.
 */
package com.telvibex.essence_ascendance.mixin;

import com.telvibex.essence_ascendance.equipment.WeaponActionRuntime;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.*;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerPlayer.class)
abstract class WeaponActionTickMixin {
    @Inject(method = "tick", at = @At("TAIL"))
    private void essenceAscendance$tick(CallbackInfo callbackInfo) {
        // The mixin class is not a ServerPlayer at compile time, so the cast goes through Object.
        WeaponActionRuntime.tick((ServerPlayer) (Object) this);
    }
}
