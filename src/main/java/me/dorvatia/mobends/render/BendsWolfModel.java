/*
 * Builds a second, bendable copy of the wolf's part tree inside a transformed mesh, and each frame
 * either poses that copy from animation data or gives visibility back to the vanilla parts.
 * TRANSFORMER runs addRig on the mesh copy, which hangs every rig bone under one body part and
 * uses mixin accessors to add cubes with chosen visible faces. apply looks up rig parts by the
 * same name constants addRig used, so the names and the tree shape in both methods must stay in
 * step. Each bone's final position is its rest value plus its offset, handed to BendsPose.
 */
package me.dorvatia.mobends.render;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.function.UnaryOperator;

import me.dorvatia.client.mixin.CubeDefinitionAccessor;
import me.dorvatia.client.mixin.CubeListBuilderAccessor;
import me.dorvatia.client.mixin.PartDefinitionAccessor;
import me.dorvatia.mobends.anim.wolf.WolfBendsData;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDefinition;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.MeshTransformer;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.core.Direction;

import org.jetbrains.annotations.Nullable;

/**
 * Adds a separate bendable part tree to the wolf model and poses it from {@link WolfBendsData}.
 * While the rig is animated the vanilla parts are hidden; otherwise the rig is hidden.
 */
public final class BendsWolfModel {

    public static final String BODY = "mobends_wolf_body";
    public static final String HEAD = "mobends_head";
    public static final String NOSE = "mobends_nose";
    public static final String MOUTH = "mobends_mouth";
    public static final String TONGUE = "mobends_tongue";
    private static final String MANE = "mobends_mane";
    private static final String LEFT_EAR = "mobends_left_ear";
    private static final String RIGHT_EAR = "mobends_right_ear";
    private static final String LEG = "mobends_leg";
    private static final String FORE_LEG = "mobends_fore_leg";
    private static final String TAIL = "mobends_tail";
    /** Child holding the visible cube of a bone whose cube is offset or rotated from its pivot. */
    private static final String SKIN = "mobends_skin";

    /** Vanilla parts hidden while the rig is animated. */
    private static final String[] VANILLA_PARTS = {
            "head", "body", "upper_body",
            "right_hind_leg", "left_hind_leg", "right_front_leg", "left_front_leg",
            "tail"
    };

    private static final Set<Direction> ALL_FACES = EnumSet.allOf(Direction.class);
    private static final Set<Direction> SIDES =
            EnumSet.of(Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST);

    /** Copies the wolf mesh and adds the rig to the copy. */
    public static final MeshTransformer TRANSFORMER = mesh -> {
        MeshDefinition copy = mesh.transformed(UnaryOperator.identity());
        // The rig is added to the root beside the vanilla parts, and apply detects it through
        // root.hasChild(BODY).
        addRig(copy.getRoot());
        return copy;
    };

    private BendsWolfModel() {
    }

    /**
     * Tree shape: body under root; head, mane, four legs and tail under body; nose, mouth, tongue
     * and ears under head; one lower segment under each leg. Bones whose box must sit away from
     * the pivot get an empty part plus a SKIN child, so posing the bone turns it around the pivot.
     */
    private static void addRig(PartDefinition root) {
        // Every rig cube reuses the deformation of the vanilla body's first cube.
        CubeDeformation grow = deformationOf(root.getChild("body"));

        // The quarter turn about x lays the 9-tall box along z, making the torso horizontal.
        PartDefinition body = root.addOrReplaceChild(BODY, CubeListBuilder.create(), PartPose.ZERO);
        body.addOrReplaceChild(SKIN,
                CubeListBuilder.create().texOffs(18, 14)
                        .addBox(-3.0F, -2.0F, -3.0F, 6.0F, 9.0F, 6.0F, grow),
                PartPose.offsetAndRotation(0.0F, 0.0F, -6.0F, (float) (Math.PI / 2.0), 0.0F, 0.0F));

        // As a child of body, the head follows every body pose. The SKIN offset of -1 plus the box
        // start of -2 puts the 6-wide box at x -3 to 3, centred on the pivot.
        PartDefinition head = body.addOrReplaceChild(HEAD, CubeListBuilder.create(), PartPose.ZERO);
        head.addOrReplaceChild(SKIN,
                CubeListBuilder.create().texOffs(0, 0)
                        .addBox(-2.0F, -3.0F, -2.0F, 6.0F, 6.0F, 4.0F, grow),
                PartPose.offset(-1.0F, 0.0F, -2.0F));
        // Upper and lower jaw each leave out the face where they meet.
        head.addOrReplaceChild(NOSE,
                cube(0, 10, -1.5F, -1.0F, -4.0F, 3.0F, 2.0F, 4.0F, grow, without(Direction.UP)),
                PartPose.ZERO);
        head.addOrReplaceChild(MOUTH,
                cube(0, 12, -1.5F, 0.0F, -4.0F, 3.0F, 1.0F, 4.0F, grow, without(Direction.DOWN)),
                PartPose.ZERO);
        // Pose-only bone without cubes.
        head.addOrReplaceChild(TONGUE, CubeListBuilder.create(), PartPose.ZERO);

        // Both ears share texture and box; only the pose from apply separates them.
        head.addOrReplaceChild(LEFT_EAR,
                CubeListBuilder.create().texOffs(16, 14)
                        .addBox(-1.0F, -2.0F, -1.0F, 2.0F, 2.0F, 1.0F, grow),
                PartPose.ZERO);
        head.addOrReplaceChild(RIGHT_EAR,
                CubeListBuilder.create().texOffs(16, 14)
                        .addBox(-1.0F, -2.0F, -1.0F, 2.0F, 2.0F, 1.0F, grow),
                PartPose.ZERO);

        // Same quarter-turn trick as the torso, with the mane box shifted by its offset.
        PartDefinition mane = body.addOrReplaceChild(MANE, CubeListBuilder.create(), PartPose.ZERO);
        mane.addOrReplaceChild(SKIN,
                CubeListBuilder.create().texOffs(21, 0)
                        .addBox(-3.0F, -3.0F, -3.0F, 8.0F, 6.0F, 7.0F, grow),
                PartPose.offsetAndRotation(-1.0F, 0.5F, 1.0F, (float) (Math.PI / 2.0), 0.0F, 0.0F));

        // Names become mobends_leg1 to mobends_leg4, and apply rebuilds the same names so index i
        // lines up with data.legs[i].
        for (int i = 0; i < 4; i++) {
            // Legs 3 and 4 are the front legs.
            boolean fore = i >= 2;
            PartDefinition leg = body.addOrReplaceChild(LEG + (i + 1),
                    CubeListBuilder.create().texOffs(0, 18)
                            .addBox(-1.0F, 0.0F, -1.0F, 2.0F, 4.0F, 2.0F, grow),
                    PartPose.ZERO);

            // Lower segment: side faces from the lower texture strip, top face from the upper one.
            CubeListBuilder foreLeg = cube(0, 22, -1.0F, 0.0F, fore ? -2.0F : 0.0F,
                    2.0F, 4.0F, 2.0F, grow, SIDES);
            // Appending through the accessor list puts a second cube into the same builder. The
            // part gets side faces from UV (0,22) and a top face from UV (0,18). Front segments
            // start at z -2 (spanning -2 to 0), hind ones at 0 (spanning 0 to 2).
            sink(foreLeg).addAll(cubes(cube(0, 18, -1.0F, 0.0F, fore ? -2.0F : 0.0F,
                    2.0F, 4.0F, 2.0F, grow, EnumSet.of(Direction.UP))));
            leg.addOrReplaceChild(FORE_LEG, foreLeg, PartPose.ZERO);
        }

        body.addOrReplaceChild(TAIL,
                CubeListBuilder.create().texOffs(9, 18)
                        .addBox(-1.0F, 0.0F, -2.0F, 2.0F, 8.0F, 2.0F, grow),
                PartPose.ZERO);
    }

    /**
     * Works on a copy so the shared ALL_FACES set is never changed; for example, without(UP)
     * yields the other five faces.
     */
    private static Set<Direction> without(Direction face) {
        Set<Direction> faces = EnumSet.copyOf(ALL_FACES);
        faces.remove(face);
        return faces;
    }

    /**
     * Builds the CubeDefinition directly because that is how a visible-face set is passed. The
     * builder holds exactly this one cube.
     */
    private static CubeListBuilder cube(int u, int v, float x, float y, float z,
                                        float xSize, float ySize, float zSize,
                                        CubeDeformation grow, Set<Direction> visibleFaces) {
        CubeListBuilder builder = CubeListBuilder.create();
        sink(builder).add(new CubeDefinition(null, u, v, x, y, z, xSize, ySize, zSize,
                grow, false, 1.0F, 1.0F, visibleFaces));
        return builder;
    }

    /**
     * Returns the same live list as sink, so changes to it change the builder.
     */
    private static List<CubeDefinition> cubes(CubeListBuilder builder) {
        return sink(builder);
    }

    /**
     * The list is the builder's own cube list, not a copy; adding to it adds cubes to the part
     * built later.
     */
    private static List<CubeDefinition> sink(CubeListBuilder builder) {
        return ((CubeListBuilderAccessor) builder).mobends$cubes();
    }

    /**
     * Falls back to NONE when the part is missing or has no cubes; otherwise only the first cube's
     * grow is used.
     */
    private static CubeDeformation deformationOf(@Nullable PartDefinition part) {
        if (part == null) {
            return CubeDeformation.NONE;
        }
        List<CubeDefinition> cubes = ((PartDefinitionAccessor) part).mobends$cubes();
        return cubes.isEmpty() ? CubeDeformation.NONE : ((CubeDefinitionAccessor) cubes.getFirst()).mobends$grow();
    }

    /**
     * Shows and poses the rig when {@code data} is present and hides the vanilla parts; otherwise
     * shows the vanilla parts and hides the rig. Does nothing if the model has no rig.
     */
    public static void apply(ModelPart root, @Nullable WolfBendsData data) {
        // Models baked without TRANSFORMER lack BODY and keep their vanilla visibility untouched.
        if (!root.hasChild(BODY)) {
            return;
        }
        boolean animated = data != null;
        // Names the wolf model lacks are skipped, so an absent part causes no lookup failure.
        for (String name : VANILLA_PARTS) {
            if (root.hasChild(name)) {
                root.getChild(name).visible = !animated;
            }
        }

        ModelPart body = root.getChild(BODY);
        // All rig bones descend from BODY, so this one flag shows or hides the whole rig.
        body.visible = animated;
        if (!animated) {
            return;
        }

        // Each bone is posed from its own data field. data.legs and data.foreLegs need at least
        // four entries for the loop below.
        pose(body, data.body);
        ModelPart head = body.getChild(HEAD);
        pose(head, data.head);
        pose(head.getChild(NOSE), data.nose);
        pose(head.getChild(MOUTH), data.mouth);
        pose(head.getChild(TONGUE), data.tongue);
        pose(head.getChild(LEFT_EAR), data.leftEar);
        pose(head.getChild(RIGHT_EAR), data.rightEar);
        pose(body.getChild(MANE), data.mane);
        for (int i = 0; i < 4; i++) {
            ModelPart leg = body.getChild(LEG + (i + 1));
            pose(leg, data.legs[i]);
            pose(leg.getChild(FORE_LEG), data.foreLegs[i]);
        }
        pose(body.getChild(TAIL), data.tail);
    }

    /**
     * Each axis adds the offset to the rest value; for example, restY 12 with offsetY -1.5 gives
     * 10.5. The rotation is passed through unchanged.
     */
    private static void pose(ModelPart part, WolfBendsData.Bone bone) {
        BendsPose.applyTransform(part,
                bone.restX + bone.offsetX,
                bone.restY + bone.offsetY,
                bone.restZ + bone.offsetZ,
                bone.rotation);
    }
}
