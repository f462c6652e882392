// Stand-in for Kotlin's ClassReference.
package runtime;

import reflection.TypeReference;

/**
 * Stand-in for Kotlin's ClassReference: a KClass backed by a Java class.
 */
public final class ClassBackedType implements TypeReference {
    public final Class<?> jClass;

    public ClassBackedType(Class<?> jClass) {
        this.jClass = jClass;
    }

    public Class<?> toJavaClass() {
        return jClass;
    }
}
