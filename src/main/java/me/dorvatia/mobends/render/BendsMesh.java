package me.dorvatia.mobends.render;

import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.UnaryOperator;

import me.dorvatia.client.mixin.CubeDefinitionAccessor;
import me.dorvatia.client.mixin.CubeListBuilderAccessor;
import me.dorvatia.client.mixin.PartDefinitionAccessor;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDefinition;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.MeshTransformer;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.model.geom.builders.UVPair;
import net.minecraft.core.Direction;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3fc;

/**
 * Mesh preparation for animated humanoid models. Split limbs replace the originals under
 * the same names ("right_arm", "right_leg"), with the lower half added as a child part.
 * <p>
 * The transformation is idempotent - if the mesh is already prepared ({@value #RIGHT_FORE_ARM}
 * part present), the definition is left untouched.
 */
public final class BendsMesh {

    /** Animated forearm and lower-leg parts. */
    public static final String RIGHT_FORE_ARM = "mobends_right_fore_arm";
    public static final String LEFT_FORE_ARM = "mobends_left_fore_arm";
    public static final String RIGHT_FORE_LEG = "mobends_right_fore_leg";
    public static final String LEFT_FORE_LEG = "mobends_left_fore_leg";

    /** Overlays of the outer layers directly follow their base limb under this prefix. */
    public static final String FORE_OVERLAY_PREFIX = "mobends_fore_";

    /** Split heights in model units (1 unit = 1/16 block). */
    private static final float ARM_SPLIT_Y = 4.0F;

    private static final float LEG_SPLIT_Y = 6.0F;

    public static final float HIP_OFFSET_Y = 12.0F;

    /** Faces kept on the lower half of a split cube. */
    private static final Set<Direction> SIDE_FACES =
            EnumSet.of(Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST);

    /**
     * Per-model differences: Z offsets of the forearm and lower-leg pivots, and whether
     * the leg pivots are moved to x=0.
     */
    public record Profile(float armForeZ, float legForeZ, boolean centerLegs) {

        /** Player and zombie family. */
        public static final Profile HUMANOID = new Profile(2.0F, -2.0F, true);

        /** Skeleton family. */
        public static final Profile SKELETON = new Profile(1.0F, -1.0F, false);
    }

    private BendsMesh() {
    }

    public static MeshTransformer transformer(Profile profile) {
        return mesh -> {
            // apply edits the mesh in place, so it runs on the result of transformed rather than
            // on the incoming mesh.
            MeshDefinition copy = mesh.transformed(UnaryOperator.identity());
            apply(copy, profile);
            return copy;
        };
    }

    public static void apply(MeshDefinition mesh, Profile profile) {
        PartDefinition root = mesh.getRoot();
        PartDefinition rightArm = childOrNull(root, "right_arm");
        // The right forearm is the marker for a mesh that is already prepared. Without it, every
        // step below runs, including the body repivot.
        if (rightArm != null && childOrNull(rightArm, RIGHT_FORE_ARM) != null) {
            return;
        }

        // Move the body pivot down to the hip.
        repivot(root, "body", 0.0F, HIP_OFFSET_Y, 0.0F);
        if (profile.centerLegs()) {
            // Example: a leg posed at x=-1.9 gets dx=1.9, and a cube origin at x=-2 becomes -3.9.
            centerPivotX(root, "right_leg");
            centerPivotX(root, "left_leg");
        }

        // Pivots are moved before splitting, so each fore part is created under the final limb
        // pivot.
        splitLimb(root, "right_arm", RIGHT_FORE_ARM, ARM_SPLIT_Y, profile.armForeZ());
        splitLimb(root, "left_arm", LEFT_FORE_ARM, ARM_SPLIT_Y, profile.armForeZ());
        splitLimb(root, "right_leg", RIGHT_FORE_LEG, LEG_SPLIT_Y, profile.legForeZ());
        splitLimb(root, "left_leg", LEFT_FORE_LEG, LEG_SPLIT_Y, profile.legForeZ());
    }

    /** Moves a part's origin to x=0 without changing its apparent geometry or children. */
    private static void centerPivotX(PartDefinition parent, String name) {
        PartDefinition part = childOrNull(parent, name);
        if (part != null) {
            repivot(parent, name, -poseOf(part).x(), 0.0F, 0.0F);
        }
    }

    /**
     * Re-adds {@code name} under its parent with the pivot moved by (dx,dy,dz); its cubes
     * and children keep their positions.
     */
    private static void repivot(PartDefinition parent, String name, float dx, float dy, float dz) {
        PartDefinition part = childOrNull(parent, name);
        if (part == null) {
            return;
        }
        PartPose pose = poseOf(part);
        // Taken before the part is replaced, so the children can be re-added under the new part.
        Map<String, PartDefinition> children = snapshotChildren(part);

        CubeListBuilder moved = CubeListBuilder.create();
        for (CubeDefinition cube : cubesOf(part)) { // Cubes are relative to the pivot.
            // Cubes move opposite to the pivot so that they stay in place.
            sink(moved).add(translated(cube, -dx, -dy, -dz));
        }
        PartDefinition replaced = parent.addOrReplaceChild(name, moved, pose.translated(dx, dy, dz));

        for (Map.Entry<String, PartDefinition> child : children.entrySet()) {
            CubeListBuilder childCubes = CubeListBuilder.create();
            sink(childCubes).addAll(cubesOf(child.getValue()));
            // Child poses shift by the opposite amount so that children keep their positions. Only
            // the children's own cubes are carried over.
            replaced.addOrReplaceChild(child.getKey(), childCubes,
                    poseOf(child.getValue()).translated(-dx, -dy, -dz));
        }
    }

    /** Splits a limb part into upper part (stays, animated) and fore part (rotates). */
    private static void splitLimb(PartDefinition parent, String name, String foreName,
                                  float splitY, float foreZ) {
        PartDefinition limb = childOrNull(parent, name);
        if (limb == null) {
            return;
        }
        PartPose pose = poseOf(limb);
        List<CubeDefinition> cubes = cubesOf(limb);
        Map<String, PartDefinition> children = snapshotChildren(limb);

        // The upper part keeps the original pose. The fore pivot sits splitY below it and foreZ
        // along z.
        PartDefinition newLimb = parent.addOrReplaceChild(name, upperHalf(cubes, splitY), pose);
        PartDefinition fore = newLimb.addOrReplaceChild(foreName, lowerHalf(cubes, splitY, foreZ),
                PartPose.offset(0.0F, splitY, foreZ));

        // Outer-layer children follow their limb: upper stays, lower joins the fore part.
        for (Map.Entry<String, PartDefinition> child : children.entrySet()) {
            PartDefinition childPart = child.getValue();
            PartPose childPose = poseOf(childPart);
            List<CubeDefinition> childCubes = cubesOf(childPart);
            // Split and z offsets are restated in the child's frame. Example: with the child posed
            // at y=1, an arm split at 4 becomes 3. The lower cubes then already hold the child's y
            // and z, so the lower overlay keeps only its x and rotation.
            float childSplitY = splitY - childPose.y();
            float childForeZ = foreZ - childPose.z();
            newLimb.addOrReplaceChild(child.getKey(),
                    upperHalf(childCubes, childSplitY), childPose);
            // The prefix keeps each lower overlay's name distinct from the fore part's own name.
            fore.addOrReplaceChild(FORE_OVERLAY_PREFIX + child.getKey(),
                    lowerHalf(childCubes, childSplitY, childForeZ), childPose.translated(0.0F, -childPose.y(), -childPose.z()));
        }
    }

    /**
     * Cubes crossing the split line are cut to their part above it, without the UP face;
     * all other cubes stay whole.
     */
    private static CubeListBuilder upperHalf(List<CubeDefinition> cubes, float splitY) {
        CubeListBuilder builder = CubeListBuilder.create();
        for (CubeDefinition cube : cubes) {
            CubeDefinitionAccessor src = (CubeDefinitionAccessor) cube;
            Vector3fc origin = src.mobends$origin();
            Vector3fc dims = src.mobends$dimensions();
            // Example: origin y=-2, height 12, split 4 gives an upper height of 6 and a lower
            // height of 6.
            float height = splitY - origin.y(); // upper block starts at y and ends at splitY.
            // Cubes that do not cross the split stay whole in the upper part and never appear in
            // the fore part.
            if (height <= 0.0F || height >= dims.y()) { // Cube entirely above or below.
                sink(builder).add(cube);
                continue;
            }
            sink(builder).add(rebuilt(cube, origin.x(), origin.y(), origin.z(),
                    dims.x(), height, dims.z(),
                    src.mobends$texCoord().u(), src.mobends$texCoord().v(),
                    faces(src.mobends$visibleFaces(), null, Direction.UP)));
        }
        return builder;
    }

    /**
     * Lower parts of the cubes crossing the split line, relative to the fore pivot: the side
     * faces with the texture shifted down by the upper height, plus the original UP face
     * when it is visible.
     */
    private static CubeListBuilder lowerHalf(List<CubeDefinition> cubes, float splitY, float foreZ) {
        CubeListBuilder builder = CubeListBuilder.create();
        for (CubeDefinition cube : cubes) {
            CubeDefinitionAccessor src = (CubeDefinitionAccessor) cube;
            Vector3fc origin = src.mobends$origin();
            Vector3fc dims = src.mobends$dimensions();
            float upperHeight = splitY - origin.y();
            float lowerHeight = dims.y() - upperHeight;
            if (upperHeight <= 0.0F || lowerHeight <= 0.0F) { // Cube entirely above or below.
                continue;
            }
            float u = src.mobends$texCoord().u();
            float v = src.mobends$texCoord().v();
            float x = origin.x();
            // Coordinates are relative to the fore pivot: y 0 is the split line, and z is offset
            // by foreZ to keep the cube in place.
            float z = origin.z() - foreZ;

            Set<Direction> visible = src.mobends$visibleFaces();
            sink(builder).add(rebuilt(cube, x, 0.0F, z, dims.x(), lowerHeight, dims.z(),
                    u, v + upperHeight, faces(visible, SIDE_FACES, null)));
            if (visible.contains(Direction.UP)) {
                // The UP face is a separate cube at the original v, because the shifted v would
                // move its texture as well.
                sink(builder).add(rebuilt(cube, x, 0.0F, z, dims.x(), lowerHeight, dims.z(),
                        u, v, EnumSet.of(Direction.UP)));
            }
        }
        return builder;
    }

    private static CubeDefinition translated(CubeDefinition cube, float dx, float dy, float dz) {
        CubeDefinitionAccessor src = (CubeDefinitionAccessor) cube;
        Vector3fc origin = src.mobends$origin();
        Vector3fc dims = src.mobends$dimensions();
        return rebuilt(cube, origin.x() + dx, origin.y() + dy, origin.z() + dz,
                dims.x(), dims.y(), dims.z(),
                src.mobends$texCoord().u(), src.mobends$texCoord().v(), src.mobends$visibleFaces());
    }

    private static CubeDefinition rebuilt(CubeDefinition source, float x, float y, float z,
                                          float width, float height, float depth,
                                          float texU, float texV, Set<Direction> visibleFaces) {
        CubeDefinitionAccessor src = (CubeDefinitionAccessor) source;
        UVPair texScale = src.mobends$texScale();
        // Grow, mirror and texture scale are copied from the source, so the rebuilt cube keeps the
        // original UV sizing.
        return new CubeDefinition(null, texU, texV, x, y, z,
                width, height, depth, src.mobends$grow(), src.mobends$mirror(),
                texScale.u(), texScale.v(), visibleFaces);
    }

    /** Copy of {@code source}, limited to {@code keepOnly} and without {@code remove} (null = no change). */
    private static Set<Direction> faces(Set<Direction> source, @Nullable Set<Direction> keepOnly,
                                        @Nullable Direction remove) {
        // Starts from an empty EnumSet, so an empty source is fine and the source set is never
        // modified.
        EnumSet<Direction> result = EnumSet.noneOf(Direction.class);
        result.addAll(source);
        if (keepOnly != null) {
            result.retainAll(keepOnly);
        }
        if (remove != null) {
            result.remove(remove);
        }
        return result;
    }

    private static List<CubeDefinition> sink(CubeListBuilder builder) {
        // Writes straight into the builder's cube list, so prebuilt definitions are added as they
        // are.
        return ((CubeListBuilderAccessor) builder).mobends$cubes();
    }

    private static PartPose poseOf(PartDefinition part) {
        return ((PartDefinitionAccessor) part).mobends$partPose();
    }

    private static List<CubeDefinition> cubesOf(PartDefinition part) {
        // The copy keeps iteration stable after the part is replaced. List.copyOf rejects null
        // elements.
        return List.copyOf(((PartDefinitionAccessor) part).mobends$cubes());
    }

    /** Insertion-ordered snapshot of the direct children. */
    private static Map<String, PartDefinition> snapshotChildren(PartDefinition part) {
        Map<String, PartDefinition> snapshot = new LinkedHashMap<>();
        for (Map.Entry<String, PartDefinition> entry : part.getChildren()) {
            snapshot.put(entry.getKey(), entry.getValue());
        }
        return snapshot;
    }

    @Nullable
    private static PartDefinition childOrNull(PartDefinition parent, String name) {
        // Linear scan that returns the first match. Every caller treats a missing part as a no-op.
        for (Map.Entry<String, PartDefinition> child : parent.getChildren()) {
            if (child.getKey().equals(name)) {
                return child.getValue();
            }
        }
        return null;
    }
}
