// Stand-in for the game's launcher: the host's part of a game, printing what each step gave.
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
import net.minecraft.world.phys.*;
import net.neoforged.fml.loading.LoaderMixinService;
import static net.minecraft.world.InteractionHand.*;

public class Main {
    /**
     * Ignores its arguments and plays one scripted game, unlike the game's launcher, which parses
     * them and runs the client until it closes.
     */
    public static void main(String[] args) {
        LoaderMixinService.boot();
        new Game().play();
    }

    /** The player with the glaive in slot 1 and a shield in the offhand, another with a glaive 3 blocks aside, a target ahead. */
    public static class Game {
        /**
         * Client and server live in one process and share objects directly, where the game runs
         * them on separate threads joined by a connection.
         */
        Minecraft minecraft = new Minecraft();
        MinecraftServer server = new MinecraftServer();
        ServerLevel serverLevel = new ServerLevel(server, Level.OVERWORLD);
        ServerPlayer self = new ServerPlayer(server, serverLevel), other = new ServerPlayer(server, serverLevel);
        LivingEntity target = new LivingEntity(serverLevel);
        ClientLevel level = new ClientLevel(Level.OVERWORLD);
        LocalPlayer player = new LocalPlayer(level);
        AbstractClientPlayer remote = new AbstractClientPlayer(level) {};
        Map<String, List<Object>> results = new LinkedHashMap<>();

        public Game() {
            new EssenceAscendanceNeoForge();
            ItemStack glaive = new ItemStack(EssenceAscendance.ASCENDANCE_GLAIVE.get()), shield = new ItemStack(Items.SHIELD);
            Entity[][] pairs = {{self, player}, {other, remote}, {target}};
            for (int i = 0; i < 3; i++) {
                for (Entity each : pairs[i]) {
                    // Each client copy reuses its server twin's id and UUID, which the game would
                    // instead send in its spawn packets.
                    each.setId(pairs[i][0].getId());
                    each.setUUID(pairs[i][0].getUUID());
                    each.setPos(i == 2 ? -0.3 : 3 * i, 0, i == 2 ? 3.6 : 0);
                    each.level().entities.add(each);
                    if (each instanceof Player holder) holder.getInventory().setItem(1 - i, glaive);
                    if (i == 0) ((Player) each).getInventory().setItem(Inventory.SLOT_OFFHAND, shield);
                }
            }
            new ServerGamePacketListenerImpl(other);
            minecraft.connection = new ClientPacketListener(new ServerGamePacketListenerImpl(self));
            minecraft.player = player;
            minecraft.level = level;
            minecraft.gameMode = new MultiPlayerGameMode();
        }

        void tick() {
            minecraft.tick();
            serverLevel.tick();
        }

        Map<RenderType, List<MultiBufferSource.Vertex>> frame() {
            minecraft.renderBuffers().bufferSource().drawn.clear();
            minecraft.gameRenderer.renderLevel(minecraft.getTimer());
            return minecraft.renderBuffers().bufferSource().drawn;
        }

        int blades() { return frame().getOrDefault(RenderType.entityCutoutNoCull(EssenceAscendance.id("textures/item/ascendance_glaive/blade_base.png")), List.of()).size(); }

        void say(String step, Object... result) { System.out.println(step + ": " + results.computeIfAbsent(step, key -> List.of(result))); }

        /** Holds the key, then lets go: actions, phases, contacts, cue frames, vanilla ran, target health. */
        void hold(String step, KeyMapping key, int ticks) {
            Set<Object> actions = new HashSet<>(), phases = new TreeSet<>(), contacts = new TreeSet<>();
            int cues = 0;
            // Runs ticks + 1 steps with the key down on all but the last, so the release is seen;
            // the game sets key state from real input instead.
            for (int i = 0; i <= ticks; i++, tick()) {
                key.setDown(i < ticks);
                cues += frame().containsKey(RenderType.lightning()) ? 1 : 0;
                var entry = WeaponActionStatePayload.presentation(player);
                if (entry == null) continue;
                actions.add(entry.state().actionId());
                phases.add(entry.state().phase());
                contacts.add(entry.state().contactedEntity());
            }
            say(step, actions.size(), phases, contacts, cues, player.swinging || player.isUsingItem() || minecraft.gameMode.isDestroying, target.getHealth());
        }

        public Map<String, List<Object>> play() {
            var connection = other.connection;
            say("platform, offhand items", PlatformMethods.getCurrentTarget(), frame().get(ItemInHandRenderer.ITEMS).size());
            player.getInventory().selected = 1;
            self.connection.handleSetCarriedItem(new ServerboundSetCarriedItemPacket(1));
            self.connection.handleUseItem(new ServerboundUseItemPacket(OFF_HAND, 3));
            say("glaive selected: policy, offhand items, blades, offhand use acknowledged, shield up", TwoHandedPolicyPayload.clientDecision(player),
                    frame().containsKey(ItemInHandRenderer.ITEMS), blades(), self.connection.ackBlockChangesUpTo, self.isUsingItem());
            hold("attack beside the shield", minecraft.options.keyAttack, 3);
            self.connection.handleContainerClick(new ServerboundContainerClickPacket(Inventory.SLOT_OFFHAND));
            player.getInventory().setItem(Inventory.SLOT_OFFHAND, ItemStack.EMPTY);
            hold("shield out, attack held", minecraft.options.keyAttack, 25);
            hold("use", minecraft.options.keyUse, 2);
            var tip = WeaponActionStatePayload.presentation(player).pose(level.getGameTime(), 0F).tip().subtract(player.getEyePosition());
            var frame = frame();
            // The player looks along +Z, so the drawn glaive's reach is its furthest z.
            double reach = frame.values().stream().flatMap(List::stream).mapToDouble(MultiBufferSource.Vertex::z).max().orElseThrow();
            say("mid-stab: tip past drawn reach in mm, glow, arms, blades, same sample taken", Math.round(1000 * (tip.z - reach)),
                    frame.keySet().stream().anyMatch(type -> type.name().contains("emissive")), frame.get(ItemInHandRenderer.SKIN).size(), blades(),
                    WeaponActionStatePayload.accept(WeaponActionStatePayload.presentation(player).payload(), level.getGameTime()));
            hold("rest of the stab", minecraft.options.keyUse, 10);
            BlockPos pos = new BlockPos(0, 1, 2);
            connection.handlePlayerAction(new ServerboundPlayerActionPacket(pos, ServerboundPlayerActionPacket.Action.STOP_DESTROY_BLOCK, 4));
            connection.handleUseItemOn(new ServerboundUseItemOnPacket(MAIN_HAND, new BlockHitResult(pos), 6));
            connection.handleInteract(new ServerboundInteractPacket(target.getId(), null, null));
            connection.handleAnimate(new ServerboundSwingPacket(MAIN_HAND));
            for (int i = 0; i < 3; i++) tick();
            say("other player's dig stop, use-on, attack, swing: acknowledged, re-sent, vanilla ran, blades, arm up", connection.ackBlockChangesUpTo,
                    connection.sent.size(), other.swinging || other.isUsingItem() || target.getHealth() < 18F, blades(), minecraft.getEntityRenderDispatcher().getRenderer(remote).getModel().rightArm.xRot != 0F);
            java.util.concurrent.CompletableFuture.runAsync(() -> connection.handleAnimate(new ServerboundSwingPacket(MAIN_HAND))).join();
            int opened = minecraft.getResourceManager().opened;
            minecraft.reloadResourcePacks();
            frame();
            say("off-thread swing reached vanilla, meshes reread, ended action kept", other.swinging, minecraft.getResourceManager().opened - opened,
                    WeaponActionStatePayload.presentation(player) != null);
            return results;
        }
    }
}
