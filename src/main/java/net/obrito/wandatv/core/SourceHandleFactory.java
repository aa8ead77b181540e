/*
 * Produces a SourceHandle for the stored source, passing 0 when variant is 0 and 1 for any other
 * variant, whatever argument invoke receives.
 */
package net.obrito.wandatv.core;

public final class SourceHandleFactory implements Function1 {
    public final int variant;
    public final SomeSource source;

    public SourceHandleFactory(SomeSource someSource, int i) {
        this.variant = i;
        this.source = someSource;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return new SourceHandle(this.source, 0);
            default:
                return new SourceHandle(this.source, 1);
        }
    }
}
