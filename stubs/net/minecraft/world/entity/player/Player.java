// Stand-in for the game.
package net.minecraft.world.entity.player;

import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public abstract class Player extends LivingEntity {
    private Inventory inventory = new Inventory();
    protected Player(Level level) { super(level); }
    public Inventory getInventory() { return inventory; }
    public ItemStack getItemInHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.getItem(Inventory.SLOT_OFFHAND); }
    public boolean isScoping() { return isUsingItem() && useItem.getItem() == Items.SPYGLASS; }
    /**
     * Takes one health; the game computes damage.
     */
    public void attack(Entity target) { if (target instanceof LivingEntity living) living.setHealth(living.getHealth() - 1F); }
}
