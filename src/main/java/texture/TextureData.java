/*
 * Holds a texture's images, its generated GL ids and its sizes for each of two slots.
 */
package texture;

import android.graphics.Bitmap;
import android.opengl.ETC1Util;

import ad.loader.ViewSize;

/**
 * The images of one GlTexture before and after upload. Slot 0 is the colour image, slot 1 the
 * optional alpha mask; kinds holds "" for a bitmap, "etc1_" for ETC1 and null for an empty slot,
 * and a texture id of -1 means none was generated.
 */
public final class TextureData {
    public String name = "";
    public Bitmap[] bitmaps = new Bitmap[2];
    public ETC1Util.ETC1Texture[] etc1Textures = new ETC1Util.ETC1Texture[2];
    /**
     * Slot 0 starts as a bitmap slot and slot 1 as empty, so a texture has no alpha mask unless
     * slot 1 is filled.
     */
    public String[] kinds = {"", null};
    public int[] textureIds = {-1, -1};
    /**
     * Both sizes start at 0 by 0 until an image is loaded.
     */
    public ViewSize imageSize = new ViewSize(0, 0);
    public ViewSize textureSize = new ViewSize(0, 0);
}
