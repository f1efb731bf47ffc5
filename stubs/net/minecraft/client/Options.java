// Stand-in for the game.
package net.minecraft.client;

public class Options {
    public KeyMapping keyAttack = new KeyMapping(), keyUse = new KeyMapping();
    /**
     * Fixed at first person; the game returns the player's chosen view.
     */
    public CameraType getCameraType() { return CameraType.FIRST_PERSON; }
}
