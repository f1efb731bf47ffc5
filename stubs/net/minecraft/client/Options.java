// Stand-in for the game.
package net.minecraft.client;

public class Options {
    public KeyMapping keyAttack = new KeyMapping(), keyUse = new KeyMapping();
    private CameraType cameraType = CameraType.FIRST_PERSON;
    public CameraType getCameraType() { return cameraType; }
}
