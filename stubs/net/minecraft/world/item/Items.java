// Stand-in for the game.
package net.minecraft.world.item;

public class Items {
    public static final Item TRIDENT = new Item(new Item.Properties()), SHIELD = new Item(new Item.Properties()), SPYGLASS = new Item(new Item.Properties());
}
