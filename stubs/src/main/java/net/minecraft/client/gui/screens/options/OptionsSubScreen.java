// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.client.gui.screens.options;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Options;
import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/** A titled list of options that the subclass fills in addOptions. */
public abstract class OptionsSubScreen extends Screen {
    protected final @Nullable Screen lastScreen;
    protected final Options options;
    protected OptionsList list;

    public OptionsSubScreen(@Nullable Screen lastScreen, Options options, Component title) {
        super(title);
        this.lastScreen = lastScreen;
        this.options = options;
    }

    @Override
    public void init() {
        list = new OptionsList();
        addOptions();
    }

    protected abstract void addOptions();

    @Override
    public List<String> describe() {
        List<String> lines = new ArrayList<>();
        lines.add(title.getString());
        lines.addAll(list.describe());
        return lines;
    }

    @Override
    public boolean click(String label) {
        return list.click(label);
    }
}
