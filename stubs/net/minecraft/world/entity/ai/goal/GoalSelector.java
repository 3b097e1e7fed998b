// Stand-in for Minecraft 1.20.1's GoalSelector: runs goals by priority and flags.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

public class GoalSelector {
    private final List<WrappedGoal> goals = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
        goals.sort(Comparator.comparingInt(w -> w.priority));
    }

    public void tick() {
        EnumSet<Goal.Flag> taken = EnumSet.noneOf(Goal.Flag.class);
        for (WrappedGoal w : goals) {
            // Ignores whether a goal is interruptible, which Minecraft checks before handing its
            // flags to another goal.
            boolean free = Collections.disjoint(taken, w.goal.m_7684_());
            if (w.running && (!free || !w.goal.m_8045_())) {
                w.goal.m_8041_();
                w.running = false;
            } else if (!w.running && free && w.goal.m_8036_()) {
                w.goal.m_8056_();
                w.running = true;
            }
            if (w.running) {
                taken.addAll(w.goal.m_7684_());
                w.goal.m_8037_();
            }
        }
    }

    private static final class WrappedGoal {
        final int priority;
        final Goal goal;
        boolean running;

        WrappedGoal(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }
}
