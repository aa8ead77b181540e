/*
 * The one mutation policy, structural equality, as an enum constant.
 */
package net.obrito.wandatv.core;

public enum SnapshotPolicies implements SnapshotMutationPolicy {
    STRUCTURAL_EQUALITY
}
