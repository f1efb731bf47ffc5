package com.telvibex.essence_ascendance.equipment;

/** How an action runs over time: its phases and the pose in each. Server and clients share it. */
public final class WeaponActionPresentation {
    public enum Phase { WINDUP, STRIKE, HOLD, RETURN, ENDED }

    /** Ticks of WINDUP, STRIKE, HOLD and RETURN. */
    private static final double[] DURATION = {2D, 3D, 2D, 3D};
    private static final double STAB_REACH = 4D, SWING_REACH = 3.25D;
    /** A swing crosses this many degrees of yaw, centred on the aim. */
    private static final double SWING_ARC = 90D;

    private WeaponActionPresentation() {}

    /** The phase after age ticks. */
    public static Phase phase(double age) {
        for (int i = 0; i < DURATION.length; i++) {
            if (age < DURATION[i]) return Phase.values()[i];
            age -= DURATION[i];
        }
        return Phase.ENDED;
    }

    /** The shaft is stretched beyond rest from the strike to the end of the return. */
    public static boolean extended(Phase phase) { return phase == Phase.STRIKE || phase == Phase.HOLD || phase == Phase.RETURN; }

    /** The aim's pivot and angles, with the tip run out to the reach and back, and a swing's sweep. */
    public static WeaponActionGeometry.Pose pose(WeaponActionGeometry.Pose aim, boolean stab, double age) {
        double strike = age - DURATION[0], out = Math.clamp(Math.min(strike / DURATION[1],
                (DURATION[1] + DURATION[2] + DURATION[3] - strike) / DURATION[3]), 0D, 1D);
        double reach = stab ? STAB_REACH : SWING_REACH;
        double sweep = stab ? 0D : SWING_ARC * (0.5D - Math.clamp(strike / (DURATION[1] + DURATION[2] + DURATION[3]), 0D, 1D));
        return new WeaponActionGeometry.Pose(aim.pivot(), aim.yaw(), aim.pitch(),
                WeaponActionGeometry.REST_TIP + (reach - WeaponActionGeometry.REST_TIP) * out, sweep, aim.roll());
    }
}
