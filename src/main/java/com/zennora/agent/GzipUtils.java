/*
 * Compresses and decompresses whole byte arrays in memory with gzip, turning any failure,
 * out-of-memory included, into a verbose log entry and a null result.
 */
package com.zennora.agent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

final class GzipUtils {
    /** Returns null when the bytes cannot be compressed. */
    static byte[] compress(byte[] data) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(data);
            // Closing writes the gzip trailer, so reading the buffer before this would give
            // incomplete data.
            gzip.close();
            return out.toByteArray();
        } catch (Throwable t) {
            AgentLog.verbose(t);
            return null;
        }
    }

    /** Returns null when the bytes are not gzip data. */
    static byte[] decompress(byte[] data) {
        try {
            GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies in 4096-byte chunks until read reports no more data; the whole output is held
            // in memory.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (Throwable t) {
            AgentLog.verbose(t);
            return null;
        }
    }
}
