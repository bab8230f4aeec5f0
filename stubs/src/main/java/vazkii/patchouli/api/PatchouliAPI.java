// Stand-in for the Patchouli API: opens a book whose book.json is on the classpath and sets use_resource_pack (the rule of Patchouli for 1.20.1), and keeps which one is open (no GUI is drawn).
package vazkii.patchouli.api;

import com.google.gson.JsonPrimitive;
import net.minecraft.resources.ResourceLocation;
import standin.Resources;

public final class PatchouliAPI {
    private static final IPatchouliAPI INSTANCE = new IPatchouliAPI();

    public static IPatchouliAPI get() { return INSTANCE; }

    public static final class IPatchouliAPI {
        public ResourceLocation openBook;

        public void openBookGUI(ResourceLocation book) {
            String path = "data/" + book.m_135827_() + "/patchouli_books/" + book.m_135815_() + "/book.json";
            if (PatchouliAPI.class.getClassLoader().getResource(path) != null
                    && new JsonPrimitive(true).equals(Resources.json(path).get("use_resource_pack"))) openBook = book;
        }
    }
}
