package com.telvibex.essence_ascendance;

import static com.telvibex.essence_ascendance.equipment.WeaponActionPresentation.Phase.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import com.telvibex.essence_ascendance.client.*;
import com.telvibex.essence_ascendance.network.TwoHandedPolicyPayload;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.main.Main;
import net.minecraft.world.entity.HumanoidArm;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** Each job as the start's session runs it, then the rules they rest on. */
class GlaiveJobsTest {
    private static final Map<String, List<Object>> SESSION = Main.Session.play();

    private static List<Object> step(String prefix) { return SESSION.entrySet().stream().filter(e -> e.getKey().startsWith(prefix)).findFirst().orElseThrow().getValue(); }

    @Test
    void aHeldKeySendsOnePressWhoseActionHitsOnceWithOneCueAndNoVanilla() {
        assertEquals(List.of(1, Set.of(WINDUP, STRIKE, HOLD, RETURN), Set.of(-1, 3), 6, false, 19F), step("shield out, attack held"));
        assertEquals(List.of(1, Set.of(STRIKE, HOLD, RETURN), Set.of(-1, 3), 6, false, 18F), step("rest of the stab"));
    }

    @Test
    void theServerWrapsThePacketsThatWouldRunVanillaWhileTheGlaiveIsHeld() {
        assertEquals(List.of(6, 2, false, 96, true), step("other player's"));
        assertEquals(true, step("its slot switched").get(2));
    }

    @Test
    void theTwoHandedPolicyReachesTheClientHidesTheOffhandAndRefusesAttacks() {
        assertEquals(List.of("neoforge", 4), step("platform"));
        assertEquals(List.of(new TwoHandedPolicyPayload(false, 1), false, 96, 3, false), step("glaive selected"));
        assertEquals(0, step("attack beside").get(0));
        assertEquals(0, step("presses with a stale").get(0));
    }

    @Test
    void theClientDrawsTheExtendedGlaiveToItsTipWithGlowAndArmAndKeepsTheNewestSample() {
        assertEquals(List.of(0L, true, 96, 8, false), step("mid-stab"));
    }

    @Test
    void anotherPlayersArmReachesForItsTipUntilASlotSwitchAndHandsAreCapturedOnlyInAFrame() {
        assertEquals(List.of(false, 0), step("its slot switched").subList(0, 2));
    }

    @Test
    void aReloadReadsTheMeshesAgain() {
        assertEquals(List.of(10), step("resources read"));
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
