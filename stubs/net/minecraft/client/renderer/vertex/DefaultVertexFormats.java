// Stand-in for Minecraft 1.16.5's DefaultVertexFormats: the vertex layout the mod's render types use.
package net.minecraft.client.renderer.vertex;

public class DefaultVertexFormats {
    /** Position, colour, uv, overlay, light and normal: the elements the mod's renderers write per vertex. */
    public static final VertexFormat field_227849_i_ = new VertexFormat("position_color_tex_overlay_light_normal");
}
