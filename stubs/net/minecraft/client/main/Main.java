// Stand-in for the game's start (Minecraft), doing the game's part and no more: it creates the
// mods' "client" entrypoints, puts the local player in a world, then carries out typed commands,
// one a line, as README.md lists them.
package net.minecraft.client.main;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class Main {
    private static final Minecraft CLIENT = Minecraft.getInstance();
    private static final Map<String, Entity> ENTITIES = new HashMap<>();

    static {
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
                .forEach(ClientModInitializer::onInitializeClient);
        // Unlike the game, where level and player stay null until a world is joined, here a world
        // and local player exist as soon as this class loads.
        CLIENT.level = new ClientLevel();
        CLIENT.player = new Player("Player");
        CLIENT.level.addEntity(CLIENT.player);
    }

    public static void main(String[] args) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                System.out.print(run(line));
            } catch (RuntimeException e) {
                System.out.println("Bad command: " + line);
            }
        }
    }

    /** Carries out one command and returns what it prints. */
    public static String run(String line) {
        String[] words = line.trim().split("\\s+");
        Inventory inventory = CLIENT.player.getInventory();
        switch (words[0]) {
            case "me" -> CLIENT.player.moveTo(number(words[1]), number(words[2]), number(words[3]),
                    (float) number(words[4]), (float) number(words[5]));
            case "player", "mob" -> {
                double x = number(words[2]), y = number(words[3]), z = number(words[4]);
                String key = words[0] + " " + words[1];
                Entity entity = ENTITIES.get(key);
                if (entity != null) {
                    entity.setPos(x, y, z);
                } else {
                    entity = words[0].equals("player") ? new Player(words[1]) : new Mob(words[1]);
                    entity.moveTo(x, y, z, 0, 0);
                    ENTITIES.put(key, entity);
                    CLIENT.level.addEntity(entity);
                }
            }
            case "hand" -> inventory.setItem(0, stack(words[1]));
            case "offhand" -> inventory.setItem(Inventory.SLOT_OFFHAND, stack(words[1]));
            case "slot" -> inventory.setItem(Integer.parseInt(words[1]), stack(words[2]));
            case "partial" -> CLIENT.getDeltaTracker().partialTick = (float) number(words[1]);
            case "render" -> {
                LinePrinter lines = new LinePrinter();
                Camera camera = new Camera(CLIENT.player.getEyePosition(CLIENT.getDeltaTracker().partialTick));
                WorldRenderEvents.AFTER_ENTITIES.invoker()
                        .afterEntities(new WorldRenderContext(new PoseStack(), renderType -> lines, camera));
                return lines.text.append(lines.vertices / 2).append(" segments\n").toString();
            }
            case "menu" -> {
                StringBuilder text = new StringBuilder();
                for (ModMenuApi mod : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
                    CLIENT.screen = mod.getModConfigScreenFactory().create(CLIENT.screen);
                    text.append(((ClothConfigScreen) CLIENT.screen).list());
                }
                return text.toString();
            }
            case "set" -> {
                String[] entry = line.trim().substring(3).split("=", 2);
                String error = ((ClothConfigScreen) CLIENT.screen).set(entry[0].trim(), entry[1].trim());
                return error == null ? "" : error + "\n";
            }
            case "save" -> {
                ClothConfigScreen screen = (ClothConfigScreen) CLIENT.screen;
                screen.save();
                CLIENT.screen = screen.parent;
            }
            case "" -> { }
            default -> {
                return "Unknown command: " + words[0] + "\n";
            }
        }
        return "";
    }

    private static double number(String word) {
        return Double.parseDouble(word);
    }

    private static ItemStack stack(String word) {
        return new ItemStack(switch (word) {
            case "mace" -> Items.MACE;
            case "air" -> Items.AIR;
            default -> new Item();
        });
    }

    /** The lines buffer: every two vertices are one segment, printed with its two ends and colour. */
    private static final class LinePrinter implements VertexConsumer {
        final StringBuilder text = new StringBuilder();
        int vertices;

        @Override
        public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
            // The pose is ignored, unlike the game's VertexConsumer, which transforms the point by
            // the pose matrix; setNormal below drops normals too.
            text.append(String.format(Locale.ROOT, vertices++ % 2 == 0 ? "(%.2f, %.2f, %.2f)" : " -> (%.2f, %.2f, %.2f)", x, y, z));
            return this;
        }

        @Override
        public VertexConsumer setColor(float red, float green, float blue, float alpha) {
            if (vertices % 2 == 0) {
                text.append(" colour ").append(red).append(' ').append(green).append(' ').append(blue)
                        .append(' ').append(alpha).append('\n');
            }
            return this;
        }

        @Override
        public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
            return this;
        }
    }
}
