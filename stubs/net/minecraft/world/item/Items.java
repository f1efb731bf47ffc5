// Stand-in for the game.
package net.minecraft.world.item;

public final class Items {
    public static final Item TRIDENT = new Item(new Item.Properties()), SHIELD = new Item(new Item.Properties()), SPYGLASS = new Item(new Item.Properties());
}
