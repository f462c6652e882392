package component;

/**
 * Stand-in for Firebase's ComponentFactory.
 */
public interface ComponentFactory {
    Object create(ComponentContainer entry);
}
