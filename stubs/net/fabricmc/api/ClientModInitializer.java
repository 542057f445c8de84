// Stand-in for the mod loader's ClientModInitializer (Fabric): a "client" entrypoint.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
