package net.obrito.wandatv.core;

// The source a SourceHandle is made for; nothing calls a member of it
public final class SomeSource {
}
