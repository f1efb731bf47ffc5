/*
 * A static flag marking whether a level render is under way, set and cleared around it.
 */
package com.telvibex.essence_ascendance.client.procedural;

public final class ProceduralWorldQueue {
    private static boolean inWorldFrame;

    private ProceduralWorldQueue() {}

    public static void setWorldFrame(boolean open) { inWorldFrame = open; }
    public static boolean inWorldFrame() { return inWorldFrame; }
}
