// Stand-in for Minecraft 1.20.1's PathNavigation: breadth-first search, path following.
package net.minecraft.world.entity.ai.navigation;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Node;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public abstract class PathNavigation {
    private static final int[][] SIDES = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};

    protected final Mob f_26494_;
    protected final Level level;
    protected double f_26497_;
    private Path path;

    protected PathNavigation(Mob mob, Level level) {
        this.f_26494_ = mob;
        this.level = level;
    }

    /**
     * Never returns null here, even with the mob in the air or no way found; Minecraft's
     * createPath can return null.
     */
    public Path m_7864_(BlockPos pos, int accuracy) {
        return findPath(pos, accuracy);
    }

    public Path m_6570_(Entity entity, int accuracy) {
        return findPath(entity.m_20183_(), accuracy);
    }

    public boolean m_5624_(Entity entity, double speed) {
        return m_26536_(m_6570_(entity, 1), speed);
    }

    public boolean m_26536_(Path path, double speed) {
        this.path = path;
        this.f_26497_ = speed;
        return path != null;
    }

    public void m_26573_() { path = null; }
    public boolean m_26571_() { return path == null || path.m_77392_(); }
    public Path m_26570_() { return path; }

    public void m_7638_() {
        double reach = f_26494_.m_20205_() > 0.75F ? f_26494_.m_20205_() / 2.0F : 0.75F - f_26494_.m_20205_() / 2.0F;
        while (!m_26571_()) {
            Vec3 next = path.m_77382_(f_26494_, path.m_77399_());
            if (Math.abs(f_26494_.m_20185_() - next.f_82479_) >= reach || Math.abs(f_26494_.m_20189_() - next.f_82481_) >= reach
                    || Math.abs(f_26494_.m_20186_() - next.f_82480_) >= 1.0) {
                f_26494_.m_21566_().m_6849_(next.f_82479_, next.f_82480_, next.f_82481_, f_26497_);
                return;
            }
            path.m_77374_();
        }
    }

    /**
     * Breadth-first over a square of the follow range, returning the path to the closest visited
     * block; Minecraft uses A* with move costs and node types such as doors and fences.
     */
    private Path findPath(BlockPos goal, int accuracy) {
        BlockPos start = f_26494_.m_20183_();
        int range = (int) f_26494_.m_21133_(Attributes.f_22277_);
        int maxVisited = range * 16;
        Map<BlockPos, BlockPos> cameFrom = new HashMap<>();
        ArrayDeque<BlockPos> open = new ArrayDeque<>();
        cameFrom.put(start, start);
        open.add(start);
        BlockPos best = start;
        while (!open.isEmpty() && cameFrom.size() < maxVisited && distSqr(best, goal) > accuracy * accuracy) {
            BlockPos cur = open.poll();
            for (int[] side : SIDES) {
                for (int dy = -1; dy <= 1; dy++) {
                    BlockPos next = new BlockPos(cur.m_123341_() + side[0], cur.m_123342_() + dy, cur.m_123343_() + side[1]);
                    if (cameFrom.containsKey(next) || Math.abs(next.m_123341_() - start.m_123341_()) > range
                            || Math.abs(next.m_123343_() - start.m_123343_()) > range || !canStand(next)
                            || (dy > 0 && solid(cur.m_7494_().m_7494_())) || (dy < 0 && solid(next.m_7494_().m_7494_()))) {
                        continue;
                    }
                    cameFrom.put(next, cur);
                    open.add(next);
                    if (distSqr(next, goal) < distSqr(best, goal)) {
                        best = next;
                    }
                }
            }
        }
        List<Node> nodes = new ArrayList<>();
        for (BlockPos p = best; ; p = cameFrom.get(p)) {
            nodes.add(new Node(p.m_123341_(), p.m_123342_(), p.m_123343_()));
            if (p.equals(start)) {
                break;
            }
        }
        Collections.reverse(nodes);
        return new Path(nodes);
    }

    private boolean canStand(BlockPos pos) {
        return !solid(pos) && !solid(pos.m_7494_())
            && (solid(pos.m_7495_()) || !level.m_8055_(pos).m_60819_().m_76178_());
    }

    private boolean solid(BlockPos pos) {
        return level.m_8055_(pos).isSolid();
    }

    private static double distSqr(BlockPos a, BlockPos b) {
        double dx = a.m_123341_() - b.m_123341_(), dy = a.m_123342_() - b.m_123342_(), dz = a.m_123343_() - b.m_123343_();
        return dx * dx + dy * dy + dz * dz;
    }
}
