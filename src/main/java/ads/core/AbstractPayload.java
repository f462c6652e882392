/*
 * Empty abstract base whose only role is making its subclasses Serializable.
 */
package ads.core;

import java.io.Serializable;

public abstract class AbstractPayload implements Serializable {
}
