package com.telvibex.essence_ascendance;

import static com.telvibex.essence_ascendance.equipment.WeaponActionPresentation.Phase.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import com.telvibex.essence_ascendance.network.TwoHandedPolicyPayload;

import net.minecraft.client.main.Main;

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
        assertEquals(List.of(6, 2, false, 96, true), step("other player's"), "and its arm reaches for its tip");
        assertEquals(List.of(true, 12), step("swing off"));
    }

    @Test
    void theTwoHandedPolicyReachesTheClientHidesTheOffhandAndRefusesAttacks() {
        assertEquals(List.of("neoforge", 4), step("platform"));
        assertEquals(List.of(new TwoHandedPolicyPayload(false, 1), false, 96, 3, false), step("glaive selected"));
        assertEquals(0, step("attack beside").get(0));
    }

    @Test
    void theClientDrawsTheExtendedGlaiveToItsTipWithGlowAndArmAndKeepsTheNewestSample() {
        assertEquals(List.of(0L, true, 8, 96), step("mid-stab"));
    }
}
