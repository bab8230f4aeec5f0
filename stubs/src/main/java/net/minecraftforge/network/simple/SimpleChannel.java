// Stand-in for Forge's SimpleChannel: registered messages travel encoded to the in-JVM client's handler.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    public final ResourceLocation name;
    public final String version;
    public final Map<Integer, Class<?>> messages = new HashMap<>();
    /** Every message sent, with its target, oldest first. */
    public final List<PacketDistributor.PacketTarget> sent = new ArrayList<>();
    private final Map<Class<?>, Message<?>> codecs = new HashMap<>();

    public SimpleChannel(ResourceLocation name, String version, Predicate<String> clientAccepted, Predicate<String> serverAccepted) {
        // Forge makes no such check when building a channel.
        if (!clientAccepted.test(version) || !serverAccepted.test(version)) throw new IllegalStateException("Channel " + name + " refuses its own version");
        this.name = name;
        this.version = version;
    }

    private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        if (messages.putIfAbsent(index, type) != null) throw new IllegalArgumentException("Duplicate message index " + index);
        codecs.put(type, new Message<>(encoder, decoder, handler));
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Message<M> codec = (Message<M>) codecs.get(message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        codec.encoder().accept(message, buf);
        NetworkEvent.Context context = new NetworkEvent.Context();
        // Decodes and handles the message at once in this JVM, whatever the target, where Forge
        // sends it over the network.
        codec.handler().accept(codec.decoder().apply(buf), () -> context);
        sent.add(target);
    }
}
