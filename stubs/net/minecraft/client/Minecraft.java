// Stand-in for the game's client.
package net.minecraft.client;

import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.server.packs.resources.*;
import net.minecraft.world.*;

public class Minecraft {
    private static Minecraft instance;
    public LocalPlayer player;
    public ClientLevel level;
    public MultiPlayerGameMode gameMode;
    public ClientPacketListener connection;
    public Options options = new Options();
    public GameRenderer gameRenderer = new GameRenderer();
    public LevelRenderer levelRenderer = new LevelRenderer();
    private EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private RenderBuffers renderBuffers = new RenderBuffers();
    private ResourceManager resourceManager = new ResourceManager();
    public Minecraft() { instance = this; }
    public static Minecraft getInstance() { return instance; }
    // Frames are drawn on the tick.
    public DeltaTracker getTimer() { return runsNormally -> 0F; }
    public RenderBuffers renderBuffers() { return renderBuffers; }
    public ItemRenderer getItemRenderer() { return new ItemRenderer(); }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }
    public ResourceManager getResourceManager() { return resourceManager; }
    public ClientPacketListener getConnection() { return connection; }
    public void reloadResourcePacks() { levelRenderer.onResourceManagerReload(resourceManager); }
    // Held keys act each tick, as vanilla's key handling does with no screen open.
    public void tick() {
        if (options.keyAttack.isDown()) startAttack();
        if (options.keyUse.isDown()) startUseItem();
        continueAttack(options.keyAttack.isDown());
        level.tick();
    }
    /**
     * Only swings the main hand; the game's version first attacks or starts mining at the
     * crosshair target.
     */
    private boolean startAttack() { player.swing(InteractionHand.MAIN_HAND); return false; }
    private void continueAttack(boolean leftClick) { if (leftClick) gameMode.isDestroying = true; }
    /**
     * Always uses the main hand; the game tries each hand in turn against the crosshair target.
     */
    private void startUseItem() { player.startUsingItem(InteractionHand.MAIN_HAND); }
}
