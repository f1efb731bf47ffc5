/*
 * Reports the loader target as a fixed string, so every caller of getCurrentTarget gets "neoforge"
 * back.
 */
package architectury_inject_essence_ascendance_common_7a23df24ce3b4311aeee9589d7a5e2b5_e6319ef3e24a9576e183edef830888e079210057801eb813c8ee5ad3cd15bb99essence_ascendancecommon100beta9devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "neoforge";
    }
}
