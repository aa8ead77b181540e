/*
 * A readable state that can also be written, with the policy it uses to compare values.
 */
package net.obrito.wandatv.core;

public interface MutableState extends ReadableState {
    void setValue(Object value);

    SnapshotMutationPolicy getPolicy();
}
