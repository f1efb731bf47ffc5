package com.telvibex.essence_ascendance;

import net.neoforged.fml.loading.LoaderMixinService;

import org.junit.platform.launcher.*;

/** Boots the mixins before discovery loads any game class. */
public class MixinSessionListener implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) { LoaderMixinService.boot(); }
}
