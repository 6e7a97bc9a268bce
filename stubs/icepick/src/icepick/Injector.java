/*
 * Stand-in for the Icepick library's Injector: the base of the generated $$Icepick classes and
 * the helper that stores each value in the Bundle under the helper's prefix plus the key.
 */
package icepick;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Map;

/**
 * Gives generated $$Icepick classes empty restore and save methods to override, plus a helper that
 * puts its prefix before each key when reading or writing the Bundle.
 */
public class Injector {

    public static class Object<T> {

        public void restore(T target, Bundle state) {
        }

        public void save(T target, Bundle state) {
        }
    }

    public static class Helper {

        private final String prefix;

        /**
         * This stub ignores the bundlers map, unlike Icepick, whose helper keeps it for values
         * saved through custom Bundler types.
         */
        public Helper(String prefix, Map<String, ?> bundlers) {
            this.prefix = prefix;
        }

        public boolean getBoolean(Bundle state, String key) {
            return state.getBoolean(prefix + key);
        }

        public int getInt(Bundle state, String key) {
            return state.getInt(prefix + key);
        }

        @SuppressWarnings("unchecked")
        public <E> ArrayList<E> getParcelableArrayList(Bundle state, String key) {
            return (ArrayList<E>) (ArrayList<?>) state.getParcelableArrayList(prefix + key);
        }

        public String getString(Bundle state, String key) {
            return state.getString(prefix + key);
        }

        public void putBoolean(Bundle state, String key, boolean value) {
            state.putBoolean(prefix + key, value);
        }

        public void putInt(Bundle state, String key, int value) {
            state.putInt(prefix + key, value);
        }

        public void putParcelableArrayList(Bundle state, String key, ArrayList<? extends Parcelable> value) {
            state.putParcelableArrayList(prefix + key, value);
        }

        public void putString(Bundle state, String key, String value) {
            state.putString(prefix + key, value);
        }
    }
}
