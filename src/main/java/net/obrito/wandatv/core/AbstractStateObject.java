package net.obrito.wandatv.core;

// The base of state objects
public abstract class AbstractStateObject implements StateObject {
}
