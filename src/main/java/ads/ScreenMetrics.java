/*
 * Copies two values from a TextRenderer once, at construction. Both fields are final primitives,
 * so later changes to the renderer do not reach them.
 */
package ads;

/**
 * Where the game's base area lies on the screen, in pixels: scale is the pixels per game unit
 * (TextRenderer.textScale) and topOffset the top of the centred viewport (stored by
 * RenderHandler.onSurfaceChanged).
 */
public final class ScreenMetrics {
    public final float scale;
    public final int topOffset;

    public ScreenMetrics(TextRenderer renderer) {
        this.scale = renderer.textScale;
        this.topOffset = renderer.viewportTop;
    }
}
