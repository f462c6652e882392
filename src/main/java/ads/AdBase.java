package ads;

/**
 * Both slots start null and are untyped; readers cast what was stored.
 */
public abstract class AdBase {
    public Object data = null;
    public Object tag = null;
}
