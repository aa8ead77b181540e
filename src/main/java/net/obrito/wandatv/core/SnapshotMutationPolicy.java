package net.obrito.wandatv.core;

// How a state tells whether a written value differs from the one it had
public interface SnapshotMutationPolicy {
}
