/*
 * Replaces squid tentacles with chains of nested sections that each take their own rotation from
 * SquidBendsData. TRANSFORMER adds the chains when the mesh is built. apply switches between the
 * vanilla tentacles and the chains depending on whether data is present, and when it is, walks
 * each chain from its root section downward. Because each section is a child of the previous one,
 * its rotation is relative to its parent and bends add up along the tentacle.
 */
package me.dorvatia.mobends.render;

import java.util.EnumSet;
import java.util.Set;
import java.util.function.UnaryOperator;

import me.dorvatia.mobends.anim.mob.SquidBendsData;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.MeshTransformer;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.core.Direction;

import org.jetbrains.annotations.Nullable;

/**
 * Squid tentacle rig: nested section chains, one pose per section.
 */
public final class BendsSquidModel {
    private static final String TENTACLE_PREFIX = "mobends_tentacle_";
    private static final String SECTION = "mobends_section";
    private static final int SECTION_HEIGHT = 2;

    /**
     * Side faces drawn on every section; only segment 0 adds a DOWN face and only segment 8 an UP
     * face.
     */
    private static final Set<Direction> SIDES = EnumSet.of(
            Direction.NORTH,
            Direction.SOUTH,
            Direction.EAST,
            Direction.WEST
    );

    public static final MeshTransformer TRANSFORMER = mesh -> {
        MeshDefinition copy = mesh.transformed(UnaryOperator.identity());
        addTentacles(copy.getRoot());
        return copy;
    };

    private BendsSquidModel() {
    }

    private static void addTentacles(final PartDefinition root) {
        for (int tentacle = 0; tentacle < SquidBendsData.TENTACLES; tentacle++) {
            // Roots are spread evenly on a circle of radius 5 at y 15; with eight tentacles,
            // tentacle 2 sits at angle π/2, at about (0, 5).
            final double radians = tentacle * Math.PI * 2D / SquidBendsData.TENTACLES;
            final float pivotX = (float) Math.cos(radians) * 5F;
            final float pivotZ = (float) Math.sin(radians) * 5F;
            PartDefinition chain = root.addOrReplaceChild(
                    TENTACLE_PREFIX + tentacle,
                    sectionCubes(0),
                    PartPose.offset(pivotX, 15F, pivotZ)
            );
            // Each section is nested under the previous one, 2 units further along y; they all
            // reuse the child name mobends_section, which stays unique per parent.
            for (int segment = 1; segment < SquidBendsData.SECTIONS; segment++) {
                chain = chain.addOrReplaceChild(
                        SECTION,
                        sectionCubes(segment),
                        PartPose.offset(0F, SECTION_HEIGHT, segment == 1 ? 1F : 0F)
                );
            }
        }
    }

    private static CubeListBuilder sectionCubes(final int segment) {
        // Segment 0's box spans z -1 to 1 and later boxes span z -2 to 0; the z offset of 1 given
        // to segment 1 lines it up at -1 to 1 with the root, and later segments inherit that
        // shift.
        final float depth = segment == 0 ? -1F : -2F;
        final CubeListBuilder builder = CubeListBuilder.create()
                .texOffs(48, 2 * segment)
                .addBox(-1F, 0F, depth, 2F, 2F, 2F, SIDES);
        // Both extra faces are textured from (48, 0), not from the segment's own row.
        if (segment == 0) {
            builder.texOffs(48, 0).addBox(-1F, 0F, depth, 2F, 2F, 2F, EnumSet.of(Direction.DOWN));
        }
        if (segment == 8) {
            builder.texOffs(48, 0).addBox(-1F, 0F, depth, 2F, 2F, 2F, EnumSet.of(Direction.UP));
        }
        return builder;
    }

    /**
     * When data is present, vanilla parts named tentacle0, tentacle1 and so on are hidden;
     * tentacles without an added chain are skipped.
     */
    public static void apply(final ModelPart root, @Nullable final SquidBendsData data) {
        final boolean useMod = data != null;
        for (int tentacle = 0; tentacle < SquidBendsData.TENTACLES; tentacle++) {
            if (root.hasChild("tentacle" + tentacle)) {
                root.getChild("tentacle" + tentacle).visible = !useMod;
            }
            if (!root.hasChild(TENTACLE_PREFIX + tentacle)) {
                continue;
            }
            ModelPart part = root.getChild(TENTACLE_PREFIX + tentacle);
            part.visible = useMod;
            if (!useMod) {
                continue;
            }
            for (int segment = 0; segment < SquidBendsData.SECTIONS; segment++) {
                BendsPose.applyRotation(part, data.tentacles[tentacle][segment].rotation.getSmooth());
                // The last section has no mobends_section child, so the walk stops descending
                // there.
                if (segment + 1 < SquidBendsData.SECTIONS) {
                    part = part.getChild(SECTION);
                }
            }
        }
    }
}
