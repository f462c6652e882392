package appset;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for the Play services app set ID client: no id is available.
 */
public class AppSetIdSource {
    public Task getAppSetIdInfo() {
        return Tasks.forException(new Exception("App set ID is not available."));
    }
}
