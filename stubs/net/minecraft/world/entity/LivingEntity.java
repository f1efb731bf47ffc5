// Stand-in for the game.
package net.minecraft.world.entity;

import net.minecraft.world.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public class LivingEntity extends Entity {
    public float yBodyRot;
    public boolean swinging;
    protected ItemStack useItem = ItemStack.EMPTY;
    private float health = 20F;
    public LivingEntity(Level level) { super(level); }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = health; }
    public boolean isAlive() { return health > 0F; }
    public void swing(InteractionHand hand) { swinging = true; }
    /**
     * No empty check or use duration, unlike the game.
     */
    public void startUsingItem(InteractionHand hand) { useItem = getItemInHand(hand); }
    public boolean isUsingItem() { return !useItem.isEmpty(); }
    /**
     * Always empty here; the game reads the hand's equipment slot.
     */
    public ItemStack getItemInHand(InteractionHand hand) { return ItemStack.EMPTY; }
    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }
    public ItemStack getOffhandItem() { return getItemInHand(InteractionHand.OFF_HAND); }
    public HumanoidArm getMainArm() { return HumanoidArm.RIGHT; }
}
