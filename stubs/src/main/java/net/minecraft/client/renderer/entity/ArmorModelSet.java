// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.client.renderer.entity;

import java.util.function.Function;

public record ArmorModelSet<T>(T head, T chest, T legs, T feet) {
    public <U> ArmorModelSet<U> map(Function<T, U> function) {
        return new ArmorModelSet<>(function.apply(head), function.apply(chest), function.apply(legs), function.apply(feet));
    }
}
