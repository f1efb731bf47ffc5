package com.telvibex.essence_ascendance.client.procedural;

/** Brackets the world pass of a frame, so code that runs inside it can tell. */
public final class ProceduralWorldQueue {
    private static boolean inWorldFrame;

    private ProceduralWorldQueue() {}

    public static void beginWorldFrame() { inWorldFrame = true; }
    public static void endWorldFrame() { inWorldFrame = false; }
    public static boolean inWorldFrame() { return inWorldFrame; }
}
