// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.client.gui;

import net.minecraft.client.gui.screens.Screen;

import org.jetbrains.annotations.Nullable;

/** Holds the open screen; replacing one tells it that it was removed. */
public class Gui {
    private @Nullable Screen screen;

    public @Nullable Screen screen() {
        return screen;
    }

    public void setScreen(@Nullable Screen screen) {
        if (this.screen != null) this.screen.removed();
        this.screen = screen;
        if (screen != null) screen.init();
    }
}
