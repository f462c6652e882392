package androidx.activity.result;

import android.content.Intent;

/**
 * Stand-in for androidx.activity's ActivityResult as R8 left it: a is the result code, b the data.
 */
public class a_2 {
    public int a;
    public Intent b;
}
