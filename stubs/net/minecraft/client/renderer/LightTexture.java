// Stand-in for the game.
package net.minecraft.client.renderer;

public class LightTexture {
    public static final int FULL_SKY = 0xF00000;
}
