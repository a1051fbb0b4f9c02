// Stand-in for the game's OrderedRenderCommandQueue.
package net.minecraft;

public interface class_11659 {
}
