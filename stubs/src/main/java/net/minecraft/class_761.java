// Stand-in for Minecraft (a whole host program, not served here): WorldRenderer. The stand-in world draws nothing of its
// own; the mod's hook runs at the end of this render.
package net.minecraft;

import com.mojang.blaze3d.buffers.GpuBufferSlice;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public class class_761 {
    /** render */
    public void method_22710(class_9922 renderStates, class_9779 tickCounter, boolean renderBlockOutline, class_4184 camera,
            Matrix4f positionMatrix, Matrix4f projectionMatrix, Matrix4f matrix3, GpuBufferSlice fog, Vector4f fogColor,
            boolean renderSky) {
    }
}
