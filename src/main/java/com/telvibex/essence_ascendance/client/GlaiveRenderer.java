/*
 * Draws the glaive as a chain of meshes running from the butt along the pose's forward axis, and
 * emits one impact cue when an extended action newly reports physical contact. HELD holds hand
 * poses for the current frame: beginFrame empties it, captureHand fills it from the model hand
 * matrix, and renderWorld reads it. renderWorld draws each extended action and each other glaive
 * holder, preferring a captured hand pose over the networked one. draw builds a camera-relative
 * PoseStack from a pose, and renderBody and renderFromButt lay out the butt accent, grip, repeated
 * middle modules, front piece and blade so the shaft length follows tipDistance. A cameraCutoff of
 * zero means no clipping; any other value is a minimum z below which geometry is trimmed.
 */
package com.telvibex.essence_ascendance.client;

import com.telvibex.essence_ascendance.client.armor.ArmorRenderTypes;
import com.telvibex.essence_ascendance.client.procedural.ProceduralWorldQueue;
import com.telvibex.essence_ascendance.client.transientfx.TransientWorldVisuals;
import com.telvibex.essence_ascendance.equipment.EquipmentAppearance;
import com.telvibex.essence_ascendance.equipment.GlaiveGrip;
import com.telvibex.essence_ascendance.equipment.WeaponActionGeometry;
import com.telvibex.essence_ascendance.equipment.WeaponActionPresentation;
import com.telvibex.essence_ascendance.item.AscendanceGlaiveItem;
import com.telvibex.essence_ascendance.network.WeaponActionStatePayload;
import com.telvibex.essence_ascendance.visual.transientfx.SemanticVisualColor;
import com.telvibex.essence_ascendance.visual.transientfx.TransientVisualIds;
import com.telvibex.essence_ascendance.visual.transientfx.VisualIntensity;
import com.telvibex.essence_ascendance.visual.transientfx.WorldVisualEvent;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Renders the glaive mesh from its butt to the blade tip and emits the world impact cue on
 * physical contact.
 */
public final class GlaiveRenderer {
    /**
     * Indices 0–3 also name textures; the wood pieces at 4–6 reuse the texture of index 3.
     */
    private static final String[] PARTS = {"blade_base", "blade_accent", "butt_accent", "nochange", "wood_grip",
            "wood_front", "wood_repeat"};
    private static final BlockbenchStaticMesh[] MESH = new BlockbenchStaticMesh[PARTS.length];
    /**
     * Holds one render type per texture, four per layer, so all wood meshes draw through BODY[3].
     */
    private static final RenderType[] BODY = new RenderType[4];
    private static final RenderType[] GLOW = new RenderType[4];
    /**
     * Hand-derived poses by player UUID, valid only for the frame in which captureHand stored
     * them.
     */
    private static final Map<UUID, WeaponActionGeometry.Pose> HELD = new HashMap<>();

    /** Length of one repeating middle-shaft module. */
    public static final double REPEAT_LENGTH = 2D * WeaponActionGeometry.DIAGONAL_PIXEL;

    static {
        for (int i = 0; i < PARTS.length; i++) {
            // For example, i = 5 (wood_front) maps to texture 3 and so loads nochange.png.
            int texture = i < 4 ? i : 3;
            ResourceLocation png = resource("textures/item/ascendance_glaive/" + PARTS[texture] + ".png");
            MESH[i] = new BlockbenchStaticMesh(resource("meshes/item/ascendance_glaive/" + PARTS[i] + ".eamesh"), png);
            if (i < 4) {
                BODY[i] = RenderType.entityCutoutNoCull(png);
                GLOW[i] = ArmorRenderTypes.emission(png);
            }
        }
    }

    private GlaiveRenderer() {}
    private static ResourceLocation resource(String path) { return ResourceLocation.fromNamespaceAndPath("essence_ascendance", path); }

    public static void invalidateResources() {
        for (var mesh : MESH) mesh.invalidate();
    }

    public static void accept(WeaponActionStatePayload payload, long now) {
        // Read before accept so the duplicate check below compares against the state that was
        // presented before this payload.
        var before = WeaponActionStatePayload.presentation(payload.owner());
        if (!WeaponActionStatePayload.accept(payload, now)) return;
        var state = payload.state();
        if (!state.physicalContact() || !WeaponActionPresentation.extended(state.phase())) return;
        // A payload for the same action that already had contact with the same entity emits
        // nothing, so an action cues once per contacted entity; a first contact or a different
        // entity cues again.
        if (before != null && before.state().actionId() == state.actionId() && before.state().physicalContact()
                && before.state().contactedEntity() == state.contactedEntity()) return;
        // Impact cue for a new physical contact of this action.
        TransientWorldVisuals.emit(new WorldVisualEvent(TransientVisualIds.WORLD_IMPACT_PULSE,
                payload.dimension(), state.current().blade().center(), -1, -1, null, state.current().forward(),
                0.25F, 0.5F, VisualIntensity.MICRO, SemanticVisualColor.valueOf(state.tier().name()), 6,
                state.actionId() ^ state.sampledAt(), 0F, 0F));
    }

    public static boolean held(Player player) { return player.getMainHandItem().getItem() instanceof AscendanceGlaiveItem; }
    /**
     * Must run before the frame's captureHand calls; otherwise renderWorld would reuse a pose from
     * a player whose hand was not captured this frame.
     */
    public static void beginFrame() { HELD.clear(); }

    public static void captureHand(Player player, PoseStack modelHand) {
        // Hand matrices are recorded only while ProceduralWorldQueue reports a world frame, so
        // other renders of the model leave HELD untouched.
        if (!ProceduralWorldQueue.inWorldFrame()) return;
        Minecraft mc = Minecraft.getInstance();
        WeaponActionGeometry.Pose attack = GlaivePlayerAnimation.attack(player, mc.getTimer().getGameTimeDeltaPartialTick(true));
        HELD.put(player.getUUID(), heldFromModel(modelHand, player.getMainArm(), mc.gameRenderer.getMainCamera().getPosition(), attack));
    }

    /** Builds a weapon pose from the model hand matrix. */
    public static WeaponActionGeometry.Pose heldFromModel(PoseStack modelHand, HumanoidArm arm, Vec3 camera, WeaponActionGeometry.Pose attack) {
        Vec3 hand = handFromModel(modelHand, arm, camera);
        Matrix4f m = modelHand.last().pose();
        // Forward is the shaft direction carried through the hand matrix, tilted by ATTACK_TILT
        // only during an attack so it matches the arm posed by GlaivePlayerAnimation.
        Vector3f f = m.transformDirection(GlaivePlayerAnimation.shaft(attack == null ? 0F : GlaivePlayerAnimation.ATTACK_TILT)).normalize();
        Vector3f r = m.transformDirection(new Vector3f(1, 0, 0)).normalize();
        Vec3 forward = new Vec3(f.x, f.y, f.z), right = new Vec3(r.x, r.y, r.z);
        // Yaw and pitch in degrees from forward: (0, 0, 1) gives yaw 0 and (-1, 0, 0) gives yaw
        // 90. -f.y is clamped to [-1, 1] before asin, which guards against float overshoot.
        double yaw = Math.toDegrees(Math.atan2(-f.x, f.z));
        double rawPitch = Math.toDegrees(Math.asin(Math.clamp(-f.y, -1F, 1F)));
        // At rest the tip sits at REST_TIP. During an attack the distance is the networked tip's
        // projection onto this forward, clamped at 0 when the tip lies behind the hand.
        double distance = attack == null ? WeaponActionGeometry.REST_TIP : Math.max(0, attack.tip().subtract(hand).dot(forward));
        // The roll-free pose is built only to get its up and right axes; roll is then the angle of
        // the model's right axis within that plane.
        WeaponActionGeometry.Pose basis = new WeaponActionGeometry.Pose(hand, yaw, rawPitch, distance);
        double roll = Math.toDegrees(Math.atan2(right.dot(basis.up()), right.dot(basis.right())));
        return new WeaponActionGeometry.Pose(hand, yaw, rawPitch, distance, 0, roll);
    }

    public static Vec3 handFromModel(PoseStack modelHand, HumanoidArm arm, Vec3 camera) {
        // The same palm point as GlaivePlayerAnimation.palm; the hand matrix is camera-relative,
        // so the camera position is added back to get a world point.
        Vector3f point = modelHand.last().pose().transformPosition(
                new Vector3f(-GlaiveGrip.sign(arm) / 16F, 0.5F, 0F));
        return camera.add(point.x, point.y, point.z);
    }

    public static WeaponActionGeometry.Pose rest(Player player, float partialTick) {
        return GlaiveGrip.rest(player, partialTick, view(player, partialTick));
    }

    public static WeaponActionGeometry.Pose view(Player player, float partialTick) {
        return GlaiveGrip.frame(player.getEyePosition(partialTick), player.getViewYRot(partialTick), player.getViewXRot(partialTick));
    }

    public static void renderWorld(Camera camera, Matrix4f view, float partialTick) {
        Minecraft minecraft = Minecraft.getInstance();
        ClientLevel level = minecraft.level;
        if (level == null) return;
        MultiBufferSource.BufferSource buffers = minecraft.renderBuffers().bufferSource();
        GlaiveFirstPersonBody.render(camera, view, partialTick, buffers);
        HashSet<UUID> rendered = new HashSet<>();
        // Each action in this dimension that is in its extended phase is drawn once, keyed by
        // owner.
        for (var entry : WeaponActionStatePayload.presentations(level.dimension().location(), level.getGameTime())) {
            if (!WeaponActionPresentation.extended(entry.phase(level.getGameTime(), partialTick))) continue;
            var payload = entry.payload();
            Entity entity = level.getEntity(payload.entityId());
            // A loaded entity is skipped if it isn't a player, or if it's a player who isn't the
            // owner, is dead, no longer holds the glaive or has switched slots. An entity that
            // isn't loaded (null) is still drawn from the networked pose.
            if (entity != null && (!(entity instanceof Player owner) || (!owner.getUUID().equals(payload.owner())
                    || !owner.isAlive() || !held(owner) || owner.getInventory().selected != entry.state().selectedSlot())))
                continue;
            WeaponActionGeometry.Pose weapon = entry.pose(level.getGameTime(), partialTick);
            // A captured hand pose replaces the networked one, so the blade follows the animated
            // arm.
            if (entity instanceof Player owner) weapon = HELD.getOrDefault(owner.getUUID(), weapon);
            draw(weapon, payload.appearance(), camera, view, buffers, 0);
            // Recording the owner keeps the second loop from drawing a second glaive for the same
            // player.
            rendered.add(payload.owner());
        }

        // Players holding a glaive without a drawn action use their captured hand pose.
        for (AbstractClientPlayer player : level.players()) {
            if (!player.isAlive() || player.isSpectator() || !held(player) || rendered.contains(player.getUUID())) continue;
            // The camera's own player in first person is skipped here.
            if (camera.getEntity() == player && minecraft.options.getCameraType().isFirstPerson()) continue;
            WeaponActionGeometry.Pose weapon = HELD.get(player.getUUID());
            if (weapon == null) continue; // no hand captured this frame
            draw(weapon, EquipmentAppearance.resolve(player, player.getMainHandItem()), camera, view, buffers, 0);
        }
        // Flushes everything queued in the shared buffer source, including GlaiveFirstPersonBody's
        // output.
        buffers.endBatch();
    }

    /** Renders the resting glaive in first person using the vanilla trident's hand transform. */
    public static void renderFirstPersonRest(Player player, PoseStack pose, MultiBufferSource buffers, int light) {
        Minecraft mc = Minecraft.getInstance();
        // Only the trident's baked model is used, for its first-person transform; the glaive
        // meshes are drawn afterwards.
        ItemStack vanillaTrident = new ItemStack(Items.TRIDENT);
        BakedModel model = mc.getItemRenderer().getModel(vanillaTrident, player.level(), player, 0);
        boolean left = player.getMainArm() == HumanoidArm.LEFT;
        ItemDisplayContext context = left
                ? ItemDisplayContext.FIRST_PERSON_LEFT_HAND
                : ItemDisplayContext.FIRST_PERSON_RIGHT_HAND;
        model.getTransforms().getTransform(context).apply(left, pose);
        // Standard vanilla item-model pivot
        pose.translate(-0.5, -0.5, -0.5);
        pose.scale(1F, -1F, -1F);
        pose.translate(0, 0.6875, 0);
        pose.mulPose(Axis.XP.rotationDegrees(90F));
        // A zero pivot with REST_TIP draws the rest-length shaft at the transformed origin.
        renderBody(new WeaponActionGeometry.Pose(Vec3.ZERO, 0, 0, WeaponActionGeometry.REST_TIP),
                EquipmentAppearance.resolve(player, player.getMainHandItem()), pose, buffers, light);
    }

    private static void draw(WeaponActionGeometry.Pose weapon, EquipmentAppearance appearance, Camera camera,
            Matrix4f view, MultiBufferSource.BufferSource buffers, double cameraCutoff) {
        PoseStack pose = new PoseStack();
        pose.mulPose(view);
        // Camera-relative offset, matching the view matrix the pose started from.
        Vec3 origin = weapon.pivot().subtract(camera.getPosition());
        pose.translate(origin.x, origin.y, origin.z);
        // Map model X/Y/Z onto the pose's right, up and forward axes.
        Vec3 r = weapon.right(), u = weapon.up(), f = weapon.forward();
        // Each vector fills one matrix column: column 0 is right, column 1 is up and column 2 is
        // forward.
        pose.mulPose(new Matrix4f().m00((float) r.x).m01((float) r.y).m02((float) r.z)
                .m10((float) u.x).m11((float) u.y).m12((float) u.z)
                .m20((float) f.x).m21((float) f.y).m22((float) f.z));
        ClientLevel level = Minecraft.getInstance().level;
        BlockPos block = BlockPos.containing(weapon.attachment());
        // Light is sampled at the blade attachment block; in an unloaded chunk a fixed packed
        // value is used instead.
        int light = level.hasChunkAt(block) ? LevelRenderer.getLightColor(level, block) : 0xA000A0;
        renderBody(weapon, appearance, pose, buffers, light, cameraCutoff);
    }

    public static void renderBody(WeaponActionGeometry.Pose weapon, EquipmentAppearance appearance,
            PoseStack pose, MultiBufferSource buffers, int light) {
        // A cutoff of 0 draws everything unclipped.
        renderBody(weapon, appearance, pose, buffers, light, 0D);
    }

    public static void renderBody(WeaponActionGeometry.Pose weapon, EquipmentAppearance appearance,
            PoseStack pose, MultiBufferSource buffers, int light, double cameraCutoff) {
        pose.pushPose();
        try {
            // Move from the grip back to the butt, where drawing starts.
            pose.translate(0, 0, -WeaponActionGeometry.GRIP_OFFSET);
            // The cutoff moves back by GRIP_OFFSET along with the origin; 0 stays 0 so it keeps
            // its no-clip meaning.
            renderFromButt(weapon, appearance, pose, buffers, light,
                    cameraCutoff == 0D ? 0D : cameraCutoff + WeaponActionGeometry.GRIP_OFFSET);
        } finally { pose.popPose(); }
    }

    private static void renderFromButt(WeaponActionGeometry.Pose weapon, EquipmentAppearance appearance,
            PoseStack pose, MultiBufferSource buffers, int light, double cameraCutoff) {
        // attachment is the butt-to-blade-base distance. extension is how far the shaft reaches
        // past its rest length, and it is negative when the tip is closer than at rest.
        double attachment = weapon.tipDistance() - WeaponActionGeometry.BLADE_LENGTH
                + WeaponActionGeometry.GRIP_OFFSET;
        double extension = attachment - WeaponActionGeometry.REST_ATTACHMENT - WeaponActionGeometry.GRIP_OFFSET;
        // The butt accent is drawn only when there is no cutoff; with a cutoff it is skipped
        // entirely.
        if (cameraCutoff == 0D) part(2, appearance, pose, buffers, light, 0D);
        VertexConsumer wood = buffers.getBuffer(BODY[3]);
        if (extension < 0D) {
            // Shorter than rest: draw only the clipped rear shaft.
            if (attachment + 2D * WeaponActionGeometry.DIAGONAL_PIXEL > cameraCutoff) {
                MESH[3].renderClipped(pose, wood, light, OverlayTexture.NO_OVERLAY, 0xFFFFFF, 0xFF,
                        0D, 1D, attachment + 2D * WeaponActionGeometry.DIAGONAL_PIXEL, cameraCutoff);
            }
        } else {
            if (cameraCutoff == 0D) {
                MESH[4].render(pose, wood, light, OverlayTexture.NO_OVERLAY, 0xFFFFFF, 0xFF);
            } else {
                MESH[4].renderClipped(pose, wood, light, OverlayTexture.NO_OVERLAY, 0xFFFFFF,
                        0xFF, 0D, 1D, Double.POSITIVE_INFINITY, cameraCutoff);
            }

            // Whole middle modules, with the length capped at 64. For example, an extension of 5
            // diagonal pixels with REPEAT_LENGTH of 2 gives 2 modules and leaves 1 as the
            // remainder.
            int repeats = (int) Math.floor(Math.min(64D, extension) / REPEAT_LENGTH);
            pose.pushPose();
            try {
                // Each module's matrix is set from this saved origin plus i·REPEAT_LENGTH instead
                // of chaining translations.
                Matrix4f instanceOrigin = new Matrix4f(pose.last().pose());
                for (int i = 0; i < repeats; i++) {
                    pose.last().pose().set(instanceOrigin).translate(0, 0, (float) (i * REPEAT_LENGTH));
                    // The cutoff in this module's local z. A module is clipped only when there is
                    // a cutoff and that local value exceeds 17 diagonal pixels; otherwise it is
                    // drawn whole.
                    double cut = cameraCutoff - i * REPEAT_LENGTH;
                    if (cameraCutoff != 0D && !(cut <= 17D * WeaponActionGeometry.DIAGONAL_PIXEL)) {
                        MESH[6].renderClipped(pose, wood, light, OverlayTexture.NO_OVERLAY, 0xFFFFFF,
                                0xFF, 0D, 1D, Double.POSITIVE_INFINITY, cut);
                    } else {
                        MESH[6].render(pose, wood, light, OverlayTexture.NO_OVERLAY, 0xFFFFFF, 0xFF);
                    }
                }
                // The partial module goes after the last whole one and is clipped at 18 diagonal
                // pixels plus the remainder, so a remainder of 1 clips at 19. The 1.0E-8 threshold
                // skips leftovers from rounding, and with no cutoff the lower bound is negative
                // infinity.
                pose.last().pose().set(instanceOrigin).translate(0, 0, (float) (repeats * REPEAT_LENGTH));
                double remainder = extension - repeats * REPEAT_LENGTH;
                if (remainder > 1.0E-8D) MESH[6].renderClipped(pose, wood, light, OverlayTexture.NO_OVERLAY, 0xFFFFFF,
                        0xFF, -1D, 1D, 18D * WeaponActionGeometry.DIAGONAL_PIXEL + remainder,
                        cameraCutoff == 0D ? Double.NEGATIVE_INFINITY : cameraCutoff - repeats * REPEAT_LENGTH);
            } finally { pose.popPose(); }

            pose.pushPose();
            try {
                // The front piece sits at the end of the extension, past the repeated modules.
                pose.translate(0, 0, extension);
                if (cameraCutoff == 0D) {
                    MESH[5].render(pose, wood, light, OverlayTexture.NO_OVERLAY, 0xFFFFFF, 0xFF);
                } else {
                    MESH[5].renderClipped(pose, wood, light, OverlayTexture.NO_OVERLAY, 0xFFFFFF,
                            0xFF, 0D, 1D, Double.POSITIVE_INFINITY, cameraCutoff - extension);
                }
            } finally { pose.popPose(); }
        }

        pose.pushPose();
        try {
            pose.translate(0, 0, attachment);
            // The cutoff in blade-local z. Once the cutoff is at or behind the blade base it
            // becomes 0, which draws the whole blade unclipped.
            double bladeCutoff = cameraCutoff == 0D ? 0D : Math.max(0D, cameraCutoff - attachment);
            part(0, appearance, pose, buffers, light, bladeCutoff);
            part(1, appearance, pose, buffers, light, bladeCutoff);
        } finally { pose.popPose(); }
    }

    private static void part(int part, EquipmentAppearance appearance, PoseStack pose,
            MultiBufferSource buffers, int light, double minimumZ) {
        // blade_base takes tint 0; blade_accent and butt_accent take tint 1, and only they can
        // glow.
        int material = part == 0 ? 0 : 1;
        VertexConsumer body = buffers.getBuffer(BODY[part]);
        if (minimumZ == 0D) {
            MESH[part].render(pose, body, light, OverlayTexture.NO_OVERLAY, appearance.tint(material), 0xFF);
        } else {
            MESH[part].renderClipped(pose, body, light, OverlayTexture.NO_OVERLAY, appearance.tint(material),
                    0xFF, 0D, 1D, Double.POSITIVE_INFINITY, minimumZ);
        }
        if (material == 1 && appearance.emissionAlpha() > 0) {
            // Draws this part's pending body geometry before the glow buffer is requested, so the
            // emissive pass lands on top of it.
            if (buffers instanceof MultiBufferSource.BufferSource source) source.endBatch(BODY[part]);
            VertexConsumer glow = buffers.getBuffer(GLOW[part]);
            if (minimumZ == 0D) {
                // The glow pass uses a fixed light value and the appearance's luminous colour and
                // emission alpha instead of world light and tint.
                MESH[part].render(pose, glow, 0xF000F0, OverlayTexture.NO_OVERLAY,
                        appearance.luminousRgb(), appearance.emissionAlpha());
            } else {
                MESH[part].renderClipped(pose, glow, 0xF000F0, OverlayTexture.NO_OVERLAY,
                        appearance.luminousRgb(), appearance.emissionAlpha(), 0D, 1D,
                        Double.POSITIVE_INFINITY, minimumZ);
            }
        }
    }

}
