// Stand-in for Minecraft's CreativeModeTab: a titled tab whose contents a generator lists.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public final class CreativeModeTab {
    private final Builder builder;

    private CreativeModeTab(Builder builder) { this.builder = builder; }

    public static Builder builder() { return new Builder(); }

    public List<ItemStack> getDisplayItems() {
        List<ItemStack> items = new ArrayList<>();
        // Runs the generator again on every call with empty parameters, where Minecraft returns
        // the contents it built and cached in buildContents.
        builder.generator.accept(new ItemDisplayParameters(), items::add);
        return items;
    }

    public static final class Builder {
        private Component title;
        private Supplier<ItemStack> icon;
        private DisplayItemsGenerator generator;

        /** title */
        public Builder m_257941_(Component title) { this.title = title; return this; }

        /** icon */
        public Builder m_257737_(Supplier<ItemStack> icon) { this.icon = icon; return this; }

        /** displayItems */
        public Builder m_257501_(DisplayItemsGenerator generator) { this.generator = generator; return this; }

        /** build */
        public CreativeModeTab m_257652_() { return new CreativeModeTab(this); }
    }

    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    public interface Output {
        void accept(ItemStack stack);

        /** accept(ItemLike) */
        default void m_246326_(ItemLike item) { accept(new ItemStack(item)); }
    }

    public record ItemDisplayParameters() {
    }
}
