package com.mivorio.dev37130.app344096;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final class SkippingInputStream extends FilterInputStream {
    public SkippingInputStream(InputStream in) {
        super(in);
    }

    /**
     * Skips until l bytes are gone or the stream ends. When the underlying skip returns 0, one
     * read tells end of stream apart from a stall. It returns less than l only at end of stream.
     */
    public final long skip(long l) throws IOException {
        long totalSkipped = 0L;
        while (totalSkipped < l) {
            long skipped = this.in.skip(l - totalSkipped);
            if (skipped == 0L) {
                int endOfStream = read();
                if (endOfStream < 0)
                    break;
                skipped = 1L;
            }
            totalSkipped += skipped;
        }
        return totalSkipped;
    }
}
