/*
 * Wraps one object in a field that can be replaced after the holder is shared.
 */
package state;

/**
 * A mutable holder of one value, which AnimationEndListener reads from its ActionTask.
 */
public final class StateHolder {
    public Object value;
}
