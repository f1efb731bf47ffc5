// Stand-in for the game.
package net.minecraft.world.item;

public record ItemStack(Item getItem) {
    /**
     * In this stub, getItem on EMPTY gives null, whereas the game returns air for an empty stack.
     */
    public static final ItemStack EMPTY = new ItemStack(null);
    public boolean isEmpty() { return getItem == null; }
}
