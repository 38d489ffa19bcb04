package com.mivorio.dev37130.app344096;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final class SkippingInputStream extends FilterInputStream {
    public SkippingInputStream(InputStream in) {
        super(in);
    }

    /**
     * Skips until byteCount bytes are gone or the stream ends. When the underlying skip returns 0,
     * one read tells end of stream apart from a stall. It returns less than byteCount only at end
     * of stream.
     */
    public final long skip(long byteCount) throws IOException {
        long totalSkipped = 0L;
        while (totalSkipped < byteCount) {
            long skipped = this.in.skip(byteCount - totalSkipped);
            if (skipped == 0L) {
                if (read() < 0)
                    break;
                skipped = 1L;
            }
            totalSkipped += skipped;
        }
        return totalSkipped;
    }
}
