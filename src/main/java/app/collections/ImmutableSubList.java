/*
 * Read-only window onto an ImmutableList2 that keeps the source, a start offset and a length
 * instead of copying elements. Each index is shifted by the offset before it reaches the source.
 */
package app.collections;

import java.util.List;

public final class ImmutableSubList extends kotlin.collections.g implements ImmutableList2 {
    public final ImmutableList2 source;
    public final int fromIndex;
    public final int length;

    public ImmutableSubList(ImmutableList2 source, int fromIndex, int toIndex) {
        this.source = source;
        this.fromIndex = fromIndex;
        com.bumptech.glide.d_2.n(fromIndex, toIndex, source.size());
        this.length = toIndex - fromIndex;
    }

    @Override
    public final int a() {
        return this.length;
    }

    @Override
    public final Object get(int index) {
        com.bumptech.glide.d_2.l(index, this.length);
        // The view's index is shifted by the start offset: a view from 2, asked for index 1, reads
        // source index 3.
        return this.source.get(index + this.fromIndex);
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        com.bumptech.glide.d_2.n(fromIndex, toIndex, this.length);
        int offset = this.fromIndex;
        // Offsets are added to the root source rather than wrapping this view, so a view at 2 with
        // subList(1, 3) covers source 3 to 5.
        return new ImmutableSubList(this.source, fromIndex + offset, offset + toIndex);
    }
}
