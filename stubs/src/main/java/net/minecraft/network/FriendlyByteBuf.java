// Stand-in for Minecraft's FriendlyByteBuf: a growable byte buffer with the reads and writes packets use.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.UUID;
import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private DataInputStream in;

    private DataInputStream in() {
        // The first read takes a snapshot of the bytes, so later writes cannot be read, unlike
        // vanilla's shared buffer.
        if (in == null) in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        return in;
    }

    private interface Read<T> { T read(DataInputStream in) throws IOException; }

    private interface Write { void write() throws IOException; }

    private <T> T read(Read<T> read) {
        try {
            return read.read(in());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private FriendlyByteBuf write(Write write) {
        try {
            write.write();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    public FriendlyByteBuf writeBoolean(boolean b) { return write(() -> out.writeBoolean(b)); }

    public boolean readBoolean() { return read(DataInputStream::readBoolean); }

    /**
     * Writes a fixed four-byte int, unlike vanilla's one-to-five-byte VarInt.
     */
    public FriendlyByteBuf writeVarInt(int i) { return write(() -> out.writeInt(i)); }

    public int readVarInt() { return read(DataInputStream::readInt); }

    /**
     * Uses modified UTF-8 with a two-byte length, unlike vanilla's VarInt-prefixed UTF-8.
     */
    public FriendlyByteBuf writeUtf(String s) { return write(() -> out.writeUTF(s)); }

    public String readUtf() { return read(in -> in.readUTF()); }

    public FriendlyByteBuf writeUUID(UUID id) { return write(() -> { out.writeLong(id.getMostSignificantBits()); out.writeLong(id.getLeastSignificantBits()); }); }

    public UUID readUUID() { return read(in -> new UUID(in.readLong(), in.readLong())); }

    public FriendlyByteBuf writeResourceLocation(ResourceLocation id) { return writeUtf(id.toString()); }

    public ResourceLocation readResourceLocation() { return new ResourceLocation(readUtf()); }
}
