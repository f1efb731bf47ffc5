// Stand-in for the game.
package net.minecraft.world.item;

public final class Items {
    public static final Item TRIDENT = new Item(new Item.Properties());
    public static final Item SHIELD = new Item(new Item.Properties());
    public static final Item SPYGLASS = new Item(new Item.Properties());
    private Items() {}
}
