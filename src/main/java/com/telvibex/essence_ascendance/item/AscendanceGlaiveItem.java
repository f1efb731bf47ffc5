/*
 * An item holding a fixed tier; the tier's appearance sets the colours used when resolving
 * appearance and is sent with each action state.
 */
package com.telvibex.essence_ascendance.item;

import com.telvibex.essence_ascendance.equipment.EquipmentAppearance;

import net.minecraft.world.item.Item;

public class AscendanceGlaiveItem extends Item {
    private final Tier tier;

    public AscendanceGlaiveItem(Properties properties, Tier tier) {
        super(properties);
        this.tier = tier;
    }

    public Tier tier() { return tier; }

    public enum Tier {
        /**
         * MORTAL has no glow colour and zero emission alpha; ASCENDANT glows with emission alpha
         * 0xC0.
         */
        MORTAL(new EquipmentAppearance(0xC8CCD4, 0x8A6A3A, 0, 0)),
        ASCENDANT(new EquipmentAppearance(0xF0ECFF, 0xFFD45A, 0xFFE9A0, 0xC0));

        public final EquipmentAppearance appearance;

        Tier(EquipmentAppearance appearance) { this.appearance = appearance; }
    }
}
