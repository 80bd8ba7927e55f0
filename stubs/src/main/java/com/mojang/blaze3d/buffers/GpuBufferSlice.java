// Stand-in for Minecraft (a whole host program, not served here): a slice of a GPU buffer, passed along only.
package com.mojang.blaze3d.buffers;

public class GpuBufferSlice {
}
