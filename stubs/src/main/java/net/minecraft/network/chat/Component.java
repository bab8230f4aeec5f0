// Stand-in for Minecraft's Component: chat text, literal or translated through the loaded language.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.ChatFormatting;

public interface Component extends com.mojang.brigadier.Message {
    /** literal */
    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null, new Object[0]); }

    /** translatable */
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key, new Object[0]); }

    /** translatable with arguments */
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(null, key, args); }

    /** copy */
    MutableComponent m_6881_();

    Style getStyle();

    /** Json (de)serializer of components. */
    final class Serializer {
        /** fromJson */
        public static MutableComponent m_130701_(String json) { return read(JsonParser.parseString(json)); }

        /** toJson */
        public static String m_130703_(Component component) { return write(component).toString(); }

        private static MutableComponent read(JsonElement json) {
            // Vanilla also accepts a JSON array here; this stub handles only primitives and
            // objects.
            if (json.isJsonPrimitive()) return Component.m_237113_(json.getAsString());
            JsonObject o = json.getAsJsonObject();
            MutableComponent out;
            if (o.has("translate")) {
                JsonArray with = o.has("with") ? o.getAsJsonArray("with") : new JsonArray();
                Object[] args = new Object[with.size()];
                for (int i = 0; i < args.length; i++) args[i] = read(with.get(i));
                out = Component.m_237110_(o.get("translate").getAsString(), args);
            } else if (o.has("text")) {
                out = Component.m_237113_(o.get("text").getAsString());
            } else {
                throw new com.google.gson.JsonParseException("Don't know how to turn " + json + " into a Component");
            }
            // Only ChatFormatting names work here; vanilla also accepts #RRGGBB hex colours, which
            // throw in this stub.
            if (o.has("color")) out.m_130940_(ChatFormatting.valueOf(o.get("color").getAsString().toUpperCase(java.util.Locale.ROOT)));
            if (o.has("italic")) out.m_130938_(s -> s.m_131155_(o.get("italic").getAsBoolean()));
            if (o.has("extra")) o.getAsJsonArray("extra").forEach(e -> out.m_7220_(read(e)));
            return out;
        }

        private static JsonObject write(Component component) {
            MutableComponent c = (MutableComponent) component;
            JsonObject o = new JsonObject();
            if (c.key() == null) {
                o.addProperty("text", c.text());
            } else {
                o.addProperty("translate", c.key());
                if (c.args().length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object a : c.args()) with.add(a instanceof Component ac ? write(ac) : new com.google.gson.JsonPrimitive(String.valueOf(a)));
                    o.add("with", with);
                }
            }
            // Only colour and italic are written; vanilla also writes bold, underline and the
            // other style fields.
            if (c.getStyle().color() != null) o.addProperty("color", c.getStyle().color().getName());
            if (c.getStyle().italic() != null) o.addProperty("italic", c.getStyle().italic());
            if (!c.getSiblings().isEmpty()) {
                JsonArray extra = new JsonArray();
                c.getSiblings().forEach(s -> extra.add(write(s)));
                o.add("extra", extra);
            }
            return o;
        }
    }
}
