// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/** A flat world: stone below y 0, air above, plus the blocks the console places. */
public class Level {
    private static final BlockState AIR = new BlockState(Blocks.AIR, Map.of());
    private static final BlockState FLOOR = new BlockState(Blocks.STONE, Map.of());

    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, pos.y() < 0 ? FLOOR : AIR);
    }

    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }

    /** Only solid blocks collide here. */
    public boolean noCollision(Entity entity, AABB box) {
        for (int x = (int) Math.floor(box.minX); x < box.maxX; x++) {
            for (int y = (int) Math.floor(box.minY); y < box.maxY; y++) {
                for (int z = (int) Math.floor(box.minZ); z < box.maxZ; z++) {
                    // Each cell the box overlaps counts as a full cube when its block is solid, so
                    // stairs block their whole cell, unlike Minecraft, which tests each block's
                    // collision shape.
                    if (getBlockState(new BlockPos(x, y, z)).getBlock().isSolid()) return false;
                }
            }
        }
        return true;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && entity.getBoundingBox().intersects(box)) found.add(type.cast(entity));
        }
        return found;
    }

    public List<Entity> entities() {
        return entities;
    }

    public void addEntity(Entity entity) {
        entities.add(entity);
    }

    public void tickEntities() {
        for (Entity entity : List.copyOf(entities)) entity.tick();
        entities.removeIf(Entity::isRemoved);
    }
}
