/*
 * Builds a binary report packet and can gzip it. buildPacket writes a type byte, then the
 * reportInfo block with its length in front, then pid/message entries with their lengths in front,
 * and intToBytes encodes every 4-byte integer in it. compress then tries to shrink the packet, and
 * bytesToInt reads one of those integers back.
 */
package com.zennora.agent;

public final class PacketCodec {

    static byte[] buildPacket(byte[] reportInfo, String[] pids, byte[][] messages) {
        // Five bytes go to the type byte and the 4-byte reportInfo length; each entry adds 8 bytes
        // plus its message. Example: a 10-byte reportInfo and a 20-byte message give 5 + 10 + 8 +
        // 20 = 43.
        int size = 5 + reportInfo.length;
        // The bound i <= 0 runs the loop once, for index 0 only, so the size counts just the first
        // message; the body loop below must use the same bound or the array and the writes
        // disagree.
        for (int i = 0; i <= 0; i++) {
            size += 4;
            size += 4;
            size += messages[i].length;
        }

        byte[] data = new byte[size];

        int off = 0;

        // header
        data[off] = 2;
        off++;

        // Lengths and pids are written big-endian, which is what bytesToInt expects when it reads
        // them back.
        System.arraycopy(PacketCodec.intToBytes(reportInfo.length), 0, data, off, 4);
        off += 4;
        System.arraycopy(reportInfo, 0, data, off, reportInfo.length);
        off += reportInfo.length;

        // body
        for (int i = 0; i <= 0; i++) {
            // A pid that isn't a decimal int makes parseInt throw NumberFormatException, so no
            // packet is returned.
            System.arraycopy(PacketCodec.intToBytes(Integer.parseInt(pids[i])), 0, data, off, 4);
            off += 4;
            System.arraycopy(PacketCodec.intToBytes(messages[i].length), 0, data, off, 4);
            off += 4;
            System.arraycopy(messages[i], 0, data, off, messages[i].length);
            off += messages[i].length;
        }

        return data;
    }

    /**
     * Any exception from GzipUtils is logged and the raw bytes are returned, so the caller gets
     * either gzipped or uncompressed bytes and can't tell which from the result.
     */
    static byte[] compress(byte[] rawPacketFormat) {
        try {
            rawPacketFormat = GzipUtils.compress(rawPacketFormat);
        } catch (Exception e) {
            AgentLog.verbose(e);
            // nothing to do, just keep the original bytes
        }
        return rawPacketFormat;
    }

    /**
     * 将int转为高字节在前，低字节在后的byte数组
     *
     * @param n int
     * @return byte[]
     */
    public static byte[] intToBytes(int n) {
        // Example: 258 becomes {0, 0, 1, 2}, and -1 becomes {-1, -1, -1, -1}.
        final byte[] b = new byte[4];
        b[0] = (byte) (n >> 24 & 0xff);
        b[1] = (byte) (n >> 16 & 0xff);
        b[2] = (byte) (n >> 8 & 0xff);
        b[3] = (byte) (n & 0xff);
        return b;
    }

    /**
     * 通过byte数组取到int
     *
     * @param b byte数组
     * @return int
     */
    public static int bytesToInt(byte[] b) {
        // Reads b[0] to b[3] as a big-endian int, so b needs at least 4 bytes; masking with 0xff
        // stops sign extension, and bytesToInt(intToBytes(n)) == n for every n.
        return b[3] & 0xff | (b[2] & 0xff) << 8 | (b[1] & 0xff) << 16 | (b[0] & 0xff) << 24;
    }

}
