/*
 * Builds the settings list from BendsToggle: a header for each category, in Category order,
 * followed by that category's on/off buttons. Each button writes straight into the shared
 * BendsConfig instance. The file is saved, and BendsTicker cleared, only when the screen is
 * removed.
 */
package me.dorvatia.mobends.config;

import java.util.ArrayList;
import java.util.List;

import me.dorvatia.mobends.anim.BendsTicker;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsSubScreen;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/**
 * Vanilla-style toggle list, grouped by category.
 */
public final class BendsSettingsScreen extends OptionsSubScreen {

    public BendsSettingsScreen(@Nullable Screen parent) {
        super(parent, Minecraft.getInstance().options, Component.translatable("mo-bends.config.title"));
    }

    @Override
    protected void addOptions() {
        // The buttons capture this same singleton, so their changes are visible through
        // BendsToggle.isEnabled at once.
        BendsConfig config = BendsConfig.get();
        for (BendsToggle.Category category : BendsToggle.Category.values()) {
            this.list.addHeader(Component.translatable(category.translationKey()));

            List<AbstractWidget> buttons = new ArrayList<>();
            for (BendsToggle toggle : BendsToggle.inCategory(category)) {
                // Each button starts from the stored value. Clicking changes only the in-memory
                // map, not the file.
                buttons.add(CycleButton.onOffBuilder(config.isEnabled(toggle))
                        .create(Component.translatable(toggle.translationKey()),
                                (button, value) -> config.setEnabled(toggle, value)));
            }
            this.list.addSmall(buttons);
        }
    }

    @Override
    public void removed() {
        super.removed();
        // Saving here persists all toggle changes from the session at once, after which
        // BendsTicker.clear() runs.
        BendsConfig.get().save();
        BendsTicker.clear();
    }
}
