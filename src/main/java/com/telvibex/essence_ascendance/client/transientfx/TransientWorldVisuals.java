/*
 * Keeps short-lived visual events in a static list, each stamped with the client game time at
 * emission. Each event is drawn as a flat square facing the camera, in the lightning render type,
 * that grows from its start size to its end size and fades out. render first drops expired events,
 * then skips those in other dimensions.
 */
package com.telvibex.essence_ascendance.client.transientfx;

import java.util.*;

import com.telvibex.essence_ascendance.visual.transientfx.WorldVisualEvent;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.*;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public final class TransientWorldVisuals {
    private record Live(WorldVisualEvent event, long emittedAt) {}

    private static final List<Live> LIVE = new ArrayList<>();

    private TransientWorldVisuals() {}

    /**
     * Needs a loaded client level, since the timestamp comes from it.
     */
    public static void emit(WorldVisualEvent event) { LIVE.add(new Live(event, Minecraft.getInstance().level.getGameTime())); }

    public static void render(Camera camera, Matrix4f view, float partialTick) {
        ClientLevel level = Minecraft.getInstance().level;
        // An event expires once whole ticks since emission reach its lifetime; one emitted at tick
        // 100 with lifetime 10 is removed at tick 110.
        LIVE.removeIf(live -> level.getGameTime() - live.emittedAt() >= live.event().lifetime());
        VertexConsumer consumer = Minecraft.getInstance().renderBuffers().bufferSource().getBuffer(RenderType.lightning());
        for (Live live : LIVE) {
            WorldVisualEvent event = live.event();
            if (!event.dimension().equals(level.dimension().location())) continue;
            // t is the fraction of the lifetime used so far, including the partial tick, and is
            // capped at 1.
            float t = Math.min(1F, (level.getGameTime() - live.emittedAt() + partialTick) / event.lifetime());
            Vec3 at = event.position().subtract(camera.getPosition());
            // The centre is moved into view space and the corners are offset there, which keeps
            // the square facing the camera.
            Vector3f center = view.transformPosition(new Vector3f((float) at.x, (float) at.y, (float) at.z));
            float size = event.startSize() + (event.endSize() - event.startSize()) * t;
            for (int corner = 0; corner < 4; corner++) {
                // The corner offsets run (-1,-1), (-1,1), (1,1), (1,-1) times size. Alpha is the
                // intensity's alpha scaled by 1 - t, and 0xF000F0 is full brightness.
                consumer.addVertex(center.x + (corner / 2 * 2 - 1) * size, center.y + ((corner + 1) / 2 % 2 * 2 - 1) * size, center.z,
                        (int) (event.intensity().alpha * (1F - t) * 255F) << 24 | event.color().rgb, 0F, 0F, OverlayTexture.NO_OVERLAY, 0xF000F0, 0F, 0F, 1F);
            }
        }
    }
}
