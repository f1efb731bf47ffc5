/*
 * Timeline of one glaive action in ticks: windup 2, strike 3, hold 2 and return 3, then ENDED from
 * age 10 on. It maps an age to a phase and pushes the tip out from rest to the stab or swing reach
 * and back.
 */
package com.telvibex.essence_ascendance.equipment;

public final class WeaponActionPresentation {
    public enum Phase { WINDUP, STRIKE, HOLD, RETURN, ENDED }

    private static final double[] DURATION = {2D, 3D, 2D, 3D};
    private static final double STAB_REACH = 4D, SWING_REACH = 3.25D;

    private WeaponActionPresentation() {}

    /**
     * Subtracts each duration in turn; age 4.5 leaves 2.5 after the windup, which is under 3, so
     * the phase is STRIKE.
     */
    public static Phase phase(double age) {
        for (int i = 0; i < DURATION.length; i++) {
            if (age < DURATION[i]) return Phase.values()[i];
            age -= DURATION[i];
        }
        return Phase.ENDED;
    }

    public static boolean extended(Phase phase) { return phase == Phase.STRIKE || phase == Phase.HOLD || phase == Phase.RETURN; }

    public static WeaponActionGeometry.Pose pose(WeaponActionGeometry.Pose aim, boolean stab, double age) {
        double strike = age - DURATION[0], length = DURATION[1] + DURATION[2] + DURATION[3];
        // out rises from 0 to 1 during the strike, stays at 1 through the hold and falls back to 0
        // during the return. At age 3.5, strike is 1.5 and out is min(0.5, 6.5/3) = 0.5, which
        // puts the tip halfway to reach.
        double out = Math.clamp(Math.min(strike / DURATION[1], (length - strike) / DURATION[3]), 0D, 1D);
        return new WeaponActionGeometry.Pose(aim.pivot(), aim.yaw(), aim.pitch(),
                WeaponActionGeometry.REST_TIP + ((stab ? STAB_REACH : SWING_REACH) - WeaponActionGeometry.REST_TIP) * out, aim.sweep(), aim.roll());
    }
}
