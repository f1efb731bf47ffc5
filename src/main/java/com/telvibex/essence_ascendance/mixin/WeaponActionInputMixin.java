/*
 * Client input hook that works while the main-hand item requires the action runtime. It cancels
 * vanilla attack, mining and use handling and sends each fresh key press to the server once as a
 * WeaponActionInputPayload. A latch per key is set when a press is handled and cleared at the head
 * of each tick once the key is up, so a held key counts as one press. Each payload carries a
 * rising sequence number, the level's game time and the client's current policy revision.
 */
package com.telvibex.essence_ascendance.mixin;

import com.telvibex.essence_ascendance.equipment.WeaponActionRuntime;
import com.telvibex.essence_ascendance.network.TwoHandedPolicyPayload;
import com.telvibex.essence_ascendance.network.WeaponActionInputPayload;

import dev.architectury.networking.NetworkManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = Minecraft.class, priority = 1100)
abstract class WeaponActionInputMixin {
    @Shadow
    public LocalPlayer player;

    @Unique
    private boolean essenceAscendance$attackLatched;

    @Unique
    private boolean essenceAscendance$useLatched;

    /**
     * Pre-incremented on send, so the first payload carries 1. It is never reset in this code, so
     * numbering continues across worlds for the same client.
     */
    @Unique
    private long essenceAscendance$sequence;

    /**
     * Releases a latch only when its key is no longer down, so the next press after letting go is
     * sent again.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void essenceAscendance$release(CallbackInfo callbackInfo) {
        Minecraft client = (Minecraft) (Object) this;
        if (!client.options.keyAttack.isDown()) this.essenceAscendance$attackLatched = false;
        if (!client.options.keyUse.isDown()) this.essenceAscendance$useLatched = false;
    }

    @Unique
    private boolean essenceAscendance$ownsInput() {
        return this.player != null
                && WeaponActionRuntime.requiresActionRuntime(this.player.getMainHandItem());
    }

    @Unique
    private void essenceAscendance$press(boolean stab) {
        // Nothing is sent without a connection or when the server cannot receive this payload
        // type. The caller has already set the latch, so that press is lost rather than retried.
        if (((Minecraft) (Object) this).getConnection() != null
                && NetworkManager.canServerReceive(WeaponActionInputPayload.TYPE)) {
            NetworkManager.sendToServer(new WeaponActionInputPayload(stab, ++this.essenceAscendance$sequence,
                    this.player.level().getGameTime(),
                    TwoHandedPolicyPayload.clientDecision(this.player).revision()));
        }
    }

    @Inject(method = "startAttack", at = @At("HEAD"), cancellable = true)
    private void essenceAscendance$attack(CallbackInfoReturnable<Boolean> callbackInfo) {
        if (!this.essenceAscendance$ownsInput()) return;
        if (!this.essenceAscendance$attackLatched) {
            this.essenceAscendance$attackLatched = true;
            this.essenceAscendance$press(false);
        }
        // Returns false on every call while the weapon owns input, including held repeats, so
        // vanilla never performs its attack.
        callbackInfo.setReturnValue(false);
    }

    @Inject(method = "continueAttack", at = @At("HEAD"), cancellable = true)
    private void essenceAscendance$mining(boolean leftClick, CallbackInfo callbackInfo) {
        if (this.essenceAscendance$ownsInput()) {
            MultiPlayerGameMode controller = ((Minecraft) (Object) this).gameMode;
            // Stops any block breaking in progress, such as one started before the weapon was
            // selected, and suppresses further mining while the weapon owns input.
            if (controller != null) controller.stopDestroyBlock();
            callbackInfo.cancel();
        }
    }

    @Inject(method = "startUseItem", at = @At("HEAD"), cancellable = true)
    private void essenceAscendance$use(CallbackInfo callbackInfo) {
        if (!this.essenceAscendance$ownsInput()) return;
        if (!this.essenceAscendance$useLatched) {
            this.essenceAscendance$useLatched = true;
            this.essenceAscendance$press(true);
        }
        // Cancels every use call while the weapon owns input, so holding the key neither repeats
        // vanilla item use nor sends another press.
        callbackInfo.cancel();
    }
}
