// Stand-in for the game.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.world.item.*;

public class Inventory {
    public static final int SLOT_OFFHAND = 40;
    private ItemStack[] items = new ItemStack[41];
    public int selected;
    public ItemStack carried = ItemStack.EMPTY;
    public Inventory() { Arrays.fill(items, ItemStack.EMPTY); }
    public ItemStack getItem(int slot) { return items[slot]; }
    public ItemStack setItem(int slot, ItemStack stack) { ItemStack old = items[slot]; items[slot] = stack; return old; }
    public ItemStack getSelected() { return items[selected]; }
    /**
     * Swaps with the selected slot; the game first picks a hotbar slot.
     */
    public void pickSlot(int slot) { items[slot] = setItem(selected, items[slot]); }
}
