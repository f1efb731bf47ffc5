// Stand-in for the game's launcher: the host's part of a play session, printing what each step gave.
package net.minecraft.client.main;

import architectury_inject_essence_ascendance_common_7a23df24ce3b4311aeee9589d7a5e2b5_e6319ef3e24a9576e183edef830888e079210057801eb813c8ee5ad3cd15bb99essence_ascendancecommon100beta9devjar.PlatformMethods;
import com.telvibex.essence_ascendance.EssenceAscendance;
import com.telvibex.essence_ascendance.network.*;
import com.telvibex.essence_ascendance.neoforge.EssenceAscendanceNeoForge;
import java.util.*;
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
        Session.play();
    }

    /**
     * A client and its integrated server: the local player with the glaive in slot 1 and a shield
     * in the offhand, another player holding a glaive three blocks aside, a target ahead. All face +Z.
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
            other.getInventory().setItem(0, glaive);
            remote.getInventory().setItem(0, glaive);
            new ServerGamePacketListenerImpl(other);
            minecraft.connection = new ClientPacketListener(new ServerGamePacketListenerImpl(self));
            minecraft.player = player;
            minecraft.level = level;
            minecraft.gameMode = new MultiPlayerGameMode();
        }

        private static void place(Entity onServer, Entity onClient, double x, double z) {
            onClient.setId(onServer.getId());
            onClient.setUUID(onServer.getUUID());
            for (Entity each : List.of(onServer, onClient)) {
                each.setPos(x, 0, z);
                each.level().entities.add(each);
            }
        }

        public void select(int slot) {
            player.getInventory().selected = slot;
            self.connection.handleSetCarriedItem(new ServerboundSetCarriedItemPacket(slot));
        }

        public void tick() {
            minecraft.tick();
            server.tickServer(() -> true);
        }

        /** Holds the key for three ticks, then lets go for one. */
        public void press(KeyMapping key) {
            key.setDown(true);
            for (int i = 0; i < 4; i++) {
                tick();
                key.setDown(i < 2);
            }
        }

        /** Renders a frame; answers what it drew, per render type. */
        public Map<RenderType, List<MultiBufferSource.Vertex>> frame(float partialTick) {
            minecraft.renderBuffers().bufferSource().drawn.clear();
            minecraft.partialTick = partialTick;
            minecraft.gameRenderer.renderLevel(minecraft.getTimer());
            return minecraft.renderBuffers().bufferSource().drawn;
        }

        private static void play() {
            Session s = new Session();
            say("target platform %s; frame with a bare hand and a shield: %s", PlatformMethods.getCurrentTarget(), s.counts(0F));
            s.select(1);
            say("glaive selected: client policy %s; frame: %s", TwoHandedPolicyPayload.clientDecision(s.player), s.counts(0F));
            s.self.connection.handleUseItem(new ServerboundUseItemPacket(InteractionHand.OFF_HAND, 3));
            say("offhand use: acknowledged up to %d, shield raised %s", s.self.connection.ackBlockChangesUpTo, s.self.isUsingItem());
            s.attack(s.minecraft.options.keyAttack, "attack with the shield in the offhand");
            s.self.connection.handleContainerClick(new ServerboundContainerClickPacket(Inventory.SLOT_OFFHAND));
            say("shield clicked out of the offhand: offhand empty %s", s.self.getOffhandItem().isEmpty());
            s.attack(s.minecraft.options.keyAttack, "attack");
            s.attack(s.minecraft.options.keyUse, "use");
            var connection = s.other.connection;
            connection.handleUseItem(new ServerboundUseItemPacket(InteractionHand.MAIN_HAND, 1));
            connection.handleAnimate(new ServerboundSwingPacket(InteractionHand.MAIN_HAND));
            for (int i = 0; i < 4; i++) s.tick();
            var arm = ((PlayerRenderer) s.minecraft.getEntityRenderDispatcher().getRenderer(s.remote)).getModel().rightArm;
            String frame = s.counts(0.5F);
            say("other player's use and swing packets: vanilla use %s, swing %s; mid-stab frame: %s; its arm at (%.2f, %.2f, %.2f)",
                    s.other.isUsingItem(), s.other.swinging, frame, arm.xRot, arm.yRot, arm.zRot);
            BlockPos pos = new BlockPos(0, 1, 2);
            connection.handlePlayerAction(new ServerboundPlayerActionPacket(pos, ServerboundPlayerActionPacket.Action.START_DESTROY_BLOCK, 5));
            connection.handleUseItemOn(new ServerboundUseItemOnPacket(InteractionHand.MAIN_HAND, new BlockHitResult(pos), 6));
            connection.handleInteract(new ServerboundInteractPacket(s.target.getId(), null, null));
            say("its dig, use-on and attack packets: vanilla dig %s, acknowledged up to %d, blocks re-sent %d, target health %.0f",
                    s.other.destroying, connection.ackBlockChangesUpTo, connection.sent.size(), s.target.getHealth());
            int opened = s.minecraft.getResourceManager().opened;
            s.minecraft.reloadResourcePacks();
            s.frame(0F);
            say("resource reload: %d resources read again", s.minecraft.getResourceManager().opened - opened);
        }

        private void attack(KeyMapping key, String what) {
            press(key);
            say("%s, held 3 ticks: vanilla swing %s, use %s, mining %s", what, player.swinging, player.isUsingItem(), minecraft.gameMode.isDestroying);
            for (int i = 0; i < 9; i++) {
                var state = WeaponActionStatePayload.presentation(player) == null ? null : WeaponActionStatePayload.presentation(player).state();
                if (state == null || state.sampledAt() < level.getGameTime() - 1) break;
                say("  action %d at %d: %s, tip %.2f, contact %s, target health %.0f%s", state.actionId(), state.sampledAt(), state.phase(),
                        state.current().tipDistance(), state.contactedEntity(), target.getHealth(), i == 2 ? "; frame: " + counts(0.5F) : "");
                tick();
            }
        }

        private String counts(float partialTick) {
            StringJoiner joiner = new StringJoiner(", ");
            frame(partialTick).forEach((type, vertices) -> joiner.add(vertices.size() + " " + type));
            return joiner.toString();
        }

        private static void say(String format, Object... args) { System.out.println(String.format(format, args)); }
    }
}
