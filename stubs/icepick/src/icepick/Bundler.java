/*
 * Stand-in for the Icepick library's Bundler: the type of the custom bundlers that a $$Icepick
 * class may register (the project registers none).
 */
package icepick;

/**
 * Declares no methods here, unlike the library's Bundler.
 */
public interface Bundler<T> {
}
