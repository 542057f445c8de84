// Stand-in for the mod list's API (Mod Menu): a "modmenu" entrypoint offers a config screen.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
