package com.telvibex.essence_ascendance;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import com.telvibex.essence_ascendance.client.*;
import com.telvibex.essence_ascendance.client.procedural.ProceduralWorldQueue;
import com.telvibex.essence_ascendance.equipment.WeaponActionPresentation.Phase;
import com.telvibex.essence_ascendance.network.TwoHandedPolicyPayload;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.HumanoidArm;

import org.joml.*;
import org.junit.jupiter.api.Test;

class GlaiveJobsTest {
    private static final Map<String, Object> SESSION = Main.Session.play();

    private static Object result(String step) { return SESSION.entrySet().stream().filter(e -> e.getKey().startsWith(step)).findFirst().orElseThrow().getValue(); }

    @Test
    void aHeldKeyRunsOneActionThatHitsOnceWithOneCueAndNoVanilla() {
        assertEquals(List.of(1, Set.of(Phase.WINDUP, Phase.STRIKE, Phase.HOLD, Phase.RETURN), Set.of(-1, 3), 19F, 6, false), result("attack held"));
        assertEquals(List.of(1, Set.of(Phase.STRIKE, Phase.HOLD, Phase.RETURN), Set.of(-1, 3), 18F, 6, false), result("rest of the stab"));
    }

    @Test
    void theServerWrapsThePacketsThatWouldRunVanilla() {
        assertEquals(List.of(6, 2, false), result("other player's"));
        assertEquals(List.of(3, false), result("offhand use"));
        assertEquals(true, result("its swing off"));
    }

    @Test
    void theTwoHandedPolicyReachesTheClientHidesTheOffhandAndRefusesAttacks() {
        assertEquals(List.of(4, List.of(new TwoHandedPolicyPayload(false, 1), 0, 96)), List.of(result("offhand items"), result("glaive selected")));
        assertEquals(0, ((List<?>) result("attack beside")).get(0));
        assertEquals(0, ((List<?>) result("presses with a stale")).get(0));
    }

    @Test
    void theClientKeepsTheNewestSampleAndDrawsTheExtendedGlaiveToItsTip() {
        assertEquals(List.of(List.of(0L, true, 96, 8), false, false), List.of(result("mid-stab"), result("the same sample"), result("ended action kept")));
    }

    @Test
    void anotherPlayersArmReachesForItsTipUntilItSwitchesSlots() {
        assertEquals(List.of(List.of(96, true), false), List.of(result("its stab"), result("its slot switched")));
    }

    @Test
    void aReloadReadsTheMeshesAgainAndTheTargetIsNeoForge() {
        assertEquals(List.of(List.of(0, 10), "neoforge"), List.of(result("resources read"), result("platform")));
    }

    @Test
    void handsAreCapturedOnlyInsideAWorldFrame() {
        var session = new Main.Session();
        var drawn = session.minecraft.renderBuffers().bufferSource().drawn;
        RenderType blade = RenderType.entityCutoutNoCull(EssenceAscendance.id("textures/item/ascendance_glaive/blade_base.png"));
        session.frame();
        for (boolean open : new boolean[] {false, true}) {
            drawn.clear();
            GlaiveRenderer.beginFrame();
            ProceduralWorldQueue.setWorldFrame(open);
            GlaiveRenderer.captureHand(session.remote, new PoseStack());
            ProceduralWorldQueue.setWorldFrame(false);
            GlaiveRenderer.renderWorld(session.minecraft.gameRenderer.getMainCamera(), new Matrix4f(), 0F);
            assertEquals(open ? 48 : 0, drawn.getOrDefault(blade, List.of()).size());
        }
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
