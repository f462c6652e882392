// Stand-in for androidx.work WorkRequest.
package work;

import java.util.UUID;

/**
 * Stand-in for androidx.work WorkRequest: one piece of work with its id.
 */
public class WorkRequest {
    /**
     * androidx.work exposes this random id through getId() rather than a public field.
     */
    public final UUID id = UUID.randomUUID();
}
