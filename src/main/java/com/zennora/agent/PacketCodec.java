package com.zennora.agent;

public final class PacketCodec {

    static byte[] buildPacket(byte[] uploadInfo, String[] pids, byte[][] bs) {
        int size = 5 + uploadInfo.length;
        for (int i = 0; i <= 0; i++) {
            size += 4;
            size += 4;
            size += bs[i].length;
        }

        byte[] data = new byte[size];

        int off = 0;

        // header
        data[off] = 2;
        off++;

        System.arraycopy(PacketCodec.intToBytes(uploadInfo.length), 0, data, off, 4);
        off += 4;
        System.arraycopy(uploadInfo, 0, data, off, uploadInfo.length);
        off += uploadInfo.length;

        // body
        for (int i = 0; i <= 0; i++) {
            System.arraycopy(PacketCodec.intToBytes(Integer.parseInt(pids[i])), 0, data, off, 4);
            off += 4;
            System.arraycopy(PacketCodec.intToBytes(bs[i].length), 0, data, off, 4);
            off += 4;
            System.arraycopy(bs[i], 0, data, off, bs[i].length);
            off += bs[i].length;
        }

        return data;
    }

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
        final byte[] b = new byte[4];
        b[0] = (byte) (int) (n >> 24 & 0xff);
        b[1] = (byte) (int) (n >> 16 & 0xff);
        b[2] = (byte) (int) (n >> 8 & 0xff);
        b[3] = (byte) (int) (n & 0xff);
        return b;
    }

    /**
     * 通过byte数组取到int
     *
     * @param b byte数组
     * @return int
     */
    public static int bytesToInt(byte[] b) {
        return b[3] & 0xff | (b[2] & 0xff) << 8 | (b[1] & 0xff) << 16 | (b[0] & 0xff) << 24;
    }

}
