// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    protected Component message;

    protected AbstractWidget(Component message) {
        this.message = message;
    }

    public Component getMessage() {
        return message;
    }

    /** The text shown on the widget. */
    public abstract String text();

    public abstract void onPress();
}
