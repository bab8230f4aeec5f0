// Stand-in for Forge's FMLClientSetupEvent: client setup, with work queued for the main thread.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class FMLClientSetupEvent extends net.minecraftforge.eventbus.api.Event {
    public final List<Runnable> queued = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable work) {
        queued.add(work);
        // This future never completes, unlike Forge's, which completes once the work has run.
        return new CompletableFuture<>();
    }
}
