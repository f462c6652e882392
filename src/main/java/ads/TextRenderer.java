/*
 * Draws text, digit strings, images and flat shapes with OpenGL ES 2.0 under an orthographic
 * projection kept in mvpMatrix. Text is rasterized with Paint and Canvas into power-of-two
 * bitmaps, uploaded as GlTexture objects and held in a 50-slot cache; drawing then passes through
 * drawGlyphBuffers, which picks one of three textured shader programs. Shapes use programPlain,
 * with per-vertex colors copied from colorArray, which fillColorArray fills. setViewport and
 * setOffset store view fields and rebuild mvpMatrix, so one of them must run before anything is
 * drawn. Fonts are unpacked from zipped raw resources into the app's files directory and cached by
 * alias.
 */
package ads;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.line.ShareManager;
import ad.loader.ViewSize;
import texture.TextureData;

public final class TextRenderer {
	/**
	 * Last texture id bound on the unmasked path [0] and on the masked path [1], so
	 * drawGlyphBuffers can skip rebinding; -1 makes the first draw bind. Being static, it is
	 * shared by every instance.
	 */
	public static final int[] BLANK_TEXTURES = {-1, -1};
	/**
	 * Selects the texture-corner order in drawGlyphBuffers and is set by setBlendModeField; unlike
	 * the static setBlendMode, it never touches GL blend state.
	 */
	public int blendMode;
	public final GameActivity host;
	/**
	 * 64 bytes give 16 floats, one RGBA color for each of four vertices; putting more than 16
	 * floats would throw BufferOverflowException.
	 */
	public final FloatBuffer colorBuffer = ByteBuffer.allocateDirect(64).order(ByteOrder.nativeOrder()).asFloatBuffer();
	/**
	 * [0] is the outline RGB and [1] the fill RGB, each component 0..255, and they are used only
	 * while shadowWidth is nonzero.
	 */
	public final int[][] shadowColors = new int[2][3];
	/**
	 * glyphKeys, glyphs, glyphTypefaces, glyphSizes and glyphSpacings are parallel arrays indexed
	 * by cache slot 0..49 and need at least 50 entries; glyphSpacings records shadowWidth at
	 * caching time, not letter spacing.
	 */
	public String[] glyphKeys;
	public GlTexture[] glyphs;
	public Typeface[] glyphTypefaces;
	public int[] glyphSizes;
	public float[] glyphSpacings;
	/**
	 * Outline width before textScale is applied; 0 disables the outline, and the value is part of
	 * the glyph cache key.
	 */
	public float shadowWidth = 0.0F;
	public int textSize = 16;
	/**
	 * Maps an alias to its Typeface; findTypeface falls back to the "default" alias.
	 */
	public final HashMap typefaceCache = new HashMap<>();
	/**
	 * Maps a raw resource name to the alias it was last loaded under, letting loadTypeface reuse a
	 * loaded face.
	 */
	public final HashMap fontFileNames = new HashMap<>();
	/**
	 * typefaceScales and typefaceSpacings are keyed by Typeface objects; a missing entry counts as
	 * 0, meaning no baseline shift and no extra spacing.
	 */
	public final HashMap typefaceScales = new HashMap<>();
	public final HashMap typefaceSpacings = new HashMap<>();
	public String fontName;
	public float offsetX;
	public float offsetY;
	public float scale;
	public float baseX;
	public float viewWidth;
	public float viewHeight;
	public float textScale;
	public int texelCount;
	/**
	 * Digit-strip texture used by drawNumber; it must be set before that call.
	 */
	public GlTexture currentGlyph;
	public int charIndex;
	public boolean colorsReady = false;
	/**
	 * Four RGBA colors, one per quad corner, in 0..1 after fillColorArray.
	 */
	public final float[] colorArray = new float[4 * 4];
	public final float[] mvpMatrix = new float[4 * 4];
	/**
	 * Scratch matrix that drawFullScreenColor overwrites with a unit-square projection.
	 */
	public final float[] identityMatrix = new float[4 * 4];
	public final float[] quadVertices = new float[8];
	public final float[] quadTexCoords = new float[8];
	/**
	 * Shader sources share indices with programs; index 0 multiplies one texture sample by the
	 * interpolated vertex color.
	 */
	public final String[] fragmentShaders = {
			" precision mediump float;\t\t\t\t\t\t\t\t\t\t\t\t varying vec2 texcoordVarying;\t\t\t\t\t\t\t\t\t\t\t varying vec4 v_fragmentColor;\t\t\t\t\t\t\t\t\t\t\t uniform sampler2D texture;\t\t\t\t\t\t\t\t\t\t\t void main(){\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\tgl_FragColor = texture2D(texture, texcoordVarying);\t\t\t\t\t\tgl_FragColor *= v_fragmentColor;\t\t\t\t\t\t\t\t }\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t",
			" precision mediump float;\t\t\t\t\t\t\t\t\t\t\t\t varying vec2 texcoordVarying;\t\t\t\t\t\t\t\t\t\t\t varying vec4 v_fragmentColor;\t\t\t\t\t\t\t\t\t\t\t uniform sampler2D texture;\t\t\t\t\t\t\t\t\t\t\t uniform sampler2D alphaMask;\t\t\t\t\t\t\t\t\t\t\t void main(){\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\tgl_FragColor.rgb = texture2D(texture, texcoordVarying).rgb;\t\t\t\tgl_FragColor.a = texture2D(alphaMask, texcoordVarying).r;\t\t\t\tgl_FragColor *= v_fragmentColor;\t\t\t\t\t\t\t\t }\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t",
			" precision mediump float;\t\t\t\t\t\t\t\t\t\t\t\t varying vec2 texcoordVarying;\t\t\t\t\t\t\t\t\t\t\t varying vec4 v_fragmentColor;\t\t\t\t\t\t\t\t\t\t\t uniform sampler2D texture;\t\t\t\t\t\t\t\t\t\t\t uniform sampler2D alphaMask;\t\t\t\t\t\t\t\t\t\t\t void main(){\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\tgl_FragColor.rgb = texture2D(texture, texcoordVarying).rgb;\t\t\t\tgl_FragColor.a = texture2D(alphaMask, texcoordVarying).a;\t\t\t\tgl_FragColor *= v_fragmentColor;\t\t\t\t\t\t\t\t }\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t"};
	/**
	 * The arrays below are indexed by shader 0 to 2. programs entries are passed to
	 * glUseProgram, and colorAttrLocs entries are bound as the texture-coordinate attribute.
	 */
	public int programPlain;
	public final int[] programs = new int[3];
	public final int[] positionAttrLocs = new int[3];
	public final int[] colorAttrLocs = new int[3];
	public final int[] texCoordAttrLocs = new int[3];
	public final int[] textureLocs = new int[3];
	public final int[] maskLocs = new int[3];
	public final int[] mvpLocs = new int[3];
	/**
	 * Receives reordered, normalized texture coordinates in drawGlyphBuffers, so the caller's
	 * array is left untouched.
	 */
	public final float[] tempVertices;
	/**
	 * Holds the buffer most recently allocated by toFloatBuffer.
	 */
	public FloatBuffer vertexBuffer;
	/**
	 * positionBuffer and texCoordBuffer are shared across draws and rewound after each put; they
	 * must hold at least 8 floats.
	 */
	public FloatBuffer positionBuffer;
	public FloatBuffer texCoordBuffer;
	/**
	 * Attribute locations for programPlain, used by the shape methods.
	 */
	public int attrPosition;
	public int attrColor;
	public int viewportLeft;
	public int viewportTop;

	/**
	 * Loads raw resource "font" under alias "default", the face findTypeface falls back to. The
	 * glyph arrays, programs and shared buffers are not allocated here, so they must be assigned
	 * before any draw or cache call.
	 */
	public TextRenderer(GameActivity host) {
		this.tempVertices = new float[8];
		this.host = host;
		this.loadTypeface("font", "default");
	}

	/**
	 * Maps a mode number to a glBlendFunc pair; numbers outside 0..7 leave blend state unchanged.
	 * Only mode 4 sets the blend equation, so its subtract equation stays in effect through later
	 * modes until something else resets it.
	 */
	public static void setBlendMode(int mode) {
		if (mode == 0) {
			GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		} else if (mode == 1) {
			GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
		} else if (mode == 2) {
			GLES20.glBlendFunc(GLES20.GL_ZERO, GLES20.GL_SRC_COLOR);
		} else if (mode == 4) {
			GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			GLES20.glBlendEquation(GLES20.GL_FUNC_SUBTRACT);
		} else if (mode == 5) {
			GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		} else if (mode == 3) {
			GLES20.glBlendFunc(GLES20.GL_ONE_MINUS_DST_COLOR, GLES20.GL_ONE);
		} else if (mode == 6) {
			GLES20.glBlendFunc(GLES20.GL_ZERO, GLES20.GL_ZERO);
		} else if (mode == 7) {
			GLES20.glBlendFunc(GLES20.GL_ONE_MINUS_DST_COLOR, GLES20.GL_ZERO);
		}
	}

	/**
	 * Compiles one shader and logs any info log, even on success. On failure the shader is deleted
	 * and -1 is returned rather than GL's 0, so callers must test for -1.
	 */
	public static int compileShader(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		int[] logLength = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_INFO_LOG_LENGTH, logLength, 0);
		if (logLength[0] > 0) {
			String log = GLES20.glGetShaderInfoLog(shader);
			Log.e("GLRenderer", "Shader compile log:" + log);
		}
		int[] compileStatus = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
		if (compileStatus[0] == 0) {
			Log.e("GLRender", "Couldn't compile shader");
			GLES20.glDeleteShader(shader);
			shader = -1;
		}

		return shader;
	}

	/**
	 * Projection over the game area widened by GameActivity.offsetX/offsetY on every side; passing
	 * top and bottom swapped makes y grow downward.
	 */
	public void updateMatrix() {
		float l = -GameActivity.offsetX;
		float r = GameActivity.gameWidth + GameActivity.offsetX;
		float t = GameActivity.gameHeight + GameActivity.offsetY;
		float b = -GameActivity.offsetY;
		Matrix.orthoM(this.mvpMatrix, 0, l, r, t, b, -1.0F, 1.0F);
		// Scaling by viewWidth/100 and then translating by tx keeps x = scale fixed: world x =
		// sx*p + scale*(1 - sx). With viewWidth 200 and scale 50, sx is 2 and p = 50 maps to 100 -
		// 50 = 50. The same holds for y around baseX.
		float sx = this.viewWidth * 0.01F;
		float sy = this.viewHeight * 0.01F;
		float[] matrix = this.mvpMatrix;
		Matrix.scaleM(matrix, 0, sx, sy, 1.0F);
		float tx = 100.0F * this.scale / this.viewWidth - this.scale;
		float ty = 100.0F * this.baseX / this.viewHeight - this.baseX;
		Matrix.translateM(matrix, 0, tx, ty, 0.0F);
		float cx = this.offsetX + 0.0F;
		float cy = this.offsetY + 0.0F;
		float pivotAngle = 0.0F;
		float offsetAngle = 0.0F;
		// dx and dy take this.offsetX/offsetY, so originX and originY come back equal to them up
		// to rounding. The first translate is therefore about zero and the 0-degree rotate changes
		// nothing; the net result is a shift by (offsetX, offsetY) in scaled space.
		float dx = cx - 0.0F;
		float dy = cy - 0.0F;
		float absAngle = (float) (Math.atan2(dy, dx) + offsetAngle);
		float distance = (float) Math.sqrt(dx * dx + dy * dy);
		float cos = (float) Math.cos(absAngle);
		float originX = 0.0F + distance * cos;
		float sin = (float) Math.sin(absAngle);
		float originY = 0.0F + distance * sin;
		float shiftX = 0.0F + offsetX;
		float shiftY = 0.0F + offsetY;
		Matrix.translateM(matrix, 0, shiftX - originX, shiftY - originY, 0.0F);
		Matrix.rotateM(this.mvpMatrix, 0, pivotAngle, 0.0F, 0.0F, 1.0F);
		Matrix.translateM(matrix, 0, offsetX, offsetY, 0.0F);
	}

	/**
	 * Divides by width and height inside updateMatrix, so both must be nonzero.
	 */
	public void setViewport(float scale, float baseX, float width, float height) {
		this.scale = scale;
		this.baseX = baseX;
		this.viewWidth = width;
		this.viewHeight = height;
		this.updateMatrix();
	}

	/**
	 * Deletes the GL texture of every slot and nulls all keys, so the next cacheGlyph fills slot 0
	 * again; the other parallel arrays keep stale values until a slot is reused.
	 */
	public void clearGlyphs() {
		for (int i = 0; i < 50; ++i) {
			this.glyphKeys[i] = null;
			GlTexture texture = this.glyphs[i];
			if (texture != null) {
				texture.delete();
			}
			this.glyphs[i] = null;
		}

	}

	public void resetShadow() {
		this.shadowWidth = 0.0F;
	}

	/**
	 * Texture coordinates are in bitmap pixels. w and h are divided by the glyph's fontSize, which
	 * holds the textScale used to rasterize it, so a bitmap drawn 256 wide at scale 2 covers 128
	 * units.
	 */
	public void drawGlyphRect(GlTexture glyph, float x, float y, float w, float h, float u, float v, float tw, float th) {
		if (glyph != null) {
			float fontSize = glyph.fontSize;
			if (fontSize != 0.0F) {
				w /= fontSize;
				h /= fontSize;
			}

			GameView.setQuadVertices(this.quadVertices, x, y, w, h);
			GameView.setQuadVertices(this.quadTexCoords, u, v, tw, th);
			this.drawGlyphBuffers(glyph, this.quadVertices, this.quadTexCoords, this.colorArray);
		}
	}

	/**
	 * The caller's eight vertex floats are used as given, with no fontSize division.
	 */
	public void drawGlyphQuad(GlTexture glyph, float[] vertices, float u, float v, float tw, float th) {
		if (glyph != null) {
			GameView.setQuadVertices(this.quadTexCoords, u, v, tw, th);
			this.drawGlyphBuffers(glyph, vertices, this.quadTexCoords, this.colorArray);
		}
	}

	/**
	 * Both texCoords and colors must hold four entries in corner order. The pixel coordinates are
	 * copied into tempVertices in the corner order chosen by blendMode, normalized, bound to a
	 * program picked by whether a mask texture exists, and drawn as a four-vertex fan.
	 */
	public void drawGlyphBuffers(GlTexture glyph, float[] vertices, float[] texCoords, float[] colors) {
		if (glyph != null) {
			float[] uv = this.tempVertices;
			// Reorder the texture corners according to the current mode
			if (this.blendMode != 0 && this.blendMode != 3) {
				if (this.blendMode == 2) {
					uv[6] = texCoords[0];
					uv[7] = texCoords[1];
					uv[4] = texCoords[2];
					uv[5] = texCoords[3];
					uv[2] = texCoords[4];
					uv[3] = texCoords[5];
					uv[0] = texCoords[6];
					uv[1] = texCoords[7];
				} else if (this.blendMode == 1) {
					uv[2] = texCoords[0];
					uv[3] = texCoords[1];
					uv[0] = texCoords[2];
					uv[1] = texCoords[3];
					uv[6] = texCoords[4];
					uv[7] = texCoords[5];
					uv[4] = texCoords[6];
					uv[5] = texCoords[7];
				} else if (this.blendMode == 5) {
					uv[4] = texCoords[0];
					uv[5] = texCoords[1];
					uv[6] = texCoords[2];
					uv[7] = texCoords[3];
					uv[0] = texCoords[4];
					uv[1] = texCoords[5];
					uv[2] = texCoords[6];
					uv[3] = texCoords[7];
				} else if (this.blendMode == 4) {
					uv[6] = texCoords[0];
					uv[7] = texCoords[1];
					uv[0] = texCoords[2];
					uv[1] = texCoords[3];
					uv[2] = texCoords[4];
					uv[3] = texCoords[5];
					uv[4] = texCoords[6];
					uv[5] = texCoords[7];
				} else if (this.blendMode == 6) {
					uv[2] = texCoords[0];
					uv[3] = texCoords[1];
					uv[4] = texCoords[2];
					uv[5] = texCoords[3];
					uv[6] = texCoords[4];
					uv[7] = texCoords[5];
					uv[0] = texCoords[6];
					uv[1] = texCoords[7];
				}
			} else {
				// Modes 0 and 3 keep the caller's corner order.
				uv[0] = texCoords[0];
				uv[1] = texCoords[1];
				uv[2] = texCoords[2];
				uv[3] = texCoords[3];
				uv[4] = texCoords[4];
				uv[5] = texCoords[5];
				uv[6] = texCoords[6];
				uv[7] = texCoords[7];
			}

			// Turns pixel coordinates into 0..1 texture space: u = 64 on a bitmap 256 wide becomes
			// 0.25.
			for (int i = 0; i < 4; ++i) {
				uv[i * 2] /= (float) glyph.getWidth2();
				uv[i * 2 + 1] /= (float) glyph.getHeight2();
			}

			int shader;
			// A second texture selects a masked shader. Shader 1 takes alpha from the mask's red
			// channel, and shader 2 from its alpha channel when the second entry of
			// data.kinds is empty.
			if (glyph.getTextureId(1) != -1) {
				shader = (glyph.data == null ? true : !glyph.data.kinds[1].equals("")) ? 1 : 2;
				GLES20.glUseProgram(this.programs[shader]);
				// Rebinding is keyed on the base texture id alone; units 0 and 1 keep their
				// current mask binding for as long as that id repeats.
				if (BLANK_TEXTURES[1] != glyph.getTextureId(0)) {
					GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, glyph.getTextureId(0));
					GLES20.glUniform1i(this.textureLocs[shader], 0);
					GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, glyph.getTextureId(1));
					GLES20.glUniform1i(this.maskLocs[shader], 1);
					BLANK_TEXTURES[1] = glyph.getTextureId(0);
				}
			} else {
				shader = 0;
				GLES20.glUseProgram(this.programs[shader]);
				if (BLANK_TEXTURES[0] != glyph.getTextureId(0)) {
					// The unmasked path uses unit 2, so it leaves the base and mask bound to units
					// 0 and 1 in place, and the two cache entries stay valid side by side.
					GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, glyph.getTextureId(0));
					GLES20.glUniform1i(this.textureLocs[shader], 2);
					BLANK_TEXTURES[0] = glyph.getTextureId(0);
				}
			}

			int posAttr = this.positionAttrLocs[shader];
			int texAttr = this.colorAttrLocs[shader];
			int colorAttr = this.texCoordAttrLocs[shader];
			((Buffer) this.positionBuffer.put(vertices)).position(0);
			GLES20.glVertexAttribPointer(posAttr, 2, GLES20.GL_FLOAT, false, 0, this.positionBuffer);
			((Buffer) this.texCoordBuffer.put(uv)).position(0);
			GLES20.glVertexAttribPointer(texAttr, 2, GLES20.GL_FLOAT, false, 0, this.texCoordBuffer);
			((Buffer) this.colorBuffer.put(colors)).position(0);
			GLES20.glVertexAttribPointer(colorAttr, 4, GLES20.GL_FLOAT, false, 0, this.colorBuffer);
			GLES20.glUniformMatrix4fv(this.mvpLocs[shader], 1, false, this.mvpMatrix, 0);
			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);
		}

	}

	public void drawGlyphCentered(GlTexture glyph, float x, float y) {
		if (glyph != null) {
			float halfW = (float) (glyph.getWidth2() / 2) * 1.0F;
			float halfH = (float) (glyph.getHeight2() / 2) * 1.0F;
			GameView.setQuadVertices(this.quadVertices, x, y, halfW, halfH);
			float tw = (float) glyph.getWidth2();
			float th = (float) glyph.getHeight2();
			GameView.setQuadVertices(this.quadTexCoords, 0.0F, 0.0F, tw, th);
			this.drawGlyphBuffers(glyph, this.quadVertices, this.quadTexCoords, this.colorArray);
		}
	}

	/**
	 * Draws from the least significant digit, taking column number % 10 of a strip holding ten
	 * digits each w pixels wide. For 305 the loop draws 5 at x+2h, 0 at x+h and 3 at x, then
	 * returns x+3h. Digit placement steps by charHeight, not charWidth.
	 */
	public float drawNumber(long number, float x, float y) {
		GlTexture glyph = this.currentGlyph;
		int w = glyph.charWidth;
		int h = glyph.charHeight;
		String text = String.valueOf(number);
		int length = text.length();
		this.charIndex = 0;

		for (this.charIndex = 0; this.charIndex < length; ++this.charIndex) {
			int digit = this.charIndex;
			float posX = x + (float) ((length - digit - 1) * h);
			this.drawGlyphRect(glyph, posX, y, (float) w, (float) glyph.getHeight2(), (float) (number % 10L * w), 0.0F, (float) w, (float) glyph.getHeight2());
			number /= 10L;
		}

		return x + (float) (length * h);
	}

	/**
	 * Corners go (x,y), (x,y+h), (x+w,y+h), (x+w,y) around the rectangle, so a fan covers it. The
	 * uniform location is looked up by name on every call.
	 */
	public void drawRect(float x, float y, float width, float height, int glMode, float[] matrix) {
		float[] vertices = this.quadVertices;
		vertices[0] = x;
		vertices[1] = y;
		vertices[2] = x;
		vertices[3] = y + height;
		vertices[4] = x + width;
		vertices[5] = y + height;
		vertices[6] = x + width;
		vertices[7] = y;
		GLES20.glUseProgram(this.programPlain);
		int posAttr = this.attrPosition;
		int colorAttr = this.attrColor;
		((Buffer) this.positionBuffer.put(vertices)).position(0);
		GLES20.glVertexAttribPointer(posAttr, 2, GLES20.GL_FLOAT, false, 0, this.positionBuffer);
		((Buffer) this.colorBuffer.put(this.colorArray)).position(0);
		GLES20.glVertexAttribPointer(colorAttr, 4, GLES20.GL_FLOAT, false, 0, this.colorBuffer);
		int uMvpLoc = GLES20.glGetUniformLocation(this.programPlain, "u_MVPMatrix");
		GLES20.glUniformMatrix4fv(uMvpLoc, 1, false, matrix, 0);
		GLES20.glDrawArrays(glMode, 0, 4);
	}

	/**
	 * Returns 0 for null, whereas drawTextAligned returns x for an empty string.
	 */
	public float drawText(String text, float x, float y) {
		if (text == null) {
			return 0.0F;
		} else {
			int alignLeft = 0;
			return this.drawTextAligned(text, x, y, alignLeft);
		}
	}

	/**
	 * With a null font name, cacheGlyph uses the default typeface. A result of 50 means the cache
	 * is full: every slot is cleared and the call retried, and the retry finds slot 0 free.
	 */
	public float drawTextAligned(String text, float x, float y, int alignMode) {
		if (text != null && text.length() != 0) {
			int index = this.cacheGlyph(text, (String) null);
			if (index >= 50) {
				this.clearGlyphs();
				return this.drawTextAligned(text, x, y, alignMode);
			} else {
				int advance;
				if (alignMode == 0) {
					GlTexture glyph = this.glyphs[index];
					if (glyph != null) {
						// Trims the bottom 5 pixels from both the quad height and the sampled
						// texture height.
						this.drawGlyphRect(glyph, x, y, (float) glyph.getWidth2(), (float) (glyph.getHeight2() - 5), 0.0F, 0.0F, (float) glyph.getWidth2(), (float) (glyph.getHeight2() - 5));
					}

					advance = this.glyphs[index].getSize().width;
					return x + (float) advance;
				} else if (alignMode == 1) {
					GlTexture glyph = this.glyphs[index];
					if (glyph != null) {
						this.drawGlyphRect(glyph, x - (float) (glyph.getSize().width / 2), y, (float) glyph.getWidth2(), (float) (glyph.getHeight2() - 5), 0.0F, 0.0F, (float) glyph.getWidth2(), (float) (glyph.getHeight2() - 5));
					}

					advance = this.glyphs[index].getSize().width / 2;
					return x + (float) advance;
				} else {
					return 0.0F;
				}
			}
		} else {
			return x;
		}
	}

	/**
	 * Puts 64 points on the ellipse from angle 2π/64 to 2π and draws them as a fan from the first
	 * point, which fills the convex outline. Every point takes the first color in colorArray. 128
	 * position floats exceed the shared buffer, so fresh buffers are allocated on each call.
	 */
	public void drawCircle(float cx, float cy, float rx, float ry) {
		int segments = 64;
		float[] vertices = new float[2 * segments];
		float[] colors = new float[4 * segments];
		int vertexIndex = 0;
		int colorIndex = 0;

		for (int p = 0; p < segments; ++p) {
			int xIndex = vertexIndex++;
			int yIndex = vertexIndex++;
			float angle = (float) (2.0F / segments * (p + 1) * Math.PI);
			float cosVal = (float) Math.cos((double) angle);
			float sinVal = (float) Math.sin((double) angle);
			vertices[xIndex] = cx + rx * cosVal;
			vertices[yIndex] = cy + ry * sinVal;
			colors[colorIndex++] = this.colorArray[0];
			colors[colorIndex++] = this.colorArray[1];
			colors[colorIndex++] = this.colorArray[2];
			colors[colorIndex++] = this.colorArray[3];
		}

		GLES20.glUseProgram(this.programPlain);
		GLES20.glVertexAttribPointer(this.attrPosition, 2, GLES20.GL_FLOAT, false, 0, this.toFloatBuffer(vertices));
		GLES20.glVertexAttribPointer(this.attrColor, 4, GLES20.GL_FLOAT, false, 0, this.toFloatBuffer(colors));
		int uMvpLoc = GLES20.glGetUniformLocation(this.programPlain, "u_MVPMatrix");
		GLES20.glUniformMatrix4fv(uMvpLoc, 1, false, this.mvpMatrix, 0);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, segments);
	}

	/**
	 * vertices holds two floats per point, and every point takes the first color in colorArray. A
	 * count of 4 fits the shared buffers; any other count gets new buffers. The points are drawn
	 * as a triangle fan.
	 */
	public void drawPoints(float[] vertices, int count) {
		float[] colors = new float[4 * count];
		int colorIndex = 0;

		for (int i = 0; i < count; ++i) {
			colors[colorIndex++] = this.colorArray[0];
			colors[colorIndex++] = this.colorArray[1];
			colors[colorIndex++] = this.colorArray[2];
			colors[colorIndex++] = this.colorArray[3];
		}

		GLES20.glUseProgram(this.programPlain);
		if (count == 4) {
			int posAttr = this.attrPosition;
			int colorAttr = this.attrColor;
			((Buffer) this.positionBuffer.put(vertices)).position(0);
			GLES20.glVertexAttribPointer(posAttr, 2, GLES20.GL_FLOAT, false, 0, this.positionBuffer);
			((Buffer) this.colorBuffer.put(colors)).position(0);
			GLES20.glVertexAttribPointer(colorAttr, 4, GLES20.GL_FLOAT, false, 0, this.colorBuffer);
		} else {
			GLES20.glVertexAttribPointer(this.attrPosition, 2, GLES20.GL_FLOAT, false, 0, this.toFloatBuffer(vertices));
			GLES20.glVertexAttribPointer(this.attrColor, 4, GLES20.GL_FLOAT, false, 0, this.toFloatBuffer(colors));
		}

		int uMvpLoc = GLES20.glGetUniformLocation(this.programPlain, "u_MVPMatrix");
		GLES20.glUniformMatrix4fv(uMvpLoc, 1, false, this.mvpMatrix, 0);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, count);
	}

	public void drawFilledRect(float x, float y, float width, float height) {
		// Mode 6 is GL_TRIANGLE_FAN.
		this.drawRect(x, y, width, height, 6, this.mvpMatrix);
	}

	/**
	 * The projection spans 0..1 with y flipped, so the unit rectangle covers the whole viewport.
	 * r, g, b and a are in 0..255.
	 */
	public void drawFullScreenColor(float r, float g, float b, float a) {
		float v0x = 0.0F;
		float v0y = 0.0F;
		float v1x = 1.0F;
		float v1y = 1.0F;
		Matrix.orthoM(this.identityMatrix, 0, v0x, v1x, v1y, v0y, -1.0F, 1.0F);
		this.fillColorArray(r, g, b, a);
		this.drawRect(0.0F, 0.0F, 1.0F, 1.0F, 6, this.identityMatrix);
	}

	/**
	 * Measures with the current textSize and textScale and returns the width in unscaled units.
	 */
	public float measureText(String text, String fontName) {
		if (text == null) {
			return 0.0F;
		} else {
			ViewSize size = this.measureTextLayout(text, this.textSize, this.textScale, this.findTypeface(fontName));
			return size.width;
		}
	}

	public float getTypefaceScale(Typeface typeface) {
		return !this.typefaceScales.containsKey(typeface) ? 0.0F : (Float) this.typefaceScales.get(typeface);
	}

	/**
	 * Measures at fontSize*scale, adds spacing per character, divides by scale and truncates. With
	 * fontSize 20, scale 2, a 100-pixel paint width, spacing 1 and 5 characters, this gives (100 +
	 * 1*5*2*20/20) / 2 = 55. The height returned is fontSize itself.
	 */
	public ViewSize measureTextLayout(String text, int fontSize, float scale, Typeface typeface) {
		Paint paint = new Paint();
		paint.setTextSize((float) fontSize * scale);
		paint.setAntiAlias(true);
		paint.setTypeface(typeface);
		float width = paint.measureText(text);
		float length = (float) text.length();
		float spacing = !this.typefaceSpacings.containsKey(typeface) ? 0.0F : (Float) this.typefaceSpacings.get(typeface);
		return new ViewSize((int) ((width + spacing * length * scale * (float) fontSize / 20.0F) / scale), fontSize);
	}

	/**
	 * Checks in order: an exact alias, the "DEBUG_DEFAULT" name, then the "default" alias, and
	 * last the system default; a null name skips to the fallbacks.
	 */
	public Typeface findTypeface(String typefaceName) {
		if (typefaceName != null && this.typefaceCache.containsKey(typefaceName)) {
			return (Typeface) this.typefaceCache.get(typefaceName);
		} else if (typefaceName != null && typefaceName.equals("DEBUG_DEFAULT")) {
			return Typeface.create(Typeface.DEFAULT, 0);
		} else {
			return this.typefaceCache.containsKey("default") ? (Typeface) this.typefaceCache.get("default") : Typeface.create(Typeface.DEFAULT, 0);
		}
	}

	/**
	 * If the resource was already loaded under another alias, that face is reused without
	 * unpacking. Unpacking runs only when the default locale's language is "ja" or "en"; otherwise
	 * no face is cached and findTypeface falls back.
	 */
	public void loadTypeface(String fontName, String alias) {
		Typeface typeface;
		if (this.fontFileNames.containsKey(fontName)) {
			String existingName = (String) this.fontFileNames.get(fontName);
			if (this.typefaceCache.containsKey(existingName)) {
				typeface = (Typeface) this.typefaceCache.get(existingName);
				this.typefaceCache.put(alias, typeface);
				return;
			}
		}

		Locale locale = Locale.getDefault();
		GameActivity game = this.host;
		if (locale != null && (locale.getLanguage().equals("ja") || locale.getLanguage().equals("en"))) {
			ShareManager manager = game.storage;
			String baseDir = game.activity.getFilesDir().toString() + "/";
			GameActivity host = (GameActivity) manager.host;
			File dir = new File(baseDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}

			typeface = null;
			ArrayList outputFiles = new ArrayList();

			// Unpack the zipped font resource into the files directory
			ZipInputStream zipStream = null;
			BufferedOutputStream outputStream = null;
			try {
				// getIdentifier returns 0 for an unknown resource name, in which case nothing is
				// unpacked and no face is cached.
				int resId = host.activity.getResources().getIdentifier(fontName, "raw", host.activity.getPackageName());
				if (resId != 0) {
					zipStream = new ZipInputStream(host.activity.getResources().openRawResource(resId));

					ZipEntry entry;
					while ((entry = zipStream.getNextEntry()) != null) {
						// An entry needing more than half the free space calls scheduleRefresh and
						// ends extraction through the IOException handler below; files written
						// before that point are still used.
						if (entry.getSize() * 2L > dir.getFreeSpace()) {
							manager.scheduleRefresh();
							throw new IOException();
						}

						File entryFile = new File(entry.getName());
						entry.getName();
						// File.getName drops any directory part, so every entry is written flat
						// into the files directory and same-named entries overwrite each other.
						outputStream = new BufferedOutputStream(new FileOutputStream(baseDir + entryFile.getName()));
						byte[] buffer = new byte[1024];

						while (true) {
							int read = zipStream.read(buffer);
							if (read == -1) {
								break;
							}

							outputStream.write(buffer, 0, read);
						}

						outputStream.close();
						// Nulling the stream after closing it keeps the finally block from closing
						// it a second time.
						outputStream = null;
						zipStream.closeEntry();
						outputFiles.add(baseDir + entryFile.getName());
					}
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (zipStream != null) {
						zipStream.close();
					}

					if (outputStream != null) {
						outputStream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

			}

			try {
				if (outputFiles.size() > 0) {
					// Only the first extracted file becomes the typeface; createFromFile throwing
					// on a bad font leaves no face cached.
					typeface = Typeface.createFromFile((String) outputFiles.get(0));
				}
			} catch (RuntimeException e) {
				typeface = null;
			}

			if (typeface != null) {
				this.typefaceCache.put(alias, typeface);
			}

			// The alias is recorded even when no face loaded, but the reuse check above also
			// requires the alias to be cached, so a later call unpacks again.
			this.fontFileNames.put(fontName, alias);
		}

	}

	/**
	 * Scans the slots in order and returns the first one matching text, typeface, textSize and
	 * shadowWidth. Otherwise it renders into the first empty slot, or returns 50 when every slot
	 * is taken. Slots are filled in order and cleared all together, so no used slot lies past a
	 * null key. textScale, shadow colors and spacing are not compared, so changing only those
	 * reuses the old bitmap.
	 */
	public int cacheGlyph(String text, String fontName) {
		for (int i = 0; i < 50; ++i) {
			String key = this.glyphKeys[i];
			if (key == null) {
				this.glyphKeys[i] = text;
				this.glyphTypefaces[i] = this.findTypeface(fontName);
				this.glyphSizes[i] = this.textSize;
				this.glyphSpacings[i] = this.shadowWidth;
				GlTexture[] textures = this.glyphs;
				float scale = this.textScale;
				int fontSize = this.textSize;
				Typeface typeface = this.glyphTypefaces[i];
				GlTexture glyph = new GlTexture();
				glyph.fontSize = 0.0F;
				glyph.renderer = this;
				TextureData data = new TextureData();
				// drawGlyphRect divides quad sizes by this value to undo rasterizing at textScale.
				glyph.fontSize = scale;
				Paint paint = new Paint();
				float size = (float) fontSize;
				float scaledSize = scale * size;
				paint.setTextSize(scaledSize);
				paint.setAntiAlias(true);
				paint.setTypeface(typeface);
				// White text lets the vertex color from colorArray tint the glyph in the shader.
				paint.setARGB(255, 255, 255, 255);
				TextRenderer owner = glyph.renderer;
				float outline;
				// The outline margin in pixels: shadowWidth 2 at textScale 2 leaves 4 pixels on
				// each side.
				if (owner.shadowWidth != 0.0F) {
					outline = owner.textScale * owner.shadowWidth;
				} else {
					outline = 0.0F;
				}
				float spacing = !owner.typefaceSpacings.containsKey(typeface) ? 0.0F : (Float) owner.typefaceSpacings.get(typeface);
				if (spacing != 0.0F) {
					// Draw character by character so the extra spacing can be applied
					float width = paint.measureText(text);
					float totalWidth = (float) text.length() * spacing * scale * size / 20.0F + width;
					float border = 2.0F * outline;
					// Sizes are rounded up to powers of two, and the height gets 10 extra pixels.
					// At textSize 16, scale 2 and outline 4, the height is nextPowerOfTwo(32 + 8 +
					// 10) = 64.
					data.bitmaps[0] = Bitmap.createBitmap(GlTexture.nextPowerOfTwo(new int[]{(int) (totalWidth + border)}), GlTexture.nextPowerOfTwo((int) (scaledSize + border) + 10), Bitmap.Config.ARGB_8888);
					Bitmap bitmap = data.bitmaps[0];
					Canvas canvas = new Canvas(bitmap);
					// Offsets of the outline copies; only the first eight are drawn
					int[][] offsets = {{-1, -1}, {-1, 1}, {1, -1}, {1, 1}, {1, 0}, {0, 1}, {-1, 0}, {0, -1}, {0, 0}};
					float penX = 0.0F;
					for (int c = 0; c < text.length(); ++c) {
						String ch = text.substring(c, c + 1);
						float charWidth = paint.measureText(ch);
						// Zero-width characters advance 16 pixels so the pen still moves.
						if (charWidth == 0.0F) {
							charWidth = 16.0F;
						}
						float advance = spacing * scale * size / 20.0F + charWidth;
						// Eight copies offset by ±textScale*shadowWidth in the outline color form
						// the border, then the text is drawn once more in the fill color.
						if (glyph.renderer.shadowWidth != 0.0F) {
							int[] outerColor = glyph.renderer.shadowColors[0];
							paint.setColor(Color.rgb(outerColor[0], outerColor[1], outerColor[2]));
							for (int k = 0; k < 8; ++k) {
								float dx = (float) offsets[k][0] * glyph.renderer.textScale * glyph.renderer.shadowWidth + (penX + outline);
								float ascent = -paint.ascent();
								float baseline = glyph.renderer.getTypefaceScale(typeface) * scale * size / 20.0F + ascent + outline;
								canvas.drawText(ch, dx, (float) offsets[k][1] * glyph.renderer.textScale * glyph.renderer.shadowWidth + baseline, paint);
							}
							int[] innerColor = glyph.renderer.shadowColors[1];
							paint.setColor(Color.rgb(innerColor[0], innerColor[1], innerColor[2]));
						}
						float ascent = -paint.ascent();
						// The baseline sits at the ascent plus the outline margin, shifted by the
						// typeface's scale entry times scale*size/20.
						canvas.drawText(ch, penX + outline, glyph.renderer.getTypefaceScale(typeface) * scale * size / 20.0F + ascent + outline, paint);
						penX += advance;
					}
					// The image width is the final pen position in unscaled units, spacing
					// included.
					data.imageSize = new ViewSize((int) (penX / scale), fontSize);
				} else {
					float width = paint.measureText(text);
					if (width == 0.0F) {
						width = 16.0F;
					}
					float border = 2.0F * outline;
					int bitmapWidth = GlTexture.nextPowerOfTwo(new int[]{(int) (width + border)});
					data.bitmaps[0] = Bitmap.createBitmap(bitmapWidth, GlTexture.nextPowerOfTwo(new int[]{(int) (scaledSize + border) + 10}), Bitmap.Config.ARGB_8888);
					Bitmap bitmap = data.bitmaps[0];
					Canvas canvas = new Canvas(bitmap);
					if (glyph.renderer.shadowWidth != 0.0F) {
						int[] outerColor = glyph.renderer.shadowColors[0];
						paint.setColor(Color.rgb(outerColor[0], outerColor[1], outerColor[2]));
						// Offsets of the outline copies; only the first eight are drawn
						int[][] offsets = {{-1, -1}, {-1, 1}, {1, -1}, {1, 1}, {1, 0}, {0, 1}, {-1, 0}, {0, -1}, {0, 0}};
						for (int k = 0; k < 8; ++k) {
							float dx = (float) offsets[k][0] * glyph.renderer.textScale * glyph.renderer.shadowWidth + (outline + 0.0F);
							float ascent = -paint.ascent();
							float baseline = glyph.renderer.getTypefaceScale(typeface) * scale * size / 20.0F + ascent + outline;
							canvas.drawText(text, dx, (float) offsets[k][1] * glyph.renderer.textScale * glyph.renderer.shadowWidth + baseline, paint);
						}
						int[] innerColor = glyph.renderer.shadowColors[1];
						paint.setColor(Color.rgb(innerColor[0], innerColor[1], innerColor[2]));
					}
					float ascent = -paint.ascent();
					canvas.drawText(text, outline + 0.0F, glyph.renderer.getTypefaceScale(typeface) * scale * size / 20.0F + ascent + outline, paint);
					// The stored width omits the outline margin, so advances returned by
					// drawTextAligned exclude it.
					data.imageSize = new ViewSize((int) (width / scale), fontSize);
				}
				// The glyph joins the cache only after it is uploaded, and it must exist before
				// its slot index is returned.
				glyph.upload(data, null);
				textures[i] = glyph;
				return i;
			}

			if (key.equals(text) && this.glyphTypefaces[i].equals(this.findTypeface(fontName)) && this.glyphSizes[i] == this.textSize && this.glyphSpacings[i] == this.shadowWidth) {
				return i;
			}
		}

		return 50;
	}

	/**
	 * Allocates a new native-order direct buffer for each call and rewinds it, so earlier buffers
	 * stay valid for pointers already set.
	 */
	public FloatBuffer toFloatBuffer(float[] data) {
		this.vertexBuffer = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		((Buffer) this.vertexBuffer.put(data)).position(0);
		return this.vertexBuffer;
	}

	/**
	 * Converts 0..255 components to 0..1 and writes the same color at all four corners: (255, 128,
	 * 0, 255) becomes (1, about 0.502, 0, 1).
	 */
	public void fillColorArray(float r, float g, float b, float a) {
		for (int i = 0; i < 4; ++i) {
			int idx = i * 4;
			this.colorArray[idx] = r / 255.0F;
			this.colorArray[idx + 1] = g / 255.0F;
			this.colorArray[idx + 2] = b / 255.0F;
			this.colorArray[idx + 3] = a / 255.0F;
		}
	}

	public void setBlendModeField(int blendMode) {
		this.blendMode = blendMode;
	}

	/**
	 * Sets a black outline, a (0,255,255) fill and an outline width of 2, which changes the cache
	 * key of later glyphs.
	 */
	public void resetShadowColors() {
		this.shadowColors[0][0] = 0;
		this.shadowColors[0][1] = 0;
		this.shadowColors[0][2] = 0;
		this.shadowColors[1][0] = 0;
		this.shadowColors[1][1] = 255;
		this.shadowColors[1][2] = 255;
		this.shadowWidth = 2.0F;
	}

	/**
	 * Both offsets feed the final translate in updateMatrix.
	 */
	public void setOffset(float x, float y) {
		this.offsetX = x;
		this.offsetY = y;
		this.updateMatrix();
	}

	// The names the other classes call setViewport, setOffset, updateMatrix, setBlendMode,
	// drawGlyphCentered and drawGlyphQuad by.

	public void setViewSize(float scale, float baseX, float width, float height) {
		this.setViewport(scale, baseX, width, height);
	}

	public void setDrawRegion(float scale, float baseX, float width, float height) {
		this.setViewport(scale, baseX, width, height);
	}

	public void setDrawOffset(float x, float y) {
		this.setOffset(x, y);
	}

	public void updateProjection() {
		this.updateMatrix();
	}

	/**
	 * Changes GL blend state only; the blendMode field keeps its value.
	 */
	public void setBlendColorVector(int mode) {
		setBlendMode(mode);
	}

	public static void setBlendFunc(int mode) {
		setBlendMode(mode);
	}

	public void drawImage(GlTexture glyph, float x, float y) {
		this.drawGlyphCentered(glyph, x, y);
	}

	public void drawQuad(GlTexture glyph, float[] vertices, float u, float v, float tw, float th) {
		this.drawGlyphQuad(glyph, vertices, u, v, tw, th);
	}
}
