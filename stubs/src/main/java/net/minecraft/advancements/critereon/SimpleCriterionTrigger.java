// Stand-in for Minecraft's SimpleCriterionTrigger: grants the loaded criteria whose instance passes a test.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public abstract class SimpleCriterionTrigger<T extends AbstractCriterionTriggerInstance> implements CriterionTrigger<T> {
    private record Listener<T>(T instance, ResourceLocation advancement, String criterion) {}

    private final List<Listener<T>> listeners = new ArrayList<>();

    /** createInstance */
    protected abstract T m_7214_(JsonObject json, ContextAwarePredicate player, DeserializationContext context);

    /** Reads a criterion of a loaded advancement and listens for it. */
    public void addCriterion(ResourceLocation advancement, String criterion, JsonObject conditions) {
        listeners.add(new Listener<>(m_7214_(conditions, ContextAwarePredicate.ANY, new DeserializationContext(advancement)), advancement, criterion));
    }

    /** trigger */
    protected void m_66234_(ServerPlayer player, Predicate<T> test) {
        // Listeners are shared by all players and no player condition is tested, unlike Minecraft.
        for (Listener<T> l : listeners) if (test.test(l.instance())) player.getAdvancements().award(l.advancement(), l.criterion());
    }
}
