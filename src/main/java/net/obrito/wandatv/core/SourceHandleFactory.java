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
        switch (this.variant) {
            case 0:
                coroutineScopeImpl = new SourceHandle(this.rememberCoroutineScope, 0);
                return coroutineScopeImpl;
            default:
                coroutineScopeImpl = new SourceHandle(this.rememberCoroutineScope, 1);
                return coroutineScopeImpl;
        }
    }
}
