/*
 * Stand-in for the Icepick library, which the registry does not serve: restores and saves a
 * target's state through the generated TargetClass$$Icepick class.
 */
package icepick;

import android.os.Bundle;

public final class Icepick {

    private Icepick() {
    }

    /** Restores the target's saved fields from the state; a null state restores nothing. */
    public static <T> void restoreInstanceState(T target, Bundle state) {
        Injector.Object<T> injector = injectorFor(target.getClass());
        if (injector != null) {
            injector.restore(target, state);
        }
    }

    /** Saves the target's fields into the state. */
    public static <T> void saveInstanceState(T target, Bundle state) {
        Injector.Object<T> injector = injectorFor(target.getClass());
        if (injector != null) {
            injector.save(target, state);
        }
    }

    // The nearest class in the target's hierarchy that has a $$Icepick class decides.
    @SuppressWarnings("unchecked")
    private static <T> Injector.Object<T> injectorFor(Class<?> cls) {
        // The class is looked up reflectively on every call, while the library caches each class's
        // injector.
        for (; cls != null; cls = cls.getSuperclass()) {
            try {
                return (Injector.Object<T>) Class.forName(cls.getName() + "$$Icepick", true,
                        cls.getClassLoader()).getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                // No saved state declared here: look at the superclass.
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to create " + cls.getName() + "$$Icepick", e);
            }
        }
        return null;
    }
}
