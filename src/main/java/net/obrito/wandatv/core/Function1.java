/*
 * A one-argument callback on raw objects, used as a snapshot's write observer.
 */
package net.obrito.wandatv.core;

public interface Function1 {
    Object invoke(Object obj);
}
