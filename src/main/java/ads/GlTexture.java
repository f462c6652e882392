/*
 * Builds OpenGL ES 2.0 textures from three sources: named images, a bitmap passed in, or a strip
 * of the digits 0 to 9 drawn with the renderer's typeface. Named images are an ETC1 .pkm or a PNG,
 * looked up first in the game's image directory and then among drawable resources. Each source
 * fills a TextureData and hands it to upload, which generates GL texture ids, sets filtering,
 * sends the pixels and frees the decoded bitmaps. A second slot can carry a separate alpha image
 * loaded from the name plus _alpha. Because bitmaps are freed after upload, reload reads a named
 * texture again from its source and reuses the filters kept by setup.
 */
package ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.opengl.ETC1Util;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import ad.loader.ViewSize;
import texture.TextureData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class GlTexture {
	/**
	 * Serves both as the prefix of ETC1 file and resource names and as the kind tag stored in
	 * TextureData.kinds for compressed slots.
	 */
	private static final String ETC1 = "etc1_";
	private static final String PKM_EXT = ".pkm";
	private static final String PNG_EXT = ".png";

	/**
	 * Cell size of one digit in the digit-strip texture; only the digit constructor sets these and
	 * fontSize.
	 */
	public int charHeight;
	public int charWidth;
	public float fontSize;
	public TextRenderer renderer;
	public TextureData data;
	/**
	 * Min and mag filter pair given to setup and reused by reload; the bitmap and digit
	 * constructors leave it null and upload with linear filtering.
	 */
	public int[] filters;

	public GlTexture() {
		this.fontSize = 0.0f;
	}

	/**
	 * Prefers an ETC1 source under etc1_ plus the name, else a PNG or drawable; if loading fails,
	 * setup leaves data null and the getters return their empty values.
	 */
	public GlTexture(TextRenderer textRenderer, Context context, String name) {
		this.fontSize = 0.0f;
		if (hasResource(name, ETC1, context)) {
			setup(textRenderer, loadEtc1(textRenderer, context, name), new int[]{
					GLES20.GL_LINEAR, GLES20.GL_LINEAR
			});
		} else {
			setup(textRenderer, loadBitmap(textRenderer, context, name), new int[]{
					GLES20.GL_LINEAR, GLES20.GL_LINEAR
			});
		}
	}

	public GlTexture(TextRenderer textRenderer, int width, float fontSize) {
		this.fontSize = 0.0f;
		this.renderer = textRenderer;
		TextureData textureData = new TextureData();
		this.fontSize = fontSize;
		Paint paint = new Paint();
		// The text size is fontSize times width, e.g. 0.05 × 480 = 24 pixels.
		float typefaceScale = fontSize * width;
		paint.setTextSize(typefaceScale);
		paint.setAntiAlias(true);
		paint.setTypeface(textRenderer.findTypeface(null));
		paint.setARGB(255, 255, 255, 255);
		int measureText = 0;
		// Cells are sized by the widest digit plus one pixel, so every glyph fits its slot. With a
		// widest digit of 13, charWidth is 14 and charHeight is 14 / 0.05 = 280.
		for (int i = 0; i < 10; i++) {
			int measureText2 = (int) paint.measureText(new StringBuilder(String.valueOf(i)).toString());
			if (measureText < measureText2) {
				measureText = measureText2;
			}
		}
		this.charWidth = measureText + 1;
		this.charHeight = (int) (((float) this.charWidth) / fontSize);
		// Ten cells side by side, each side rounded up to a power of two: in the example 140 × 34
		// becomes 256 × 64.
		textureData.bitmaps[0] = Bitmap.createBitmap(nextPowerOfTwo(new int[]{
				this.charWidth * 10
		}), nextPowerOfTwo(new int[]{
				((int) typefaceScale) + 10
		}), Config.ARGB_8888);
		Canvas canvas = new Canvas(textureData.bitmaps[0]);
		for (int digit = 0; digit < 10; digit++) {
			// Each digit starts at its cell's left edge; the baseline sits at -ascent plus a
			// typeface-dependent offset of scale × text size / 20.
			canvas.drawText("" + digit, (float) (this.charWidth * digit), textRenderer.getTypefaceScale(textRenderer.findTypeface(null)) * fontSize * width / 20.0f + (-paint.ascent()), paint);
		}
		upload(textureData, null);
	}

	public GlTexture(TextRenderer textRenderer, Bitmap bitmap) {
		this.fontSize = 0.0f;
		this.renderer = textRenderer;
		TextureData textureData = new TextureData();
		if (bitmap != null) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			textureData.imageSize = new ViewSize(width, height);
			// A power-of-two bitmap is used as is. Otherwise it is copied to the top-left of a
			// power-of-two ARGB_8888 bitmap, e.g. 300 × 200 into 512 × 256, and the original is
			// recycled, so the caller must not use it afterwards. imageSize keeps 300 × 200.
			if (isPowerOfTwo(height) && isPowerOfTwo(width)) {
				textureData.bitmaps[0] = bitmap;
			} else {
				Bitmap createBitmap = Bitmap.createBitmap(nextPowerOfTwo(new int[]{
						width
				}), nextPowerOfTwo(new int[]{
						height
				}), Config.ARGB_8888);
				new Canvas(createBitmap).drawBitmap(bitmap, 0.0f, 0.0f, null);
				textureData.bitmaps[0] = createBitmap;
				bitmap.recycle();
			}
		}
		// A null bitmap leaves data null.
		upload(textureData.bitmaps[0] == null ? null : textureData, null);
	}

	/**
	 * Reports whether pkm plus name exists as a drawable resource or as a file in the image
	 * directory.
	 */
	public static boolean hasResource(String name, String pkm, Context context) {
		if (context.getResources().getIdentifier(pkm + name, "drawable", context.getPackageName()) > 0) {
			return true;
		}
		// The file check looks for the .pkm file of an ETC1 prefix and the .png file otherwise, as
		// loadEtc1 and loadBitmap read them.
		if (new File(GameActivity.getImageDir(context) + pkm + name + (ETC1.equals(pkm) ? PKM_EXT : PNG_EXT)).exists()) {
			return true;
		}
		return false;
	}

	/**
	 * True when the name exists either plain or with the ETC1 prefix; loadBitmap asks this about
	 * name plus _alpha to choose RGB_565.
	 */
	public static boolean hasTexture(Context context, String name) {
		if (hasResource(name, "", context)) {
			return true;
		}
		if (hasResource(name, ETC1, context)) {
			return true;
		}
		return false;
	}

	/**
	 * Clearing the lowest set bit leaves zero only for powers of two, e.g. 8 & 7 = 0 but 6 & 5 =
	 * 4; zero and negative values give false.
	 */
	public static boolean isPowerOfTwo(int i) {
		if (i <= 0 || (i & (i - 1)) != 0) {
			return false;
		}
		return true;
	}

	/**
	 * Puts name plus _alpha into slot 1 of textureData, preferring ETC1. Slot 1 gets a kind only
	 * when its load succeeds, and upload handles two slots only when kinds[1] is set.
	 */
	public static void loadAlpha(TextureData textureData, TextRenderer textRenderer, Context context, String name) {
		if (hasResource(name + "_alpha", ETC1, context)) {
			TextureData loadEtc1 = loadEtc1(textRenderer, context, name + "_alpha");
			if (loadEtc1 != null) {
				textureData.etc1Textures[1] = loadEtc1.etc1Textures[0];
				textureData.kinds[1] = ETC1;
			}
		} else if (hasResource(name + "_alpha", "", context)) {
			TextureData loadBitmap = loadBitmap(textRenderer, context, name + "_alpha");
			if (loadBitmap != null) {
				textureData.bitmaps[1] = loadBitmap.bitmaps[0];
				textureData.kinds[1] = "";
			}
		}
	}

	public static TextureData loadBitmap(TextRenderer textRenderer, Context context, String name) {
		TextureData textureData = new TextureData();
		textureData.name = name;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		options.inPreferredConfig = Config.ARGB_8888;
		// With a separate alpha image the color needs no alpha channel, so RGB_565 is chosen; an
		// alpha image itself is decoded as ALPHA_8.
		if (hasTexture(context, name + "_alpha")) {
			options.inPreferredConfig = Config.RGB_565;
		}
		if (name.endsWith("_alpha")) {
			options.inPreferredConfig = Config.ALPHA_8;
		}
		Bitmap bitmap = null;
		// A file in the image directory takes precedence over the drawable resource of the same
		// name.
		File file = new File(GameActivity.getImageDir(context) + name + PNG_EXT);
		if (file.exists()) {
			bitmap = BitmapFactory.decodeFile(file.getPath(), options);
		}
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), context.getResources().getIdentifier(name, "drawable", context.getPackageName()), options);
		}
		if (bitmap != null) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			textureData.imageSize = new ViewSize(width, height);
			// Non-ARGB configs are copied as well, so the stored bitmap has the chosen config and
			// upload picks GL_RGB or GL_ALPHA from it. imageSize keeps the source size while the
			// copy is padded.
			if (!isPowerOfTwo(height) || !isPowerOfTwo(width) || options.inPreferredConfig != Config.ARGB_8888) {
				Bitmap createBitmap = Bitmap.createBitmap(nextPowerOfTwo(new int[]{
						width
				}), nextPowerOfTwo(new int[]{
						height
				}), options.inPreferredConfig);
				Canvas canvas = new Canvas(createBitmap);
				canvas.drawBitmap(bitmap, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
				textureData.bitmaps[0] = createBitmap;
				bitmap.recycle();
			} else {
				textureData.bitmaps[0] = bitmap;
			}
		}
		// Null when neither the file nor the resource decoded.
		if (textureData.bitmaps[0] == null) {
			return null;
		}
		loadAlpha(textureData, textRenderer, context, name);
		return textureData;
	}

	public static TextureData loadEtc1(TextRenderer textRenderer, Context context, String name) {
		TextureData textureData = new TextureData();
		textureData.name = name;
		textureData.kinds[0] = ETC1;
		InputStream inputStream = null;
		try {
			// Same lookup order as loadBitmap: etc1_ plus name plus .pkm in the image directory,
			// then the drawable resource etc1_ plus name.
			File file = new File(GameActivity.getImageDir(context) + ETC1 + name + PKM_EXT);
			if (file.exists()) {
				inputStream = new FileInputStream(file);
			} else {
				int identifier = context.getResources().getIdentifier(ETC1 + name, "drawable", context.getPackageName());
				if (identifier > 0) {
					inputStream = context.getResources().openRawResource(identifier);
				}
			}
			if (inputStream != null) {
				textureData.etc1Textures[0] = ETC1Util.createTexture(inputStream);
				if (textureData.etc1Textures[0] != null) {
					textureData.imageSize = new ViewSize(textureData.etc1Textures[0].getWidth(), textureData.etc1Textures[0].getHeight());
				}
			}
			// The stream is closed on the normal path, after a caught Exception, and before
			// rethrowing any other Throwable.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e2) {
			e2.printStackTrace();
			e2.toString();
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e3) {
					e3.printStackTrace();
				}
			}
		} catch (Throwable th) {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e4) {
					e4.printStackTrace();
				}
			}
			throw th;
		}
		// Null when no stream was found or reading it failed.
		if (textureData.etc1Textures[0] == null) {
			return null;
		}
		loadAlpha(textureData, textRenderer, context, name);
		return textureData;
	}

	/**
	 * Takes the largest of the sizes and rounds it up: 140 gives 256, 64 stays 64, and 0 or a
	 * negative size gives 0. The search starts at 4, which covers 3, while 1 and 2 already return
	 * as powers of two.
	 */
	public static int nextPowerOfTwo(int... sizes) {
		int i = 0;
		for (int max : sizes) {
			i = Math.max(i, max);
		}
		if (i <= 0) {
			return 0;
		}
		if (isPowerOfTwo(i)) {
			return i;
		}
		for (int exponent = 2; exponent < 31; exponent++) {
			int pow = (int) Math.pow(2.0d, (double) exponent);
			if (pow > i) {
				return pow;
			}
		}
		// larger than any size searched: fall back to the largest one tried
		return 1 << 30;
	}

	public final void setup(TextRenderer textRenderer, TextureData textureData, int[] filters) {
		this.renderer = textRenderer;
		if (textureData == null) {
			return;
		}
		this.filters = filters;
		upload(textureData, filters);
	}

	/**
	 * Deletes both id slots, including for single-slot textures.
	 */
	public final void delete() {
		if (data == null) {
			return;
		}
		GLES20.glDeleteTextures(2, data.textureIds, 0);
	}

	/**
	 * imageSize is the source image's size and textureSize, behind getWidth2 and getHeight2, the
	 * padded one, so their ratio, e.g. 300 / 512, gives the used part of the texture.
	 */
	public final ViewSize getSize() {
		return data == null ? new ViewSize(0, 0) : data.imageSize;
	}

	public final int getHeight2() {
		return data == null ? 0 : data.textureSize.height;
	}

	/**
	 * -1 signals that no texture was loaded.
	 */
	public final int getTextureId(int i) {
		return data == null ? -1 : data.textureIds[i];
	}

	public final int getWidth2() {
		return data == null ? 0 : data.textureSize.width;
	}

	/**
	 * Needed because upload recycles the decoded bitmaps, so the pixels must be read again from
	 * the source.
	 */
	public final void reload(Context context) {
		if (data == null) {
			return;
		}
		// Only textures loaded by name can be rebuilt. They reuse the filters kept in filters.
		if (data.name.length() > 0) {
			if (hasResource(data.name, ETC1, context)) {
				setup(renderer, loadEtc1(renderer, context, data.name), filters);
			} else {
				setup(renderer, loadBitmap(renderer, context, data.name), filters);
			}
		}
	}

	public final void upload(TextureData textureData, int[] filters) {
		if (textureData == null) {
			return;
		}
		data = textureData;
		int count = textureData.kinds[1] != null ? 2 : 1;
		for (int slot = 0; slot < count; slot++) {
			// Slot 0 is always uploaded and slot 1 only when loadAlpha set its kind; each slot
			// gets a fresh id written into textureIds at that slot.
			GLES20.glGenTextures(1, textureData.textureIds, slot);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureData.textureIds[slot]);
			TextRenderer.BLANK_TEXTURES[1] = textureData.textureIds[slot];
			TextRenderer.BLANK_TEXTURES[0] = textureData.textureIds[slot];
			if (filters != null) {
				GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, (float) filters[0]);
				GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, (float) filters[1]);
			} else {
				GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, (float) GLES20.GL_LINEAR);
				GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, (float) GLES20.GL_LINEAR);
			}
			// Bitmap slots take their GL format from the bitmap's config, and GLUtils infers it
			// for ARGB_8888. The bitmap is recycled and cleared afterwards since GL holds its own
			// copy.
			if (textureData.kinds[slot].equals("")) {
				textureData.textureSize = new ViewSize(textureData.bitmaps[slot].getWidth(), textureData.bitmaps[slot].getHeight());
				if (textureData.bitmaps[slot].getConfig() == Config.RGB_565) {
					GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGB, textureData.bitmaps[slot], 0);
				} else if (textureData.bitmaps[slot].getConfig() == Config.ALPHA_8) {
					GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_ALPHA, textureData.bitmaps[slot], 0);
				} else {
					GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, textureData.bitmaps[slot], 0);
				}
				textureData.bitmaps[slot].recycle();
				textureData.bitmaps[slot] = null;
			} else if (textureData.kinds[slot].equals(ETC1)) {
				// ETC1 data goes up already compressed, with its buffer capacity as the byte size.
				// textureSize is set again for each slot, so the last uploaded slot decides it.
				textureData.textureSize = new ViewSize(textureData.etc1Textures[slot].getWidth(), textureData.etc1Textures[slot].getHeight());
				GLES20.glCompressedTexImage2D(GLES20.GL_TEXTURE_2D, 0, android.opengl.ETC1.ETC1_RGB8_OES, textureData.etc1Textures[slot].getWidth(), textureData.etc1Textures[slot].getHeight(), 0, textureData.etc1Textures[slot].getData().capacity(), textureData.etc1Textures[slot].getData());
			}
		}
	}
}
