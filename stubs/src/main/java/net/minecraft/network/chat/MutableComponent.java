// Stand-in for Minecraft's MutableComponent: a text component with style and appended siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

/**
 * Any ChatFormatting passed to the format overload becomes the colour, so ITALIC or BOLD set no
 * style flag as they do in vanilla.
 */
public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public String text() { return text; }

    public String key() { return key; }

    public Object[] args() { return args; }

    public List<Component> getSiblings() { return siblings; }

    @Override public Style getStyle() { return style; }

    /** withStyle(ChatFormatting) */
    public MutableComponent m_130940_(ChatFormatting format) { style = style.withColor(format); return this; }

    /** withStyle(UnaryOperator) */
    public MutableComponent m_130938_(UnaryOperator<Style> op) { style = op.apply(style); return this; }

    /** append(String) */
    public MutableComponent m_130946_(String s) { return m_7220_(Component.m_237113_(s)); }

    /** append(Component) */
    public MutableComponent m_7220_(Component c) { siblings.add(c); return this; }

    @Override public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(text, key, args);
        copy.style = style;
        copy.siblings.addAll(siblings);
        return copy;
    }

    /** The text as shown, translations resolved through the loaded language. */
    @Override public String getString() {
        StringBuilder out = new StringBuilder();
        if (key == null) {
            out.append(text);
        } else {
            Object[] shown = new Object[args.length];
            for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof Component c ? c.getString() : args[i];
            String format = Language.getInstance().getOrDefault(key);
            try {
                // Uses full Java formatting; vanilla handles only %s, %1$s-style and %%
                // placeholders.
                out.append(String.format(format, shown));
            } catch (java.util.IllegalFormatException e) {
                out.append(format);
            }
        }
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }

    @Override public String toString() { return getString(); }
}
