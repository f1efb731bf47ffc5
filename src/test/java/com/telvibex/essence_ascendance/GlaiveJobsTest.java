/*
 * Plays the whole scripted game once when the class loads, then checks each recorded step's result
 * text against an expected string. The static block boots the loader before GAME is built, because
 * static initializers run in source order. As a result, every case reads the same finished run.
 */
package com.telvibex.essence_ascendance;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.*;

import net.minecraft.client.main.Main;
import net.neoforged.fml.loading.LoaderMixinService;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** Each job as the start plays it: a step, and what it must give. */
class GlaiveJobsTest {
    static { LoaderMixinService.boot(); }

    private static final Map<String, List<Object>> GAME = new Main.Game().play();

    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
            "platform | [neoforge, 4]",
            "glaive selected | [TwoHandedPolicyPayload[offhandVisible=false, revision=1], false, 48, 3, false]",
            "attack beside the shield | [0, [], [], 0, false, 20.0]",
            "shield out, attack held | [1, [WINDUP, STRIKE, HOLD, RETURN], [-1, 3], 6, false, 19.0]",
            "mid-stab | [0, true, 8, 48, false]",
            "rest of the stab | [1, [STRIKE, HOLD, RETURN], [-1, 3], 6, false, 18.0]",
            "other player | [6, 2, false, 48, true]",
            "off-thread swing | [true, 12, false]"})
    void theStepGivesItsResult(String step, String result) {
        // Takes the first key that starts with the step, so the short names match the longer
        // recorded ones. An absent step throws, and the comparison is made on List.toString text.
        assertEquals(result, GAME.entrySet().stream().filter(entry -> entry.getKey().startsWith(step)).findFirst().orElseThrow().getValue().toString());
    }
}
