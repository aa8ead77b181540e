package net.obrito.wandatv.core;

public final class SourceHandleFactory implements Function1 {
    public final int variant;
    public final SomeSource rememberCoroutineScope;

    public SourceHandleFactory(SomeSource someSource, int i) {
        this.variant = i;
        this.rememberCoroutineScope = someSource;
    }

    @Override
    public final Object invoke(Object obj) {
        SourceHandle coroutineScopeImpl;
        // Variant 0 builds a SourceHandle with 1, and every other variant builds one with 0, so
        // the two are swapped.
        switch (this.variant) {
            case 0:
                coroutineScopeImpl = new SourceHandle(this.rememberCoroutineScope, 1);
                return coroutineScopeImpl;
            default:
                coroutineScopeImpl = new SourceHandle(this.rememberCoroutineScope, 0);
                return coroutineScopeImpl;
        }
    }
}
