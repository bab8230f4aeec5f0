// Stand-in for Forge's NetworkEvent.Context: the in-JVM client handles enqueued work at once.
package net.minecraftforge.network;

public class NetworkEvent {
    public static class Context {
        public void enqueueWork(Runnable work) { work.run(); }

        public void setPacketHandled(boolean handled) {}
    }
}
