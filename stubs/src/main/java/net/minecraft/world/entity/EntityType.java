// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.world.level.Level;

/**
 * Built directly from a name, factory and fixed size, not through Minecraft's EntityType builder
 * and registry.
 */
public final class EntityType<T extends Entity> {
    private final String name;
    private final BiFunction<EntityType<T>, Level, T> factory;
    private final float width;
    private final float height;

    public EntityType(String name, BiFunction<EntityType<T>, Level, T> factory, float width, float height) {
        this.name = name;
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    public T create(Level level) {
        return factory.apply(this, level);
    }

    public float width() {
        return width;
    }

    public float height() {
        return height;
    }

    @Override
    public String toString() {
        return name;
    }
}
