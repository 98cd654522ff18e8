// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.client.main;

import com.mojang.blaze3d.vertex.PoseStack;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.player.PlayerSkin;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LadderBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.Vec3;

/** The console client: one command a line on standard input, and what it did on standard output. */
public final class Main {
    private Main() {
    }

    /**
     * Unlike the game's Main, which parses launch options and opens the game window, this one
     * starts the client and runs console commands read line by line until end of input or a 'quit'
     * line.
     */
    public static void main(String[] args) throws IOException {
        Minecraft minecraft = Minecraft.start();
        System.out.println("[Client] ready; the local player is 'player'. Type commands, 'quit' to stop.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.strip().equals("quit"); line = in.readLine()) {
            if (line.isBlank() || line.strip().startsWith("#")) continue;
            System.out.println("> " + line.strip());
            System.out.println(execute(minecraft, line.strip()));
        }
    }

    /** Runs one console command and returns what it printed. */
    public static String execute(Minecraft mc, String line) {
        String[] a = line.split("\\s+");
        try {
            return switch (a[0]) {
                case "spawn" -> spawn(mc, a);
                case "set" -> set(mc, a);
                case "block" -> block(mc, a);
                case "tick" -> {
                    int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                    // The game draws a frame after every tick, so bend data is made and advanced as in a game.
                    for (int i = 0; i < n; i++) {
                        mc.tick();
                        mc.renderFrame(0.0F);
                    }
                    yield "ticked " + n;
                }
                case "render" -> {
                    mc.renderFrame(a.length > 1 ? Float.parseFloat(a[1]) : 1.0F);
                    yield String.join("\n", mc.gameRenderer.lastFrame());
                }
                case "hand" -> {
                    SubmitNodeStorage storage = new SubmitNodeStorage();
                    ((AvatarRenderer) mc.renderers.get(EntityTypes.PLAYER)).renderRightHand(new PoseStack(), storage, 0xF000F0,
                            mc.player.skin.body(), true);
                    yield String.join("\n", storage.lines());
                }
                case "key" -> {
                    KeyMapping key = KeyMapping.ALL.get(a[1]);
                    if (key == null) yield "no key " + a[1] + "; keys: " + KeyMapping.ALL.keySet();
                    key.click();
                    mc.tick();
                    yield "pressed " + a[1] + (mc.gui.screen() == null ? "" : "; screen: " + mc.gui.screen().getTitle());
                }
                case "screen" -> mc.gui.screen() == null ? "no screen open" : String.join("\n", mc.gui.screen().describe());
                case "click" -> {
                    Screen screen = mc.gui.screen();
                    String label = Arrays.stream(a).skip(1).collect(Collectors.joining(" "));
                    yield screen != null && screen.click(label) ? "clicked " + label : "no button " + label;
                }
                case "close" -> {
                    mc.gui.setScreen(null);
                    yield "closed";
                }
                default -> "unknown command " + a[0];
            };
        } catch (RuntimeException e) {
            e.printStackTrace();
            return "error: " + e;
        }
    }

    private static String spawn(Minecraft mc, String[] a) {
        EntityType<?> type = EntityTypes.BY_NAME.get(a[1]);
        if (type == null) return "no entity type " + a[1] + "; types: " + EntityTypes.BY_NAME.keySet();
        Entity entity = type.create(mc.level);
        entity.name = a[2];
        if (a.length >= 6) entity.setPos(Double.parseDouble(a[3]), Double.parseDouble(a[4]), Double.parseDouble(a[5]));
        if (a[a.length - 1].equals("baby")) ((LivingEntity) entity).baby = true;
        mc.level.addEntity(entity);
        return "spawned " + type + " " + entity.name + " #" + entity.getId();
    }

    private static Entity find(Minecraft mc, String name) {
        return mc.level.entities().stream().filter(entity -> entity.name.equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no entity named " + name));
    }

    private static String set(Minecraft mc, String[] a) {
        Entity entity = find(mc, a[1]);
        LivingEntity living = entity instanceof LivingEntity l ? l : null;
        boolean on = a.length > 3 && (a[3].equals("true") || a[3].equals("on"));
        switch (a[2]) {
            case "pos" -> entity.setPos(Double.parseDouble(a[3]), Double.parseDouble(a[4]), Double.parseDouble(a[5]));
            case "motion" -> entity.motion = new Vec3(Double.parseDouble(a[3]), Double.parseDouble(a[4]), Double.parseDouble(a[5]));
            case "yaw" -> living.setYaw(Float.parseFloat(a[3]));
            case "head" -> living.yHeadRot = Float.parseFloat(a[3]);
            case "pitch" -> entity.setXRot(Float.parseFloat(a[3]));
            case "sprinting" -> entity.sprinting = on;
            case "crouching" -> entity.crouching = on;
            case "swimming" -> entity.swimming = on;
            case "in_water" -> entity.inWater = on;
            case "invisible" -> entity.invisible = on;
            case "fall_flying" -> living.fallFlying = on;
            case "sleeping" -> living.sleeping = on;
            case "spin_attack" -> living.autoSpinAttack = on;
            case "flying" -> ((AbstractClientPlayer) entity).getAbilities().flying = on;
            case "spectator" -> ((AbstractClientPlayer) entity).spectator = on;
            case "show_cape" -> ((AbstractClientPlayer) entity).showCape = on;
            case "cape" -> ((AbstractClientPlayer) entity).skin = new PlayerSkin(((AbstractClientPlayer) entity).skin.body(),
                    on ? new PlayerSkin.Texture(Identifier.withDefaultNamespace("textures/cape.png")) : null);
            case "aggressive" -> ((Mob) entity).aggressive = on;
            case "sitting" -> ((Wolf) entity).sitting = on;
            case "shake" -> ((Wolf) entity).shake();
            case "riding" -> entity.startRiding(a[3].equals("none") ? null : find(mc, a[3]));
            case "main_arm" -> living.mainArm = HumanoidArm.valueOf(a[3].toUpperCase());
            case "mainhand", "offhand", "chest" -> {
                ItemStack stack = a[3].equals("none") ? ItemStack.EMPTY : new ItemStack(Items.BY_NAME.get(a[3]));
                stack.charged = a.length > 4 && a[4].equals("charged");
                if (a[2].equals("mainhand")) living.mainHand = stack;
                else if (a[2].equals("offhand")) living.offHand = stack;
                else living.chest = stack;
            }
            case "using" -> {
                if (a[3].equals("none")) living.stopUsingItem();
                else living.startUsingItem(a[3].equals("main") ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND);
            }
            case "swing" -> living.swing();
            case "removed" -> entity.remove();
            case "attached" -> ((FireworkRocketEntity) entity).attachTo((LivingEntity) find(mc, a[3]));
            default -> {
                return "unknown setting " + a[2];
            }
        }
        return "set " + a[1] + " " + String.join(" ", Arrays.copyOfRange(a, 2, a.length));
    }

    private static String block(Minecraft mc, String[] a) {
        Block block = Blocks.BY_NAME.get(a[4]);
        if (block == null) return "no block " + a[4] + "; blocks: " + Blocks.BY_NAME.keySet();
        Direction facing = a.length > 5 ? Direction.valueOf(a[5].toUpperCase()) : Direction.NORTH;
        BlockPos pos = new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
        mc.level.setBlock(pos, new BlockState(block, block instanceof LadderBlock ? Map.of(LadderBlock.FACING, facing) : Map.of()));
        return "placed " + block + " at " + a[1] + " " + a[2] + " " + a[3];
    }
}
