package androidx.activity.result;

/**
 * Stand-in for androidx.activity's ActivityResultCallback as R8 left it (g = onActivityResult).
 */
public interface b_2 {
    void g(Object result);
}
