// Stand-in for the game's launcher: the host's part of a play session, printing what each step gave.
package net.minecraft.client.main;

import architectury_inject_essence_ascendance_common_7a23df24ce3b4311aeee9589d7a5e2b5_e6319ef3e24a9576e183edef830888e079210057801eb813c8ee5ad3cd15bb99essence_ascendancecommon100beta9devjar.PlatformMethods;
import com.telvibex.essence_ascendance.EssenceAscendance;
import com.telvibex.essence_ascendance.equipment.WeaponActionRuntime;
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
import net.minecraft.world.phys.*;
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
        public final Map<String, Object> results = new LinkedHashMap<>();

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

        public void tick() {
            minecraft.tick();
            server.tickServer(() -> true);
        }

        public Map<RenderType, List<MultiBufferSource.Vertex>> frame() {
            minecraft.renderBuffers().bufferSource().drawn.clear();
            minecraft.gameRenderer.renderLevel(minecraft.getTimer());
            return minecraft.renderBuffers().bufferSource().drawn;
        }

        public int drawn(RenderType type) { return frame().getOrDefault(type, List.of()).size(); }

        private void say(String step, Object result) {
            results.put(step, result);
            System.out.println(step + ": " + result);
        }

        private WeaponActionStatePayload.State state() { return Optional.ofNullable(WeaponActionStatePayload.presentation(player)).map(WeaponActionStatePayload.Entry::state).orElse(null); }

        /** Holds the key for some ticks, then lets go for one; answers the actions run, their phases and contacts, the target's health, the frames with a cue, and whether vanilla ran. */
        private List<Object> hold(KeyMapping key, int ticks) {
            Set<Long> actions = new TreeSet<>();
            Set<Object> phases = new LinkedHashSet<>(), contacts = new TreeSet<>();
            int cues = 0;
            key.setDown(true);
            for (int i = 0; i <= ticks; i++, key.setDown(i < ticks), tick()) {
                cues += drawn(RenderType.lightning()) > 0 ? 1 : 0;
                if (state() == null) continue;
                actions.add(state().actionId());
                phases.add(state().phase());
                contacts.add(state().contactedEntity());
            }
            return List.of(actions.size(), phases, contacts, target.getHealth(), cues, player.swinging || player.isUsingItem() || minecraft.gameMode.isDestroying);
        }

        public static Map<String, Object> play() {
            Session s = new Session();
            RenderType blade = RenderType.entityCutoutNoCull(EssenceAscendance.id("textures/item/ascendance_glaive/blade_base.png"));
            var connection = s.other.connection;
            s.say("platform", PlatformMethods.getCurrentTarget());
            s.say("offhand items drawn", s.drawn(ItemInHandRenderer.ITEMS));
            s.player.getInventory().selected = 1;
            s.self.connection.handleSetCarriedItem(new ServerboundSetCarriedItemPacket(1));
            s.say("glaive selected: policy, offhand items and blades drawn", List.of(TwoHandedPolicyPayload.clientDecision(s.player), s.drawn(ItemInHandRenderer.ITEMS), s.drawn(blade)));
            s.self.connection.handleUseItem(new ServerboundUseItemPacket(OFF_HAND, 3));
            s.say("offhand use: acknowledged, shield raised", List.of(s.self.connection.ackBlockChangesUpTo, s.self.isUsingItem()));
            s.say("attack beside the shield", s.hold(s.minecraft.options.keyAttack, 3));
            s.self.connection.handleContainerClick(new ServerboundContainerClickPacket(Inventory.SLOT_OFFHAND));
            s.player.getInventory().setItem(Inventory.SLOT_OFFHAND, ItemStack.EMPTY);
            s.say("attack held", s.hold(s.minecraft.options.keyAttack, 25));
            s.hold(s.minecraft.options.keyUse, 2);
            var pose = WeaponActionStatePayload.presentation(s.player).pose(s.level.getGameTime(), 0F);
            var frame = s.frame();
            double reach = frame.values().stream().flatMap(List::stream).mapToDouble(v -> pose.forward().dot(new Vec3(v.x(), v.y(), v.z()))).max().orElseThrow();
            s.say("mid-stab: tip beyond the drawn reach in mm, glow, blades and arms drawn", List.of(Math.round(1000 * (pose.forward().dot(pose.tip().subtract(s.player.getEyePosition())) - reach)),
                    frame.keySet().stream().anyMatch(type -> type.name().contains("emissive")), frame.get(blade).size(), frame.get(RenderType.entityCutoutNoCull(s.minecraft.getEntityRenderDispatcher().getRenderer(s.player).getTextureLocation(s.player))).size()));
            s.say("the same sample taken again", WeaponActionStatePayload.accept(WeaponActionStatePayload.presentation(s.player).payload(), s.level.getGameTime()));
            s.say("rest of the stab", s.hold(s.minecraft.options.keyUse, 10));
            s.say("ended action kept", s.state() != null);
            WeaponActionRuntime.input(s.self, new WeaponActionInputPayload(true, 1, 0, 1));
            WeaponActionRuntime.input(s.self, new WeaponActionInputPayload(true, 90, 0, 0));
            s.say("presses with a stale sequence or revision", s.hold(new KeyMapping(), 2));
            BlockPos pos = new BlockPos(0, 1, 2);
            connection.handlePlayerAction(new ServerboundPlayerActionPacket(pos, ServerboundPlayerActionPacket.Action.STOP_DESTROY_BLOCK, 4));
            connection.handleUseItemOn(new ServerboundUseItemOnPacket(MAIN_HAND, new BlockHitResult(pos), 6));
            connection.handleInteract(new ServerboundInteractPacket(s.target.getId(), null, null));
            connection.handleAnimate(new ServerboundSwingPacket(MAIN_HAND));
            s.say("other player's dig stop, use-on, attack, swing: acknowledged, blocks re-sent, vanilla ran",
                    List.of(connection.ackBlockChangesUpTo, connection.sent.size(), s.other.swinging || s.other.isUsingItem() || s.target.getHealth() < 18F));
            for (int i = 0; i < 3; i++) s.tick();
            var arm = s.minecraft.getEntityRenderDispatcher().getRenderer(s.remote).getModel().rightArm;
            s.say("its stab: blades drawn, arm turned", List.of(s.drawn(blade), arm.xRot != 0F));
            s.remote.getInventory().selected = 2;
            s.frame();
            s.say("its slot switched: arm turned", arm.xRot != 0F);
            Thread network = new Thread(() -> connection.handleAnimate(new ServerboundSwingPacket(MAIN_HAND)));
            network.start();
            try { network.join(); } catch (InterruptedException e) { throw new IllegalStateException(e); }
            s.say("its swing off the server thread reached vanilla", s.other.swinging);
            int opened = s.minecraft.getResourceManager().opened;
            s.frame();
            s.say("resources read for a frame, then after a reload", List.of(s.minecraft.getResourceManager().opened - opened, reload(s)));
            return s.results;
        }

        private static int reload(Session s) {
            int opened = s.minecraft.getResourceManager().opened;
            s.minecraft.reloadResourcePacks();
            s.frame();
            return s.minecraft.getResourceManager().opened - opened;
        }
    }
}
