/*
 * Colour set for a glaive: blade and accent tints, a glow colour and an emission alpha, taken from
 * the held item's tier, with MORTAL's set for any other item.
 */
package com.telvibex.essence_ascendance.equipment;

import com.telvibex.essence_ascendance.item.AscendanceGlaiveItem;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public record EquipmentAppearance(int bladeTint, int accentTint, int luminousRgb, int emissionAlpha) {
    public static EquipmentAppearance resolve(Player player, ItemStack stack) {
        return (stack.getItem() instanceof AscendanceGlaiveItem glaive ? glaive.tier() : AscendanceGlaiveItem.Tier.MORTAL).appearance;
    }

    /**
     * Material 0 selects the blade tint; any other value selects the accent tint.
     */
    public int tint(int material) { return material == 0 ? bladeTint : accentTint; }
}
