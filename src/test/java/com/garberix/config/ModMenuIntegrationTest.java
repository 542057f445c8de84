/*
 * Opens the mod's config screen through the stub start's "menu" command, changes entries with
 * "set" and applies them with "save". It then checks the listing, the saved file and the config
 * the next render uses. Before each test the file is rewritten with an orange hit colour, a range
 * of 4.5 and overrides for steve and notch.
 */
package com.garberix.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garberix.GarbeRixClient;
import com.garberix.config.GarbeRixConfig.HitColor;

import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The config screen, opened through the start as the mod list opens it. */
class ModMenuIntegrationTest {
    @BeforeAll
    static void world() {
        Stream.of("me 0 0 0 0 20", "player Steve 0 0 2", "player Alex 2 0 0").forEach(Main::run);
    }

    @BeforeEach
    void file() {
        GarbeRixConfig config = new GarbeRixConfig();
        config.hitColor = HitColor.ORANGE;
        config.hitRange = 4.5;
        // The override is stored under "steve", as the expected maps show.
        config.setPlayerColor("STEVE", HitColor.BLUE);
        config.setPlayerColor("Notch", HitColor.YELLOW);
        config.save();
    }

    /**
     * Every "set" must return no error. "save" writes the entries and goes back to the parent
     * screen.
     */
    private static void saveAfter(String... commands) {
        Main.run("menu");
        Stream.of(commands).forEach(command -> assertEquals("", Main.run(command)));
        Main.run("save");
    }

    @Test
    void theScreenShowsTheFileAndTheWorldsPlayers() {
        // Alex is in the world with no override, so his row shows Default. Notch is not in the
        // world and is listed by his stored lowercase key. The \s keeps the space after the empty
        // username.
        assertEquals("""
                GarbeRix Config
                [General]
                  Activate From Hotbar = false
                  Show Player Hitboxes = true
                  Show Mob Hitboxes = false
                  Enable Hit Color = true
                  Hit Detection Range = 4.5
                [Colors]
                  Hit Color = Orange
                  Normal Color = Green
                [Player Colors]
                  Alex = Default
                  notch = Yellow
                  Steve = Blue
                  Add Player Username =\s
                  New Player Color = Red
                """, Main.run("menu"));
    }

    @Test
    void savedChangesReachTheFileAndTheNextFrame() {
        saveAfter("set Normal Color = Purple", "set Hit Detection Range = 1", "set Show Mob Hitboxes = true");

        GarbeRixConfig saved = GarbeRixConfig.load();
        assertEquals(HitColor.PURPLE, saved.normalColor);
        assertEquals(1.0, saved.hitRange);
        assertEquals(true, saved.showMobHitboxes);
        Main.run("hand mace");
        // With the range now 1, Steve at distance 2 no longer takes the hit colour, so purple
        // appears in the frame without reloading the file.
        assertTrue(Main.run("render").contains("colour 0.8 0.0 1.0 1.0"));
        assertEquals(1.0, GarbeRixClient.getConfig().hitRange);
    }

    @Test
    void playerRowsAndTheTypedUsernameSetTheOverrides() {
        // The typed username " ALEX " is trimmed and lowercased, and its White replaces the Cyan
        // chosen on Alex's row. Setting notch to Default removes notch.
        saveAfter("set notch = Default", "set Alex = Cyan", "set Add Player Username = ALEX ", "set New Player Color = White");
        assertEquals(Map.of("steve", HitColor.BLUE, "alex", HitColor.WHITE), GarbeRixConfig.load().playerColors);

        // The reopened screen starts with an empty username, so picking a colour adds no one.
        saveAfter("set New Player Color = Green");
        assertEquals(Map.of("steve", HitColor.BLUE, "alex", HitColor.WHITE), GarbeRixConfig.load().playerColors);
    }

    @Test
    void aHitRangeOutsideOneToSixIsRefused() {
        Main.run("menu");
        // Both values are refused, and the range stays at 4.5.
        assertEquals("Hit Detection Range: must be from 1.0 to 6.0\n", Main.run("set Hit Detection Range = 6.5"));
        assertEquals("Hit Detection Range: must be from 1.0 to 6.0\n", Main.run("set Hit Detection Range = 0.9"));
        Main.run("save");
        assertEquals(4.5, GarbeRixConfig.load().hitRange);
    }
}
