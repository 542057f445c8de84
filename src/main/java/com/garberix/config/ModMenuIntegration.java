/*
 * Supplies the Mod Menu settings screen, built with Cloth Config. Each time the screen opens, it
 * loads a fresh config from disk and builds the general toggles, the range field, color selectors
 * and one selector per known player. Every control's save consumer writes into that copy. On save,
 * the saving runnable applies any pending new-player entry, writes the file and installs the copy
 * as the client's live config. Player colors use a local enum that adds a Default choice, which
 * maps to null, meaning no override.
 */
package com.garberix.config;

import com.garberix.GarbeRixClient;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.util.Map;
import java.util.TreeMap;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> {
            // A separate copy loaded from disk, so closing without saving leaves the running
            // config untouched.
            GarbeRixConfig config = GarbeRixConfig.load();
            // Single-element arrays let the save-consumer lambdas store values for the saving
            // runnable, since lambdas can capture only effectively final locals.
            String[] playerNameToSet = {""};
            PlayerColorChoice[] playerColorToSet = {PlayerColorChoice.RED};

            ConfigBuilder builder = ConfigBuilder.create()
                    .setParentScreen(parent)
                    .setTitle(Component.literal("GarbeRix Config"))
                    .setSavingRunnable(() -> {
                        // Runs after the per-control consumers have filled the holders. A blank
                        // name skips the add, a Default color removes that player's override, and
                        // an entry here overrides the same player's list selector because it is
                        // applied later.
                        if (!playerNameToSet[0].isBlank()) {
                            config.setPlayerColor(playerNameToSet[0], playerColorToSet[0].toHitColor());
                        }
                        config.save();
                        GarbeRixClient.setConfig(config);
                    });

            ConfigEntryBuilder entryBuilder = builder.entryBuilder();
            ConfigCategory general = builder.getOrCreateCategory(Component.literal("General"));

            general.addEntry(entryBuilder.startBooleanToggle(Component.literal("Activate From Hotbar"), config.shouldActivateWhenMaceInHotbar())
                    .setDefaultValue(false)
                    .setTooltip(Component.literal("If enabled, hitboxes turn on when any mace is anywhere in your hotbar instead of only when held"))
                    .setSaveConsumer(newValue -> config.activateWhenMaceInHotbar = newValue)
                    .build());

            general.addEntry(entryBuilder.startBooleanToggle(Component.literal("Show Player Hitboxes"), config.shouldShowPlayerHitboxes())
                    .setDefaultValue(true)
                    .setTooltip(Component.literal("Render hitboxes for other players"))
                    .setSaveConsumer(newValue -> config.showPlayerHitboxes = newValue)
                    .build());

            general.addEntry(entryBuilder.startBooleanToggle(Component.literal("Show Mob Hitboxes"), config.shouldShowMobHitboxes())
                    .setDefaultValue(false)
                    .setTooltip(Component.literal("Render hitboxes for mobs"))
                    .setSaveConsumer(newValue -> config.showMobHitboxes = newValue)
                    .build());

            general.addEntry(entryBuilder.startBooleanToggle(Component.literal("Enable Hit Color"), config.hitColorEnabled)
                    .setDefaultValue(true)
                    .setTooltip(Component.literal("Changes hitbox color when a rendered target is in range and you are aiming at it"))
                    .setSaveConsumer(newValue -> config.hitColorEnabled = newValue)
                    .build());

            // The field limits input to 1 to 6 blocks, while normalize only rejects values at or
            // below zero.
            general.addEntry(entryBuilder.startDoubleField(Component.literal("Hit Detection Range"), config.hitRange)
                    .setDefaultValue(GarbeRixConfig.DEFAULT_HIT_RANGE)
                    .setTooltip(Component.literal("Maximum distance to detect hittable targets (blocks)"))
                    .setMin(1.0)
                    .setMax(6.0)
                    .setSaveConsumer(newValue -> config.hitRange = newValue)
                    .build());

            ConfigCategory colors = builder.getOrCreateCategory(Component.literal("Colors"));

            colors.addEntry(entryBuilder.startEnumSelector(Component.literal("Hit Color"), GarbeRixConfig.HitColor.class, config.hitColor)
                    .setDefaultValue(GarbeRixConfig.HitColor.RED)
                    .setTooltip(Component.literal("Color when a rendered target is in attack range"))
                    .setSaveConsumer(newValue -> config.hitColor = newValue)
                    .build());

            colors.addEntry(entryBuilder.startEnumSelector(Component.literal("Normal Color"), GarbeRixConfig.HitColor.class, config.normalColor)
                    .setDefaultValue(GarbeRixConfig.HitColor.GREEN)
                    .setTooltip(Component.literal("Color when a rendered target is out of range"))
                    .setSaveConsumer(newValue -> config.normalColor = newValue)
                    .build());

            ConfigCategory playerColors = builder.getOrCreateCategory(Component.literal("Player Colors"));

            // Known names are stored overrides plus players in the current world, merged
            // case-insensitively so each person is listed once.
            for (Map.Entry<String, String> player : getPlayerNames(config).entrySet()) {
                String playerName = player.getValue();
                PlayerColorChoice currentColor = PlayerColorChoice.fromHitColor(config.getPlayerColor(playerName));

                // Each entry captures its own playerName; choosing Default removes that player's
                // override on save.
                playerColors.addEntry(entryBuilder.startEnumSelector(Component.literal(playerName), PlayerColorChoice.class, currentColor)
                        .setDefaultValue(PlayerColorChoice.DEFAULT)
                        .setTooltip(Component.literal("Overrides both normal and hit colors for this player. Choose Default to remove the override"))
                        .setSaveConsumer(newValue -> config.setPlayerColor(playerName, newValue.toHitColor()))
                        .build());
            }

            // Always opens empty; its value reaches the saving runnable only through
            // playerNameToSet.
            playerColors.addEntry(entryBuilder.startStrField(Component.literal("Add Player Username"), "")
                    .setDefaultValue("")
                    .setTooltip(Component.literal("Enter any Minecraft username, then choose its color below"))
                    .setSaveConsumer(newValue -> playerNameToSet[0] = newValue)
                    .build());

            // Its value reaches the saving runnable through playerColorToSet and is used only when
            // a username was entered.
            playerColors.addEntry(entryBuilder.startEnumSelector(Component.literal("New Player Color"), PlayerColorChoice.class, PlayerColorChoice.RED)
                    .setDefaultValue(PlayerColorChoice.RED)
                    .setTooltip(Component.literal("The color to save for the username above. Default removes an existing override"))
                    .setSaveConsumer(newValue -> playerColorToSet[0] = newValue)
                    .build());

            return builder.build();
        };
    }

    private static Map<String, String> getPlayerNames(GarbeRixConfig config) {
        // Sorted case-insensitively, so "Steve" and "steve" share one key. A later put keeps the
        // first key but replaces the value, so a live player's capitalization replaces the stored
        // lower-case name shown as the label.
        Map<String, String> playerNames = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

        if (config.playerColors != null) {
            for (String playerName : config.playerColors.keySet()) {
                playerNames.put(playerName, playerName);
            }
        }

        Minecraft client = Minecraft.getInstance();
        // Without a loaded world, only stored overrides are listed.
        if (client.level != null) {
            client.level.players().stream()
                    .filter(player -> player != client.player)
                    .map(player -> player.getName().getString())
                    .forEach(playerName -> playerNames.put(playerName, playerName));
        }

        return playerNames;
    }

    /**
     * Mirrors HitColor constant by constant, plus DEFAULT. Both conversions use valueOf, which
     * throws IllegalArgumentException if the names ever stop matching.
     */
    private enum PlayerColorChoice {
        DEFAULT("Default"),
        RED("Red"),
        GREEN("Green"),
        BLUE("Blue"),
        YELLOW("Yellow"),
        PURPLE("Purple"),
        CYAN("Cyan"),
        ORANGE("Orange"),
        WHITE("White");

        private final String displayName;

        PlayerColorChoice(String displayName) {
            this.displayName = displayName;
        }

        private GarbeRixConfig.HitColor toHitColor() {
            // DEFAULT maps to null, which setPlayerColor treats as removing the override.
            return this == DEFAULT ? null : GarbeRixConfig.HitColor.valueOf(name());
        }

        private static PlayerColorChoice fromHitColor(GarbeRixConfig.HitColor color) {
            // No override (null) shows as DEFAULT; any other color maps to the constant with the
            // same name.
            return color == null ? DEFAULT : PlayerColorChoice.valueOf(color.name());
        }

        @Override
        public String toString() {
            return displayName;
        }
    }
}
