/*
 * Texture slots of one registered array, with names, filters and load states.
 */
package ads;

public final class TextureBatch {
    public GlTexture[] textures;
    public String name;
    public int count;
    public int[] states;
    public int[] minFilters;
    public int[] magFilters;
}
