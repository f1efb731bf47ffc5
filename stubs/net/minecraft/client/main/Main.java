// Stand-in for the game's launcher: it does the host's part of a play session and prints what each step gave.
package net.minecraft.client.main;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import architectury_inject_essence_ascendance_common_7a23df24ce3b4311aeee9589d7a5e2b5_e6319ef3e24a9576e183edef830888e079210057801eb813c8ee5ad3cd15bb99essence_ascendancecommon100beta9devjar.PlatformMethods;
import com.telvibex.essence_ascendance.EssenceAscendance;
import com.telvibex.essence_ascendance.network.TwoHandedPolicyPayload;
import com.telvibex.essence_ascendance.network.WeaponActionStatePayload;
import com.telvibex.essence_ascendance.neoforge.EssenceAscendanceNeoForge;
import net.minecraft.client.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.fml.loading.LoaderMixinService;

public class Main {
    public static void main(String[] args) {
        LoaderMixinService.boot();
        play(new Session());
    }

    /**
     * A client and its integrated server in one process: the local player with a bare hand in
     * slot 0, the glaive in slot 1 and a shield in the offhand; another player holding a glaive
     * three blocks to the side; a target in front. Everyone faces +Z.
     */
    public static final class Session {
        private static boolean modConstructed;
        public final Minecraft minecraft = new Minecraft();
        public final MinecraftServer server = new MinecraftServer();
        public final ServerLevel serverLevel = new ServerLevel(server, Level.OVERWORLD);
        public final ServerPlayer self = new ServerPlayer(server, serverLevel), other = new ServerPlayer(server, serverLevel);
        public final LivingEntity target = new LivingEntity(serverLevel);
        public final ClientLevel level = new ClientLevel(Level.OVERWORLD);
        public final LocalPlayer player = new LocalPlayer(level);
        public final AbstractClientPlayer remote = new AbstractClientPlayer(level) {};

        public Session() {
            // The loader constructs each mod once per process.
            if (!modConstructed) new EssenceAscendanceNeoForge();
            modConstructed = true;
            ItemStack glaive = new ItemStack(EssenceAscendance.ASCENDANCE_GLAIVE.get());
            place(self, player, 0, 0);
            place(other, remote, 3, 0);
            place(target, new LivingEntity(level), -0.3, 3.6);
            for (Player each : List.of(self, player)) {
                each.getInventory().setItem(1, glaive);
                each.getInventory().setItem(Inventory.SLOT_OFFHAND, new ItemStack(Items.SHIELD));
            }
            for (Player each : List.of(other, remote)) each.getInventory().setItem(0, glaive);
            new ServerGamePacketListenerImpl(self);
            new ServerGamePacketListenerImpl(other);
            minecraft.player = player;
            minecraft.level = level;
            minecraft.gameMode = new MultiPlayerGameMode();
            minecraft.setConnection(new ClientPacketListener(self.connection));
        }

        private static void place(Entity onServer, Entity onClient, double x, double z) {
            onClient.setId(onServer.getId());
            onClient.setUUID(onServer.getUUID());
            for (Entity each : List.of(onServer, onClient)) {
                each.setPos(x, 0, z);
                each.level().addFreshEntity(each);
            }
        }

        /** The local player selects a hotbar slot on both sides. */
        public void select(int slot) {
            player.getInventory().selected = slot;
            self.connection.handleSetCarriedItem(new ServerboundSetCarriedItemPacket(slot));
        }

        /** One client tick, then one server tick. */
        public void tick() {
            minecraft.tick();
            server.tickServer(() -> true);
        }

        /** Renders a frame and answers the vertices drawn in it, per render type. */
        public Map<RenderType, List<MultiBufferSource.Vertex>> frame(float partialTick) {
            minecraft.renderBuffers().bufferSource().drawn.clear();
            minecraft.partialTick = partialTick;
            minecraft.gameRenderer.renderLevel(minecraft.getTimer());
            return minecraft.renderBuffers().bufferSource().drawn;
        }
    }

    private static void play(Session s) {
        say("platform: %s; the glaive is registered as %s", PlatformMethods.getCurrentTarget(), s.self.getInventory().getItem(1).getItem().getClass().getSimpleName());
        say("frame, bare hand and shield: %s", counts(s.frame(0F)));
        s.select(1);
        say("glaive selected with a shield in the offhand: client policy %s", TwoHandedPolicyPayload.clientDecision(s.player));
        say("frame, glaive at rest, offhand hidden: %s", counts(s.frame(0F)));
        s.self.connection.handleUseItem(new ServerboundUseItemPacket(InteractionHand.OFF_HAND, 3));
        say("offhand use: acknowledged up to %d, shield raised %s", s.self.connection.ackBlockChangesUpTo, s.self.isUsingItem());
        press(s, s.minecraft.options.keyAttack, "attack with the shield in the offhand");
        s.self.connection.handleContainerClick(new ServerboundContainerClickPacket(Inventory.SLOT_OFFHAND));
        say("container click takes the shield out of the offhand: offhand empty %s", s.self.getOffhandItem().isEmpty());
        press(s, s.minecraft.options.keyAttack, "attack");
        press(s, s.minecraft.options.keyUse, "use");
        s.other.connection.handleUseItem(new ServerboundUseItemPacket(InteractionHand.MAIN_HAND, 1));
        s.other.connection.handleAnimate(new ServerboundSwingPacket(InteractionHand.MAIN_HAND));
        say("other player's use packet: acknowledged up to %d, vanilla use %s; its swing reached vanilla %s",
                s.other.connection.ackBlockChangesUpTo, s.other.isUsingItem(), s.other.swinging);
        for (int i = 0; i < 4; i++) s.tick();
        var arm = ((PlayerRenderer) s.minecraft.getEntityRenderDispatcher().getRenderer(s.remote)).getModel().rightArm;
        say("frame, the other player mid-stab: %s; its arm turned to (%.2f, %.2f, %.2f)", counts(s.frame(0.5F)), arm.xRot, arm.yRot, arm.zRot);
        BlockPos pos = new BlockPos(0, 1, 2);
        s.other.connection.handlePlayerAction(new ServerboundPlayerActionPacket(pos, ServerboundPlayerActionPacket.Action.START_DESTROY_BLOCK, 5));
        s.other.connection.handleUseItemOn(new ServerboundUseItemOnPacket(InteractionHand.MAIN_HAND, new BlockHitResult(pos), 6));
        s.other.connection.handleInteract(new ServerboundInteractPacket(s.target.getId(), null, null));
        say("other player's dig, use-on and attack packets: vanilla dig %s, acknowledged up to %d, blocks re-sent %d, target health %.0f",
                s.other.gameMode.isDestroyingBlock, s.other.connection.ackBlockChangesUpTo, s.other.connection.sent.size(), s.target.getHealth());
        int opened = s.minecraft.getResourceManager().opened;
        s.minecraft.reloadResourcePacks();
        s.frame(0F);
        say("resource reload: %d resources read again for the next frame", s.minecraft.getResourceManager().opened - opened);
    }

    /** Holds a key for three ticks and prints the action the server ran for it. */
    private static void press(Session s, KeyMapping key, String what) {
        key.setDown(true);
        for (int i = 0; i < 3; i++) s.tick();
        key.setDown(false);
        s.tick();
        var entry = WeaponActionStatePayload.presentation(s.player);
        say("%s held 3 ticks: vanilla swing %s, use %s, mining %s", what, s.player.swinging, s.player.isUsingItem(), s.minecraft.gameMode.isDestroying());
        if (entry == null || entry.state().phase() == com.telvibex.essence_ascendance.equipment.WeaponActionPresentation.Phase.ENDED) {
            say("  no action started");
            return;
        }
        for (int i = 0; i < 9; i++) {
            var state = WeaponActionStatePayload.presentation(s.player).state();
            say("  action %d tick %d: %s, tip %.2f, contact %s, target health %.0f", state.actionId(), state.sampledAt(), state.phase(),
                    state.current().tipDistance(), state.physicalContact() ? "entity " + state.contactedEntity() : "none", s.target.getHealth());
            if (i == 2) say("  frame: %s", counts(s.frame(0.5F)));
            s.tick();
        }
    }

    private static String counts(Map<RenderType, List<MultiBufferSource.Vertex>> drawn) {
        return drawn.entrySet().stream().map(e -> e.getValue().size() + " " + e.getKey()).collect(Collectors.joining(", "));
    }

    private static void say(String format, Object... args) { System.out.println(String.format(format, args)); }
}
