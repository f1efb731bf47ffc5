/*
 * Loads a box model from a text resource of whitespace-separated numbers, one box per line, turns
 * each box into six textured quads in block units, and draws them through a VertexConsumer.
 * Drawing can be clipped to a slab along a horizontal direction. The quads are read on first
 * render and cached until invalidate clears them, so the next draw after that reads the resources
 * again. Clipping passes each quad through two half-plane cuts and emits whatever polygon remains
 * as quads.
 */
package com.telvibex.essence_ascendance.client;

import java.io.*;
import java.util.*;

import com.telvibex.essence_ascendance.equipment.WeaponActionGeometry;
import com.mojang.blaze3d.vertex.*;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public final class BlockbenchStaticMesh {
    private final ResourceLocation mesh, texture;
    /**
     * Each quad is four corners of eight floats: position x, y, z, texture u, v, then normal x, y,
     * z; null means not loaded yet.
     */
    private List<float[][]> quads;

    public BlockbenchStaticMesh(ResourceLocation mesh, ResourceLocation texture) {
        this.mesh = mesh;
        this.texture = texture;
    }

    public void invalidate() { quads = null; }

    /**
     * With maximum at positive infinity and minimum at negative infinity, neither cut removes
     * anything, so every quad is drawn whole.
     */
    public void render(PoseStack pose, VertexConsumer consumer, int light, int overlay, int rgb, int alpha) {
        renderClipped(pose, consumer, light, overlay, rgb, alpha, 0D, 1D, Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY);
    }

    /**
     * Keeps only the part of each quad where axisX*x + axisZ*z lies between minimum and maximum,
     * measured in the mesh's own coordinates before the pose matrix applies.
     */
    public void renderClipped(PoseStack pose, VertexConsumer consumer, int light, int overlay, int rgb, int alpha, double axisX, double axisZ,
            double maximum, double minimum) {
        if (quads == null) quads = load();
        Matrix4f matrix = pose.last().pose();
        for (float[][] quad : quads) {
            // The first cut keeps values at or below maximum; side -1 flips the sign so that the
            // second cut keeps values at or above minimum.
            List<float[]> kept = clip(clip(List.of(quad), axisX, axisZ, maximum, 1D), axisX, axisZ, minimum, -1D);
            // A cut quad has three to six corners, drawn as a fan of quads.
            for (int i = 1; i + 1 < kept.size(); i += 2) {
                // Corners are taken as (0, i, i+1, i+2), and the last index is clamped so that an
                // odd count repeats a corner. For example, five corners give (0,1,2,3) and
                // (0,3,4,4). An empty result draws nothing.
                for (int corner : new int[] {0, i, i + 1, Math.min(i + 2, kept.size() - 1)}) {
                    float[] v = kept.get(corner);
                    // Positions get the full matrix, including translation; normals go through
                    // transformDirection, which leaves translation out.
                    Vector3f p = matrix.transformPosition(v[0], v[1], v[2], new Vector3f()), n = matrix.transformDirection(v[5], v[6], v[7], new Vector3f());
                    // Alpha is shifted into the top byte over rgb, so rgb is expected to fit in 24
                    // bits.
                    consumer.addVertex(p.x, p.y, p.z, alpha << 24 | rgb, v[3], v[4], overlay, light, n.x, n.y, n.z);
                }
            }
        }
    }

    /**
     * Clips a polygon against one plane. da and db are signed distances of an edge's ends, scaled
     * by side, and a corner is kept when its distance is zero or less. Only an edge whose ends lie
     * strictly on opposite sides adds a cut corner, with all eight floats interpolated at
     * da/(da-db). For example, da -1 and db 3 give a point a quarter of the way from a to b. A
     * product of zero adds nothing, because an endpoint lying on the plane is already kept.
     */
    private static List<float[]> clip(List<float[]> polygon, double axisX, double axisZ, double bound, double side) {
        List<float[]> kept = new ArrayList<>();
        for (int i = 0; i < polygon.size(); i++) {
            float[] a = polygon.get(i), b = polygon.get((i + 1) % polygon.size()), cut = new float[8];
            double da = side * (axisX * a[0] + axisZ * a[2] - bound), db = side * (axisX * b[0] + axisZ * b[2] - bound);
            if (da <= 0D) kept.add(a);
            if (da * db >= 0D) continue;
            for (int k = 0; k < 8; k++) cut[k] = (float) (a[k] + (b[k] - a[k]) * da / (da - db));
            kept.add(cut);
        }
        return kept;
    }

    private List<float[][]> load() {
        var resources = Minecraft.getInstance().getResourceManager();
        try (var png = new DataInputStream(resources.open(texture)); var lines = new BufferedReader(new InputStreamReader(resources.open(mesh)))) {
            // The PNG header holds the texture's size, which turns UVs into fractions.
            png.skipNBytes(16);
            // Skipping 16 bytes passes the 8-byte signature and the IHDR chunk's length and type,
            // so the two big-endian ints read next are width and height.
            float width = png.readInt(), height = png.readInt();
            List<float[][]> loaded = new ArrayList<>();
            for (String line : lines.lines().filter(line -> !line.isBlank()).toList()) {
                // Numbers 0 to 5 are the box's low and high corners as x, y, z, and numbers 6 to 9
                // are the UV pair u0 v0 u1 v1.
                String[] numbers = line.trim().split("\\s+");
                for (int face = 0; face < 6; face++) {
                    // axis 0, 1 and 2 select x, y and z; high 1 is the face at the box's upper
                    // coordinate, with normal +axis, and high 0 the lower one, with normal -axis.
                    int axis = face / 2, high = face % 2;
                    float[][] quad = new float[4][8];
                    for (int corner = 0; corner < 4; corner++) {
                        // s picks the low or high end on the next axis and t on the axis after it.
                        // For a high face s runs 0,1,1,0 while t runs 0,0,1,1. The low face flips
                        // s, so the two faces of a pair wind in opposite directions.
                        int s = (corner == 1 || corner == 2 ? 1 : 0) ^ (1 - high), t = corner / 2;
                        float[] v = quad[corner];
                        v[axis] = Float.parseFloat(numbers[axis + 3 * high]);
                        v[(axis + 1) % 3] = Float.parseFloat(numbers[(axis + 1) % 3 + 3 * s]);
                        v[(axis + 2) % 3] = Float.parseFloat(numbers[(axis + 2) % 3 + 3 * t]);
                        // Model units become blocks at DIAGONAL_PIXEL each, so a 16-unit edge is
                        // about 1.414 blocks.
                        for (int k = 0; k < 3; k++) v[k] *= (float) WeaponActionGeometry.DIAGONAL_PIXEL;
                        // UVs are given in texture pixels; for example, u 8 on a 32-pixel-wide PNG
                        // becomes 0.25.
                        v[3] = Float.parseFloat(numbers[6 + 2 * s]) / width;
                        v[4] = Float.parseFloat(numbers[7 + 2 * t]) / height;
                        v[5 + axis] = 2 * high - 1;
                    }
                    loaded.add(quad);
                }
            }
            return loaded;
        } catch (IOException e) {
            // quads is only assigned after load returns, so a failed read leaves it null and the
            // next render tries again.
            throw new UncheckedIOException(e);
        }
    }
}
