/*
 * Adds a two-segment rig for each spider leg to a model mesh and later poses it from
 * SpiderBendsData. TRANSFORMER appends the legs when the mesh is built. At render time apply hides
 * the vanilla legs and shows the added ones when data is present, or the reverse when data is
 * null. Each leg is an empty upper pivot holding a stretched skin and a fore-leg pivot with its
 * own skin, so rotating the upper part carries the fore leg with it.
 */
package me.dorvatia.mobends.render;

import java.util.function.UnaryOperator;

import me.dorvatia.mobends.anim.mob.SpiderBendsData;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.MeshTransformer;
import net.minecraft.client.model.geom.builders.PartDefinition;

import org.jetbrains.annotations.Nullable;

public final class BendsSpiderModel {
    private static final String LEG_PREFIX = "mobends_leg_";
    private static final String FORE_LEG = "mobends_fore_leg";
    private static final String SKIN = "mobends_skin";
    /**
     * Scale along x for both skins; box x coordinates are divided by it so the scaled box ends
     * where intended.
     */
    private static final float STRETCH = 1.5f;

    private static final PartPose UPPER_SKIN = new PartPose(
            0F, 0F, 0F, 0F, 0F, 0F,
            STRETCH, 1F, 1F
    );
    private static final PartPose LOWER_SKIN = new PartPose(
            0F, 0F, 0F, 0F, 0F, 0F,
            STRETCH, 0.995F, 0.995F
    );

    private static final String[] VANILLA_LEGS = {
            "right_hind_leg", "left_hind_leg",
            "right_middle_hind_leg", "left_middle_hind_leg",
            "right_middle_front_leg", "left_middle_front_leg",
            "right_front_leg", "left_front_leg"
    };

    public static final MeshTransformer TRANSFORMER = mesh -> {
        // Legs are added to the mesh returned by transformed with the identity operator rather
        // than to the input mesh.
        MeshDefinition copy = mesh.transformed(UnaryOperator.identity());
        addLegs(copy.getRoot());
        return copy;
    };

    private BendsSpiderModel() {
    }

    private static void addLegs(final PartDefinition root) {
        for (int legIndex = 0; legIndex < SpiderBendsData.LEGS; legIndex++) {
            // Odd indices are left legs, and z steps once per pair: legs 0 and 1 sit at z 2, legs
            // 2 and 3 at z 1, so leg 5 is a left leg at z 0.
            final boolean left = legIndex % 2 == 1;
            final int z = 2 - (legIndex / 2);

            // Upper pivot at x ±4, y 15. For a left leg the skin box starts at -1/1.5 and is 8
            // wide, so after the 1.5 stretch it spans -1 to 11 and ends at the fore-leg pivot at x
            // 11; a right leg spans -11 to 1.
            final PartDefinition upper = root.addOrReplaceChild(
                    LEG_PREFIX + legIndex,
                    CubeListBuilder.create(),
                    PartPose.offset(left ? 4F : -4F, 15F, z)
            );
            // The box is pre-shrunk so the stretched skin keeps its original reach.
            upper.addOrReplaceChild(
                    SKIN,
                    CubeListBuilder.create().texOffs(left ? 18 : 26, 0).addBox(
                            (left ? -1F : -11F) / STRETCH,
                            -1F,
                            -1F,
                            8F,
                            2F,
                            2F
                    ),
                    UPPER_SKIN
            );

            // The fore-leg pivot sits at the upper skin's far end, x ±11, and 1 unit up. Its skin
            // box runs 0 to 8 (left) or -8 to 0 (right), so it reaches 12 units after stretching
            // and spans y -1 to 1 in the upper leg's frame, like the upper skin. Its texture
            // columns 18 and 26 are swapped relative to the upper skin.
            final PartDefinition lower = upper.addOrReplaceChild(
                    FORE_LEG,
                    CubeListBuilder.create(),
                    PartPose.offset(left ? 11F : -11F, -1F, 0F)
            );
            lower.addOrReplaceChild(
                    SKIN,
                    CubeListBuilder.create().texOffs(left ? 26 : 18, 0).addBox(
                            left ? 0F : -8F,
                            0F,
                            -1F,
                            8F,
                            2F,
                            2F
                    ),
                    LOWER_SKIN
            );
        }
    }

    /**
     * Visibility is set on every call, so passing null brings back the vanilla legs. The loop
     * returns at the first missing mobends_leg_ part, which also skips posing the head and body.
     * Each rotation is applied at the part's initial position, and fore-leg rotations are relative
     * to their upper leg.
     */
    public static void apply(final ModelPart root, @Nullable final SpiderBendsData data) {
        final boolean useMod = data != null;
        for (final String name : VANILLA_LEGS) {
            if (root.hasChild(name)) {
                root.getChild(name).visible = !useMod;
            }
        }

        for (int i = 0; i < SpiderBendsData.LEGS; i++) {
            if (!root.hasChild(LEG_PREFIX + i)) {
                return;
            }
            final ModelPart upper = root.getChild(LEG_PREFIX + i);
            upper.visible = useMod;
            if (useMod) {
                BendsPose.applyRotation(upper, data.limbs[i].upperPart.rotation.getSmooth());
                final ModelPart lower = upper.getChild(FORE_LEG);
                BendsPose.applyRotation(lower, data.limbs[i].lowerPart.rotation.getSmooth());
            }
        }
        if (useMod) {
            // head, body0 and body1 are fetched without a hasChild check, unlike the legs.
            BendsPose.applyRotation(root.getChild("head"), data.spiderHead.rotation.getSmooth());
            BendsPose.applyRotation(root.getChild("body0"), data.spiderNeck.rotation.getSmooth());
            BendsPose.applyRotation(root.getChild("body1"), data.spiderBody.rotation.getSmooth());
        }
    }
}
