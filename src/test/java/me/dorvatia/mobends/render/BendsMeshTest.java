/*
 * Checks how BendsMesh reshapes model meshes, first on the layer roots built by
 * LayerDefinitions.createRoots, then on a hand-built humanoid mesh with a known right arm and
 * sleeve. The private helpers walk slash-separated part paths and read poses, cube boxes and
 * visible faces through the mixin accessors. The second test applies the humanoid profile twice,
 * so the counts and boxes it asserts would catch a second pass that split again.
 */
package me.dorvatia.mobends.render;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.dorvatia.client.mixin.CubeDefinitionAccessor;
import me.dorvatia.client.mixin.PartDefinitionAccessor;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.LayerDefinitions;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDefinition;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.core.Direction;

import org.junit.jupiter.api.Test;

/** The mesh preparation: layers as the game loads them, and the split and repivot rules. */
class BendsMeshTest {
    /**
     * Walks the child names in path from root. Once a name is missing, the rest of the walk stays
     * null, so a path under an absent part gives null instead of throwing.
     */
    private static PartDefinition part(PartDefinition root, String path) {
        PartDefinition part = root;
        for (String name : path.split("/")) part = part == null ? null : part.getChild(name);
        return part;
    }

    private static PartDefinition part(Map<ModelLayerLocation, LayerDefinition> roots, ModelLayerLocation layer, String path) {
        return part(roots.get(layer).mesh().getRoot(), path);
    }

    private static PartPose pose(PartDefinition part) {
        return ((PartDefinitionAccessor) part).mobends$partPose();
    }

    private static List<CubeDefinition> cubes(PartDefinition part) {
        return ((PartDefinitionAccessor) part).mobends$cubes();
    }

    /** {x, y, z, width, height, depth, v} of a cube. */
    private static float[] box(CubeDefinition cube) {
        CubeDefinitionAccessor c = (CubeDefinitionAccessor) cube;
        return new float[] {c.mobends$origin().x(), c.mobends$origin().y(), c.mobends$origin().z(),
                c.mobends$dimensions().x(), c.mobends$dimensions().y(), c.mobends$dimensions().z(), c.mobends$texCoord().v()};
    }

    private static Set<Direction> faces(CubeDefinition cube) {
        return ((CubeDefinitionAccessor) cube).mobends$visibleFaces();
    }

    @Test
    void layersArePreparedOnce() {
        Map<ModelLayerLocation, LayerDefinition> roots = LayerDefinitions.createRoots();
        // The player mesh passes both the createMesh mixin and the layer transform: the hip moves once.
        assertEquals(12, pose(part(roots, ModelLayers.PLAYER, "body")).y());
        // In the slim player, the forearm holds the lower sleeve under a mobends_fore_ name, the
        // upper sleeve stays on the arm, and legs get forelegs the same way.
        for (String path : new String[] {"right_arm/mobends_right_fore_arm/mobends_fore_right_sleeve",
                "left_arm/mobends_left_fore_arm/mobends_fore_left_sleeve", "right_arm/right_sleeve",
                "right_leg/mobends_right_fore_leg/mobends_fore_right_pants", "left_leg/mobends_left_fore_leg"}) {
            assertNotNull(part(roots, ModelLayers.PLAYER_SLIM, path), path);
        }
        // A forearm nested inside a forearm would mean the arm had been split a second time.
        assertNull(part(roots, ModelLayers.PLAYER, "right_arm/mobends_right_fore_arm/mobends_right_fore_arm"));
        // Armour layers are prepared as well: the chestplate body pivots at the hip, and armour
        // legs and arms get their lower parts.
        assertEquals(12, pose(part(roots, ModelLayers.PLAYER_ARMOR.chest(), "body")).y());
        assertNotNull(part(roots, ModelLayers.PLAYER_ARMOR.legs(), "left_leg/mobends_left_fore_leg"));
        assertNotNull(part(roots, ModelLayers.ZOMBIE_ARMOR.chest(), "right_arm/mobends_right_fore_arm"));
        // Skeletons keep their legs apart and bend 1 pixel off the limb axis.
        assertEquals(1, pose(part(roots, ModelLayers.STRAY, "right_arm/mobends_right_fore_arm")).z());
        // The second test shows humanoid leg pivots moved to x 0, but a skeleton leg pivot stays
        // off centre at x -1.9.
        assertEquals(-1.9F, pose(part(roots, ModelLayers.SKELETON, "right_leg")).x());
        // Squid and spider meshes get their own mobends_ parts at the root.
        assertNotNull(part(roots, ModelLayers.GLOW_SQUID, "mobends_tentacle_7"));
        assertNotNull(part(roots, ModelLayers.CAVE_SPIDER, "mobends_leg_0"));
    }

    @Test
    void limbsSplitAndPivotsMove() {
        // The right_arm from createMesh is replaced below by addOrReplaceChild with a fresh,
        // unsplit arm, so the split is checked on known cubes.
        MeshDefinition mesh = HumanoidModel.createMesh(CubeDeformation.NONE, 4, 4);
        // Four cubes share one texture offset: a 12-high arm spanning y -2 to 10, a thin cube
        // starting at y 4 where that arm is cut, one ending there, and a copy of the arm with only
        // its NORTH face.
        CubeListBuilder arm = CubeListBuilder.create().texOffs(40, 16).addBox(-3, -2, -2, 4, 12, 4)
                .addBox(-3, 4, -2, 1, 2, 1).addBox(-3, 0, -2, 1, 4, 1)
                .addBox(-3, -2, -2, 4, 12, 4, EnumSet.of(Direction.NORTH));
        // Posed at (0, 1, 1), the sleeve box at y -3, z -3 covers the same space as the arm, y -2
        // to 10 and z -2 to 2.
        mesh.getRoot().addOrReplaceChild("right_arm", arm, PartPose.offset(-5, 2, 0)).addOrReplaceChild("right_sleeve",
                CubeListBuilder.create().texOffs(40, 32).addBox(-3, -3, -3, 4, 12, 4), PartPose.offset(0, 1, 1));
        // Captured before apply, so that assertSame can show the thin cubes are the very same
        // objects afterwards.
        List<CubeDefinition> whole = cubes(mesh.getRoot().getChild("right_arm"));
        BendsMesh.apply(mesh, BendsMesh.Profile.HUMANOID);
        // A repeated call must be harmless: the counts and boxes below hold only if the second
        // pass leaves the split arm as it is.
        BendsMesh.apply(mesh, BendsMesh.Profile.HUMANOID);
        PartDefinition root = mesh.getRoot();

        List<CubeDefinition> upper = cubes(root.getChild("right_arm"));
        assertEquals(4, upper.size());
        // The arm is cut at half its height, y -2 + 6 = 4. The upper half keeps v 16 and loses its
        // UP face, which lies on the cut.
        assertArrayEquals(new float[] {-3, -2, -2, 4, 6, 4, 16}, box(upper.get(0)), 1e-5F);
        assertEquals(EnumSet.complementOf(EnumSet.of(Direction.UP)), faces(upper.get(0)));
        // Cubes starting at or ending on the split line stay whole in the upper part.
        assertSame(whole.get(1), upper.get(1));
        assertSame(whole.get(2), upper.get(2));

        PartDefinition fore = part(root, "right_arm/mobends_right_fore_arm");
        // The forearm pivots on the cut at y 4, and at the far z edge of the arm box, z 2.
        assertEquals(PartPose.offset(0, 4, 2), pose(fore));
        List<CubeDefinition> lower = cubes(fore);
        assertEquals(3, lower.size());
        // Relative to the pivot (0, 4, 2), the lower half at y 4 to 10 and z -2 to 2 becomes y 0
        // to 6 and z -4 to 0. Its v is 16 + 6 = 22, so its sides sample the lower half of the
        // original side strip; it drops both the cut face and the end face.
        assertArrayEquals(new float[] {-3, 0, -4, 4, 6, 4, 22}, box(lower.get(0)), 1e-5F);
        assertEquals(EnumSet.of(Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST), faces(lower.get(0)));
        // The UP face comes back as its own cube at the unshifted v 16, so that face keeps the
        // whole cube's texture.
        assertArrayEquals(new float[] {-3, 0, -4, 4, 6, 4, 16}, box(lower.get(1)), 1e-5F);
        assertEquals(EnumSet.of(Direction.UP), faces(lower.get(1)));
        // A cube without an UP face gets no separate UP cube.
        assertEquals(EnumSet.of(Direction.NORTH), faces(lower.get(2)));
        // An overlay posed 1 lower and 1 forward splits on the same line, its lower half in line with the forearm's.
        PartDefinition sleeve = part(root, "right_arm/right_sleeve");
        // The upper sleeve keeps its pose and is cut at its own y 3, which is the arm's y 4.
        assertEquals(PartPose.offset(0, 1, 1), pose(sleeve));
        assertArrayEquals(new float[] {-3, -3, -3, 4, 6, 4, 32}, box(cubes(sleeve).getFirst()), 1e-5F);
        PartDefinition foreSleeve = part(fore, BendsMesh.FORE_OVERLAY_PREFIX + "right_sleeve");
        // The lower sleeve half, local y 3 to 9, is y 4 to 10 in arm space after the sleeve
        // offset. Less the forearm pivot (0, 4, 2), it lands on the forearm's own box at y 0, z -4
        // with a zero pose, and its v is 32 + 6.
        assertEquals(PartPose.ZERO, pose(foreSleeve));
        assertArrayEquals(new float[] {-3, 0, -4, 4, 6, 4, 38}, box(cubes(foreSleeve).getFirst()), 1e-5F);

        // The body pivots at the hip, the legs at x 0, with the cubes left in place.
        assertEquals(PartPose.offset(0, 12, 0), pose(root.getChild("body")));
        // The cube's y of -12 makes up for the 12-pixel pivot, so the body box stays where it was.
        assertEquals(-12, box(cubes(root.getChild("body")).getFirst())[1]);
        assertEquals(PartPose.offset(0, 12, 0), pose(root.getChild("right_leg")));
        // The leg box stays in place while its pivot moves from x -1.9 to 0, so x becomes -2 +
        // -1.9 = -3.9. A height of 6 is the upper half of the 12-high leg.
        assertArrayEquals(new float[] {-3.9F, 0, -2, 4, 6, 4, 16}, box(cubes(root.getChild("right_leg")).getFirst()), 1e-5F);
        // The foreleg pivots at the cut, y 6, and at z -2, the opposite z edge from the forearm's
        // z 2.
        assertEquals(PartPose.offset(0, 6, -2), pose(part(root, "right_leg/mobends_right_fore_leg")));
    }
}
