// Stand-in for the game's BufferAllocator: nothing to allocate without a renderer.
package net.minecraft;

public class class_9799 implements AutoCloseable {
    public class_9799(int size) {
    }

    @Override
    public void close() {
    }
}
