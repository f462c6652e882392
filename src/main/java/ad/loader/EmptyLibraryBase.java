package ad.loader;

import base.LibraryBase;

/**
 * Adds nothing to LibraryBase; subclasses get its behaviour unchanged.
 */
public abstract class EmptyLibraryBase extends LibraryBase {
}
