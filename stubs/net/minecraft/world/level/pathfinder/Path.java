// Stand-in for Minecraft 1.20.1's Path.
package net.minecraft.world.level.pathfinder;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Path {
    private final List<Node> nodes;
    private int nextNodeIndex;

    public Path(List<Node> nodes) {
        this.nodes = nodes;
    }

    public Node m_77395_() {
        return nodes.isEmpty() ? null : nodes.get(nodes.size() - 1);
    }

    public boolean m_77392_() { return nextNodeIndex >= nodes.size(); }
    public int m_77399_() { return nextNodeIndex; }
    public int m_77398_() { return nodes.size(); }
    public void m_77374_() { nextNodeIndex++; }

    public Vec3 m_77382_(Entity entity, int index) {
        Node node = nodes.get(index);
        double offset = (int) (entity.m_20205_() + 1.0F) * 0.5;
        return new Vec3(node.f_77271_ + offset, node.f_77272_, node.f_77273_ + offset);
    }
}
