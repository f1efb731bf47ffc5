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
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.fml.loading.LoaderMixinService;
import static net.minecraft.world.InteractionHand.*;

public class Main {
    public static void main(String[] args) {
        LoaderMixinService.boot();
        Session.play();
    }

    /** The player with the glaive in slot 1 and a shield in the offhand, another with a glaive 3 blocks aside, a target ahead. */
    public static final class Session {
        private static int sessions;
        public final Minecraft minecraft = new Minecraft();
        public final MinecraftServer server = new MinecraftServer();
        public final ServerLevel serverLevel = new ServerLevel(server, Level.OVERWORLD);
        public final ServerPlayer self = new ServerPlayer(server, serverLevel), other = new ServerPlayer(server, serverLevel);
        public final LivingEntity target = new LivingEntity(serverLevel);
        public final ClientLevel level = new ClientLevel(Level.OVERWORLD);
        public final LocalPlayer player = new LocalPlayer(level);
        public final AbstractClientPlayer remote = new AbstractClientPlayer(level) {};

        public Session() {
            if (sessions++ == 0) new EssenceAscendanceNeoForge();
            // Each session's world keeps its own clock, far from the last one's.
            serverLevel.setGameTime(sessions * 1_000_000L);
            level.setGameTime(sessions * 1_000_000L);
            ItemStack glaive = new ItemStack(EssenceAscendance.ASCENDANCE_GLAIVE.get());
            place(self, player, 0, 0);
            place(other, remote, 3, 0);
            place(target, new LivingEntity(level), -0.3, 3.6);
            for (Player each : List.of(self, player, other, remote)) each.getInventory().setItem(each == self || each == player ? 1 : 0, glaive);
            for (Player each : List.of(self, player)) each.getInventory().setItem(Inventory.SLOT_OFFHAND, new ItemStack(Items.SHIELD));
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

        /** Holds the key for a tick, then lets go. */
        public void press(KeyMapping key) {
            key.setDown(true);
            tick();
            key.setDown(false);
        }

        /** Renders a frame; answers what it drew, per render type. */
        public Map<RenderType, List<MultiBufferSource.Vertex>> frame() {
            minecraft.renderBuffers().bufferSource().drawn.clear();
            minecraft.gameRenderer.renderLevel(minecraft.getTimer());
            return minecraft.renderBuffers().bufferSource().drawn;
        }

        private static void play() {
            Session s = new Session();
            say("%s; drawn with a bare hand and a shield: %s", PlatformMethods.getCurrentTarget(), s.drawn());
            s.select(1);
            say("glaive selected: client policy %s; drawn: %s", TwoHandedPolicyPayload.clientDecision(s.player), s.drawn());
            s.self.connection.handleUseItem(new ServerboundUseItemPacket(OFF_HAND, 3));
            say("offhand use: acknowledged to %d, shield raised %s", s.self.connection.ackBlockChangesUpTo, s.self.isUsingItem());
            s.attack(s.minecraft.options.keyAttack, "attack with the shield");
            s.self.connection.handleContainerClick(new ServerboundContainerClickPacket(Inventory.SLOT_OFFHAND));
            s.attack(s.minecraft.options.keyAttack, "shield clicked out; attack");
            s.attack(s.minecraft.options.keyUse, "use");
            var connection = s.other.connection;
            BlockPos pos = new BlockPos(0, 1, 2);
            connection.handleUseItem(new ServerboundUseItemPacket(MAIN_HAND, 1));
            connection.handlePlayerAction(new ServerboundPlayerActionPacket(pos, ServerboundPlayerActionPacket.Action.START_DESTROY_BLOCK, 5));
            connection.handleUseItemOn(new ServerboundUseItemOnPacket(MAIN_HAND, new BlockHitResult(pos), 6));
            connection.handleInteract(new ServerboundInteractPacket(s.target.getId(), null, null));
            for (int i = 0; i < 4; i++) s.tick();
            say("other player's use, dig, use-on and attack packets: vanilla use %s, dig %s; acknowledged to %d, blocks re-sent %d; its stab drawn: %s; its arm at %.2f",
                    s.other.isUsingItem(), s.other.destroying, connection.ackBlockChangesUpTo, connection.sent.size(), s.drawn(),
                    s.minecraft.getEntityRenderDispatcher().getRenderer(s.remote).getModel().rightArm.xRot);
            int opened = s.minecraft.getResourceManager().opened;
            s.minecraft.reloadResourcePacks();
            s.frame();
            say("resource reload: %d resources read again", s.minecraft.getResourceManager().opened - opened);
        }

        private void attack(KeyMapping key, String what) {
            press(key);
            say("%s: vanilla swing %s, use %s, mining %s", what, player.swinging, player.isUsingItem(), minecraft.gameMode.isDestroying);
            for (var entry = WeaponActionStatePayload.presentation(player); entry != null && entry.receivedAt() == level.getGameTime(); entry = WeaponActionStatePayload.presentation(player)) {
                var state = entry.state();
                say("  action %d at %d: %s, tip %.2f, touching %d, target health %.0f%s", state.actionId(), state.sampledAt(), state.phase(),
                        state.current().tipDistance(), state.contactedEntity(), target.getHealth(), state.sampledAt() % 4 == 0 ? ", drawn: " + drawn() : "");
                tick();
            }
        }

        private List<String> drawn() { return frame().entrySet().stream().map(e -> e.getValue().size() + " " + e.getKey()).toList(); }

        private static void say(String format, Object... args) { System.out.println(String.format(format, args)); }
    }
}
