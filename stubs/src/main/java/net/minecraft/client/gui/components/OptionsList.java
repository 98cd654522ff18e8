// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/** Rows of headers and small widgets, in the order they were added. */
public class OptionsList {
    private final List<Object> rows = new ArrayList<>();

    public void addHeader(Component header) {
        rows.add(header);
    }

    public void addSmall(List<AbstractWidget> widgets) {
        rows.addAll(widgets);
    }

    public List<String> describe() {
        List<String> lines = new ArrayList<>();
        for (Object row : rows) {
            lines.add(row instanceof AbstractWidget widget ? "  [" + widget.text() + "]" : "-- " + ((Component) row).getString());
        }
        return lines;
    }

    public boolean click(String label) {
        for (Object row : rows) {
            if (row instanceof AbstractWidget widget && widget.getMessage().getString().equalsIgnoreCase(label)) {
                widget.onPress();
                return true;
            }
        }
        return false;
    }
}
