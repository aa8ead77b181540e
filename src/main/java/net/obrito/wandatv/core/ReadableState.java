/*
 * A state whose current value can be read as a raw object.
 */
package net.obrito.wandatv.core;

public interface ReadableState {
    Object getValue();
}
