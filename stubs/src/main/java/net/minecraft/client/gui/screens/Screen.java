// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.client.gui.screens;

import java.util.List;

import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    /** Called when the screen is opened. */
    public void init() {
    }

    /** Called when the screen is closed or replaced. */
    public void removed() {
    }

    /** The screen's text, one line an entry, for the console. */
    public abstract List<String> describe();

    /** Presses the widget with this label; false when there is none. */
    public abstract boolean click(String label);
}
