// Stand-in for androidx.core PathParser.PathDataNode.
package graphics;

/**
 * Stand-in for androidx.core PathParser.PathDataNode: one command of parsed path data, the
 * command letter and its numeric arguments.
 */
public final class PathNode {
    public char type;
    public float[] params;
}
