/*
 * Swaps glBindTexture for a version that records each texture id, so a test can clear the list,
 * run frames and check whether a texture was bound.
 */
package app.line;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.util.ArrayList;
import java.util.List;

/** GLES20 as Robolectric has it, plus a record of the texture ids bound, to see what a frame drew. */
@Implements(GLES20.class)
public class Gl extends ShadowGLES20 {
	public static final List<Integer> bound = new ArrayList<>();

	@Implementation
	protected static void glBindTexture(int target, int texture) {
		// The GL thread adds ids while the test thread clears and reads the list, so every access
		// goes through this lock.
		synchronized (bound) {
			bound.add(texture);
		}
	}
}
