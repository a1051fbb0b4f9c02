/*
 * Immutable record pairing a position with the time it was recorded.
 */
package com.dorlerex;

import net.minecraft.class_243;

public record TrailPoint(class_243 position, long timestamp) {}
