/*
 * NeoForge entry point; building the mod class runs the shared init once.
 */
package com.telvibex.essence_ascendance.neoforge;

import com.telvibex.essence_ascendance.EssenceAscendance;

import net.neoforged.fml.common.Mod;

@Mod(EssenceAscendance.MOD_ID)
public final class EssenceAscendanceNeoForge {
    public EssenceAscendanceNeoForge() {
        EssenceAscendance.init();
    }
}
