package com.telvibex.essence_ascendance;

import static net.minecraft.world.InteractionHand.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import architectury_inject_essence_ascendance_common_7a23df24ce3b4311aeee9589d7a5e2b5_e6319ef3e24a9576e183edef830888e079210057801eb813c8ee5ad3cd15bb99essence_ascendancecommon100beta9devjar.PlatformMethods;
import com.telvibex.essence_ascendance.client.*;
import com.telvibex.essence_ascendance.client.procedural.ProceduralWorldQueue;
import com.telvibex.essence_ascendance.equipment.WeaponActionRuntime;
import com.telvibex.essence_ascendance.network.*;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.*;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.*;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.*;
import net.minecraft.world.phys.*;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class GlaiveJobsTest {
    private final Main.Session s = new Main.Session();
    private final RenderType blade = RenderType.entityCutoutNoCull(EssenceAscendance.id("textures/item/ascendance_glaive/blade_base.png"));

    private WeaponActionStatePayload.State state() { return Optional.ofNullable(WeaponActionStatePayload.presentation(s.player)).map(WeaponActionStatePayload.Entry::state).orElse(null); }

    private int drawn(RenderType type) { return s.frame().getOrDefault(type, List.of()).size(); }

    /** The glaive selected and the shield clicked out of the offhand, so attacks may start. */
    private void arm() {
        s.select(1);
        s.self.connection.handleContainerClick(new ServerboundContainerClickPacket(Inventory.SLOT_OFFHAND));
        s.player.getInventory().setItem(Inventory.SLOT_OFFHAND, ItemStack.EMPTY);
    }

    private void stab() {
        arm();
        s.press(s.minecraft.options.keyUse);
    }

    @Test
    void aHeldKeyStartsOneActionAndVanillaNeverRuns() {
        arm();
        s.minecraft.options.keyAttack.setDown(true);
        Set<Long> actions = new HashSet<>();
        for (int i = 0; i < 25; i++, s.tick()) actions.add(state() == null ? 0 : state().actionId());
        assertEquals(2, actions.size());
        assertFalse(s.player.swinging || s.player.isUsingItem() || s.minecraft.gameMode.isDestroying);
    }

    @Test
    void aStabHitsTheTargetOnceAndTheClientSeesTheContact() {
        stab();
        int contacts = 0;
        for (int i = 0; i < 12; i++, s.tick()) contacts += state().contactedEntity() == s.target.getId() ? 1 : 0;
        assertTrue(contacts > 1);
        assertEquals(19F, s.target.getHealth());
    }

    @Test
    void theWrappersTurnInputIntoAttemptsOnlyOnTheServerThreadWithTheGlaive() throws InterruptedException {
        var connection = s.other.connection;
        BlockPos pos = new BlockPos(0, 1, 2);
        connection.handlePlayerAction(new ServerboundPlayerActionPacket(pos, ServerboundPlayerActionPacket.Action.STOP_DESTROY_BLOCK, 4));
        connection.handleUseItemOn(new ServerboundUseItemOnPacket(MAIN_HAND, new BlockHitResult(pos), 6));
        connection.handleInteract(new ServerboundInteractPacket(s.target.getId(), null, null));
        connection.handleAnimate(new ServerboundSwingPacket(MAIN_HAND));
        assertEquals(List.of(new ClientboundBlockUpdatePacket(pos), new ClientboundBlockUpdatePacket(pos)), connection.sent);
        assertEquals(6, connection.ackBlockChangesUpTo);
        assertFalse(s.other.swinging || s.other.isUsingItem() || s.target.getHealth() < 20F);
        s.tick();
        assertNotNull(WeaponActionStatePayload.presentation(s.remote));
        Thread network = new Thread(() -> connection.handleAnimate(new ServerboundSwingPacket(MAIN_HAND)));
        network.start();
        network.join();
        s.self.connection.handlePlayerAction(new ServerboundPlayerActionPacket(pos, ServerboundPlayerActionPacket.Action.START_DESTROY_BLOCK, 1));
        assertTrue(s.other.swinging && pos.equals(s.self.destroying));
    }

    @Test
    void selectingTheGlaiveBesideAShieldHidesTheOffhandAndRefusesAttacks() {
        assertEquals(4, drawn(ItemInHandRenderer.ITEMS));
        s.select(1);
        assertEquals(new TwoHandedPolicyPayload(false, 1), TwoHandedPolicyPayload.clientDecision(s.player));
        assertEquals(0, drawn(ItemInHandRenderer.ITEMS));
        s.self.connection.handleUseItem(new ServerboundUseItemPacket(OFF_HAND, 3));
        s.press(s.minecraft.options.keyAttack);
        s.other.getInventory().setItem(Inventory.SLOT_OFFHAND, new ItemStack(Items.SHIELD));
        s.other.connection.handleAnimate(new ServerboundSwingPacket(MAIN_HAND));
        s.tick();
        assertFalse(s.self.isUsingItem());
        assertNull(state());
        assertNull(WeaponActionStatePayload.presentation(s.remote));
    }

    @Test
    void theServerDropsAStaleOrWrongRevisionPress() {
        stab();
        long first = state().actionId();
        for (int i = 0; i < 12; i++) s.tick();
        WeaponActionRuntime.input(s.self, new WeaponActionInputPayload(true, 1, 0, 1));
        WeaponActionRuntime.input(s.self, new WeaponActionInputPayload(true, 6, 0, 0));
        s.tick();
        assertEquals(first, state().actionId());
        WeaponActionRuntime.input(s.self, new WeaponActionInputPayload(true, 7, 0, 1));
        s.tick();
        assertEquals(first + 1, state().actionId());
    }

    @Test
    void aContactFiresOneCueDrawnForItsLifetime() {
        stab();
        int frames = 0;
        for (int i = 0; i < 12; i++, s.tick()) frames += drawn(RenderType.lightning()) > 0 ? 1 : 0;
        assertEquals(6, frames);
    }

    @Test
    void firstPersonDrawsTheRestGlaiveThenTheExtendedOneToItsTipWithGlowAndArm() {
        s.level.entities.remove(s.remote);
        s.select(1);
        RenderType skin = RenderType.entityCutoutNoCull(s.minecraft.getEntityRenderDispatcher().getRenderer(s.player).getTextureLocation(s.player));
        assertEquals(List.of(48, 0), List.of(drawn(blade), drawn(skin)));
        stab();
        s.tick();
        assertEquals(List.of(48, 8), List.of(drawn(blade), drawn(skin)));
        var pose = WeaponActionStatePayload.presentation(s.player).pose(s.level.getGameTime(), 0F);
        var frame = s.frame();
        double reach = frame.values().stream().flatMap(List::stream).mapToDouble(v -> pose.forward().dot(new Vec3(v.x(), v.y(), v.z()))).max().orElseThrow();
        assertEquals(pose.forward().dot(pose.tip().subtract(s.player.getEyePosition())), reach, 1.0E-3);
        assertTrue(frame.keySet().stream().anyMatch(type -> type.name().equals("entity_translucent_emissive")));
    }

    @Test
    void anotherPlayersArmReachesForTheTipUntilASlotSwitch() {
        s.other.connection.handleUseItem(new ServerboundUseItemPacket(MAIN_HAND, 1));
        for (int i = 0; i < 4; i++) s.tick();
        var arm = s.minecraft.getEntityRenderDispatcher().getRenderer(s.remote).getModel().rightArm;
        assertEquals(48, drawn(blade));
        assertNotEquals(0F, arm.xRot);
        s.remote.getInventory().selected = 2;
        s.frame();
        assertEquals(0F, arm.xRot);
    }

    @Test
    void handsAreCapturedOnlyInsideAWorldFrame() {
        s.frame();
        var drawn = s.minecraft.renderBuffers().bufferSource().drawn;
        for (boolean open : new boolean[] {false, true}) {
            drawn.clear();
            GlaiveRenderer.beginFrame();
            ProceduralWorldQueue.setWorldFrame(open);
            GlaiveRenderer.captureHand(s.remote, new PoseStack());
            ProceduralWorldQueue.setWorldFrame(false);
            GlaiveRenderer.renderWorld(s.minecraft.gameRenderer.getMainCamera(), new Matrix4f(), 0F);
            assertEquals(open ? 48 : 0, drawn.getOrDefault(blade, List.of()).size());
        }
    }

    @Test
    void aRepeatedSampleIsRefusedAndAnEndedActionIsNotKept() {
        stab();
        assertFalse(WeaponActionStatePayload.accept(WeaponActionStatePayload.presentation(s.player).payload(), s.level.getGameTime()));
        for (int i = 0; i < 10; i++) s.tick();
        s.frame();
        assertNull(state());
    }

    @Test
    void aReloadReadsTheMeshesAgainAndTheTargetIsNeoForge() {
        s.frame();
        int opened = s.minecraft.getResourceManager().opened;
        s.frame();
        s.minecraft.reloadResourcePacks();
        assertEquals(opened, s.minecraft.getResourceManager().opened);
        s.frame();
        assertTrue(s.minecraft.getResourceManager().opened > opened);
        assertEquals("neoforge", PlatformMethods.getCurrentTarget());
    }

    @Test
    void solveReachesItsTargetAndArmAnglesGiveTheRotationBack() {
        var solution = GlaivePlayerAnimation.solve(new Vector3f(0.3F, 1.2F, -0.8F), new Vector3f(1, 0, 0), HumanoidArm.RIGHT, 45F);
        Vector3f tip = GlaivePlayerAnimation.shaft(45F).mul(solution.distance()).add(GlaivePlayerAnimation.palm(HumanoidArm.RIGHT));
        assertTrue(solution.reachable());
        assertEquals(0F, solution.rotation().transform(tip).distance(0.3F, 1.2F, -0.8F), 1.0E-4F);
        assertFalse(GlaivePlayerAnimation.solve(new Vector3f(0, 0.01F, 0), new Vector3f(1, 0, 0), HumanoidArm.RIGHT, 45F).reachable());
        Vector3f angles = GlaivePlayerAnimation.armAngles(solution.rotation());
        assertTrue(new Quaternionf().rotationZYX(angles.z, angles.y, angles.x).equals(solution.rotation(), 1.0E-4F));
    }

    @Test
    void clippingCutsQuadsAtTheBounds() {
        List<Float> zs = new ArrayList<>();
        new BlockbenchStaticMesh(EssenceAscendance.id("meshes/item/ascendance_glaive/wood_grip.eamesh"), EssenceAscendance.id("textures/item/ascendance_glaive/nochange.png"))
                .renderClipped(new PoseStack(), (x, y, z, color, u, v, overlay, light, nx, ny, nz) -> zs.add(z), 0, 0, -1, 255, 0D, 1D, 0.5D, 0.2D);
        assertEquals(List.of(0.2F, 0.5F), List.of(Collections.min(zs), Collections.max(zs)));
    }
}
