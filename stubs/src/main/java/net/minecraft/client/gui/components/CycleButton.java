// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/** A button showing "label: value"; a press moves to the next value and tells the listener. */
public class CycleButton<T> extends AbstractWidget {
    private final OnValueChange<T> listener;
    private T value;
    private final java.util.function.UnaryOperator<T> next;
    private final java.util.function.Function<T, Component> valueText;

    private CycleButton(Component label, T value, java.util.function.UnaryOperator<T> next,
                        java.util.function.Function<T, Component> valueText, OnValueChange<T> listener) {
        super(label);
        this.value = value;
        this.next = next;
        this.valueText = valueText;
        this.listener = listener;
    }

    public static Builder<Boolean> onOffBuilder(boolean initial) {
        return new Builder<>(initial, value -> !value,
                value -> Component.translatable(value ? "options.on" : "options.off"));
    }

    public T getValue() {
        return value;
    }

    @Override
    public String text() {
        return message.getString() + ": " + valueText.apply(value).getString();
    }

    @Override
    public void onPress() {
        // A press always steps forward here; the game's button steps backward when Shift is held.
        value = next.apply(value);
        listener.onValueChange(this, value);
    }

    public static final class Builder<T> {
        private final T initial;
        private final java.util.function.UnaryOperator<T> next;
        private final java.util.function.Function<T, Component> valueText;

        private Builder(T initial, java.util.function.UnaryOperator<T> next, java.util.function.Function<T, Component> valueText) {
            this.initial = initial;
            this.next = next;
            this.valueText = valueText;
        }

        public CycleButton<T> create(Component label, OnValueChange<T> listener) {
            return new CycleButton<>(label, initial, next, valueText, listener);
        }
    }

    @FunctionalInterface
    public interface OnValueChange<T> {
        void onValueChange(CycleButton<T> button, T value);
    }
}
