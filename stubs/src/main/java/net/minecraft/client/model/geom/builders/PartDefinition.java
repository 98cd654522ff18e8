// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.client.model.geom.builders;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.UnaryOperator;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

public class PartDefinition {
    private final List<CubeDefinition> cubes;
    private final PartPose partPose;
    private final Map<String, PartDefinition> children = new LinkedHashMap<>();

    PartDefinition(List<CubeDefinition> cubes, PartPose partPose) {
        this.cubes = cubes;
        this.partPose = partPose;
    }

    public PartDefinition addOrReplaceChild(String name, CubeListBuilder builder, PartPose pose) {
        PartDefinition child = new PartDefinition(builder.getCubes(), pose);
        // Replacing a name drops the old child's own children here; the real class carries them
        // over to the new one.
        children.put(name, child);
        return child;
    }

    public PartDefinition getChild(String name) {
        return children.get(name);
    }

    public Set<Map.Entry<String, PartDefinition>> getChildren() {
        return children.entrySet();
    }

    PartDefinition transformed(UnaryOperator<PartPose> transformer) {
        PartDefinition copy = new PartDefinition(cubes, transformer.apply(partPose));
        children.forEach((name, child) -> copy.children.put(name, child.transformed(transformer)));
        return copy;
    }

    public ModelPart bake() {
        Map<String, ModelPart> baked = new LinkedHashMap<>();
        children.forEach((name, child) -> baked.put(name, child.bake()));
        ModelPart part = new ModelPart(cubes.stream().mapToInt(CubeDefinition::faces).sum(), baked);
        part.setInitialPose(partPose);
        part.resetPose();
        return part;
    }
}
