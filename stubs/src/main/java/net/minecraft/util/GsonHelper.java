// Stand-in for Minecraft's GsonHelper: typed reads of json members.
package net.minecraft.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public final class GsonHelper {
    /** getNonNull */
    public static JsonElement m_289747_(JsonObject json, String key) {
        JsonElement e = json.get(key);
        if (e == null || e.isJsonNull()) throw new JsonSyntaxException("Missing " + key);
        return e;
    }

    /** getAsString */
    public static String m_13906_(JsonObject json, String key) {
        JsonElement e = m_289747_(json, key);
        if (!e.isJsonPrimitive()) throw new JsonSyntaxException("Expected " + key + " to be a string");
        return e.getAsString();
    }

    /** getAsBoolean with default */
    public static boolean m_13855_(JsonObject json, String key, boolean fallback) {
        // A non-primitive member is not rejected here; Minecraft's GsonHelper throws
        // JsonSyntaxException for it.
        return json.has(key) ? json.get(key).getAsBoolean() : fallback;
    }
}
