/*
 * Holds the mod's settings and reads and writes them as pretty-printed JSON in the loader's config
 * directory. load always returns a usable instance. A missing file yields defaults that are
 * written out, while an unreadable or malformed file yields defaults and leaves the file alone.
 * normalize fills null fields and a non-positive range and rewrites per-player color keys to
 * trimmed lower case, so lookups by display name ignore case. save repeats that key cleanup before
 * writing.
 */
package com.garberix.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GarbeRixConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger("mace-hitboxes");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Package-private so the settings screen can offer it as the range field's default.
     */
    static final double DEFAULT_HIT_RANGE = 3.0;
    private static final File CONFIG_FILE = new File(
            FabricLoader.getInstance().getConfigDir().toFile(),
            "mace-hitboxes.json"
    );

    public boolean hitColorEnabled = true;
    public HitColor hitColor = HitColor.RED;
    public HitColor normalColor = HitColor.GREEN;
    public double hitRange = DEFAULT_HIT_RANGE;
    /**
     * Boxed values can be null after deserialization, so reads go through the should methods,
     * which map null to each flag's default.
     */
    public Boolean activateWhenMaceInHotbar = false;
    public Boolean showPlayerHitboxes = true;
    public Boolean showMobHitboxes = false;
    /**
     * After normalization the keys are trimmed, lower-case names, kept in insertion order.
     */
    public Map<String, HitColor> playerColors = new LinkedHashMap<>();

    /**
     * RGB components run from 0 to 1 and feed straight into vertex colors. The constant names must
     * match PlayerColorChoice in the settings screen, which converts between the two enums by
     * name.
     */
    public enum HitColor {
        RED("Red", 1.0f, 0.0f, 0.0f),
        GREEN("Green", 0.0f, 1.0f, 0.0f),
        BLUE("Blue", 0.0f, 0.5f, 1.0f),
        YELLOW("Yellow", 1.0f, 1.0f, 0.0f),
        PURPLE("Purple", 0.8f, 0.0f, 1.0f),
        CYAN("Cyan", 0.0f, 1.0f, 1.0f),
        ORANGE("Orange", 1.0f, 0.5f, 0.0f),
        WHITE("White", 1.0f, 1.0f, 1.0f);

        public final String displayName;
        public final float red;
        public final float green;
        public final float blue;

        HitColor(String displayName, float red, float green, float blue) {
            this.displayName = displayName;
            this.red = red;
            this.green = green;
            this.blue = blue;
        }

        @Override
        public String toString() {
            return displayName;
        }
    }

    public static GarbeRixConfig load() {
        if (!CONFIG_FILE.exists()) {
            GarbeRixConfig config = new GarbeRixConfig();
            config.normalize();
            // Writing the defaults right away means later loads find a file.
            config.save();
            LOGGER.info("Created default config file");
            return config;
        }

        try (FileReader reader = new FileReader(CONFIG_FILE)) {
            GarbeRixConfig config = GSON.fromJson(reader, GarbeRixConfig.class);
            // Gson returns null for an empty file, so defaults stand in.
            if (config == null) config = new GarbeRixConfig();
            config.normalize();
            LOGGER.info("Loaded config file");
            return config;
        } catch (IOException | RuntimeException e) {
            LOGGER.error("Failed to load config, using defaults", e);
            GarbeRixConfig config = new GarbeRixConfig();
            config.normalize();
            return config;
        }
    }

    private void normalize() {
        if (hitColor == null) hitColor = HitColor.RED;
        if (normalColor == null) normalColor = HitColor.GREEN;
        // Zero or negative ranges revert to 3.0; large values are kept as they are.
        if (hitRange <= 0.0) hitRange = DEFAULT_HIT_RANGE;
        if (activateWhenMaceInHotbar == null) activateWhenMaceInHotbar = false;
        if (showPlayerHitboxes == null) showPlayerHitboxes = true;
        if (showMobHitboxes == null) showMobHitboxes = false;
        normalizePlayerColors();
    }

    public boolean shouldActivateWhenMaceInHotbar() {
        // Only an explicit true enables hotbar mode; null counts as off.
        return Boolean.TRUE.equals(activateWhenMaceInHotbar);
    }

    public boolean shouldShowPlayerHitboxes() {
        // Anything but an explicit false counts as on, so null still shows player boxes.
        return !Boolean.FALSE.equals(showPlayerHitboxes);
    }

    public boolean shouldShowMobHitboxes() {
        return Boolean.TRUE.equals(showMobHitboxes);
    }

    /**
     * The name is normalized before lookup, so "Steve " and "steve" find the same entry; null
     * means no override.
     */
    public HitColor getPlayerColor(String playerName) {
        if (playerName == null || playerColors == null) return null;
        return playerColors.get(normalizePlayerName(playerName));
    }

    /**
     * Blank names are ignored, and a null color deletes any existing override.
     */
    public void setPlayerColor(String playerName, HitColor color) {
        String normalizedName = normalizePlayerName(playerName);
        if (normalizedName.isEmpty()) return;
        if (playerColors == null) playerColors = new LinkedHashMap<>();
        if (color == null) playerColors.remove(normalizedName);
        else playerColors.put(normalizedName, color);
    }

    /**
     * Rebuilds the map, dropping blank names and null colors. When two keys differ only by case or
     * spacing, the later one in iteration order wins.
     */
    private void normalizePlayerColors() {
        Map<String, HitColor> normalized = new LinkedHashMap<>();
        if (playerColors != null) {
            for (Map.Entry<String, HitColor> entry : playerColors.entrySet()) {
                String playerName = normalizePlayerName(entry.getKey());
                if (!playerName.isEmpty() && entry.getValue() != null) {
                    normalized.put(playerName, entry.getValue());
                }
            }
        }
        playerColors = normalized;
    }

    private static String normalizePlayerName(String playerName) {
        return playerName == null ? "" : playerName.trim().toLowerCase(Locale.ROOT);
    }

    /**
     * Failures are logged rather than thrown, so a failed write leaves the in-memory values in
     * use.
     */
    public void save() {
        normalizePlayerColors();
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            GSON.toJson(this, writer);
            LOGGER.info("Saved config file");
        } catch (IOException e) {
            LOGGER.error("Failed to save config", e);
        }
    }
}
