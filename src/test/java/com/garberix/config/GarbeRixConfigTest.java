/*
 * Checks how GarbeRixConfig.load reads, repairs or creates mace-hitboxes.json in the loader's
 * config folder, and how save writes it back. Tests share the one file on disk, so each writes or
 * deletes it before loading, and each compares the loaded fields against the full set of defaults.
 */
package com.garberix.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garberix.config.GarbeRixConfig.HitColor;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;

class GarbeRixConfigTest {
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("mace-hitboxes.json");

    private static void assertDefaults(GarbeRixConfig config) {
        assertEquals(true, config.hitColorEnabled);
        assertEquals(HitColor.RED, config.hitColor);
        assertEquals(HitColor.GREEN, config.normalColor);
        assertEquals(3.0, config.hitRange);
        assertEquals(false, config.activateWhenMaceInHotbar);
        assertEquals(true, config.showPlayerHitboxes);
        assertEquals(false, config.showMobHitboxes);
        assertEquals(Map.of(), config.playerColors);
    }

    @Test
    void missingFileIsCreatedWithDefaults() throws IOException {
        Files.deleteIfExists(FILE);
        assertDefaults(GarbeRixConfig.load());
        // The missing file is written out with the default range.
        assertTrue(Files.readString(FILE).contains("\"hitRange\": 3.0"));
    }

    @Test
    void emptyOrMalformedFileGivesDefaultsAndStaysOnDisk() throws IOException {
        for (String text : new String[] {"", "{\"hitRange\": "}) {
            Files.writeString(FILE, text);
            assertDefaults(GarbeRixConfig.load());
            // An unreadable file gives defaults but is left on disk exactly as it was, not
            // overwritten.
            assertEquals(text, Files.readString(FILE));
        }
    }

    @Test
    void invalidValuesComeBackAsDefaultsButALargeRangeIsKept() throws IOException {
        // A null, an unknown colour name and a range of 0 each fall back to the default.
        Files.writeString(FILE, "{\"hitColor\": null, \"normalColor\": \"PINK\", \"hitRange\": 0,"
                + " \"activateWhenMaceInHotbar\": null, \"showPlayerHitboxes\": null, \"showMobHitboxes\": null}");
        assertDefaults(GarbeRixConfig.load());

        Files.writeString(FILE, "{\"hitRange\": 9.5}");
        // 9.5 is kept here, although the config screen refuses anything above 6.0.
        assertEquals(9.5, GarbeRixConfig.load().hitRange);
    }

    @Test
    void playerColorKeysAreNormalized() throws IOException {
        // " Steve " is trimmed and lowercased, and "STEVE" then replaces it with CYAN. The blank
        // key, the null value and the unknown colour are all dropped.
        Files.writeString(FILE, "{\"playerColors\": {\" Steve \": \"BLUE\", \"  \": \"RED\", \"Alex\": null,"
                + " \"Notch\": \"PINK\", \"STEVE\": \"CYAN\"}}");
        assertEquals(Map.of("steve", HitColor.CYAN), GarbeRixConfig.load().playerColors);
    }

    @Test
    void savedConfigReadsBackTheSame() throws IOException {
        GarbeRixConfig config = new GarbeRixConfig();
        config.hitColorEnabled = false;
        config.hitColor = HitColor.ORANGE;
        config.normalColor = HitColor.WHITE;
        config.hitRange = 4.5;
        config.activateWhenMaceInHotbar = true;
        config.showPlayerHitboxes = false;
        config.showMobHitboxes = true;
        config.setPlayerColor("Alex", HitColor.PURPLE);
        config.save();
        String saved = Files.readString(FILE);

        GarbeRixConfig loaded = GarbeRixConfig.load();
        assertEquals(HitColor.ORANGE, loaded.hitColor);
        assertEquals(Map.of("alex", HitColor.PURPLE), loaded.playerColors);
        loaded.save();
        // Saving a loaded config must give back the same text, byte for byte.
        assertEquals(saved, Files.readString(FILE));
    }
}
