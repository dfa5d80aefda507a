/*
 * Encodes text as UTF-8 into a power-of-two ring, optionally followed by a carriage return.
 * readPacket hands the bytes back as 19-slot packets: a length in slot 0, up to 18 bytes, then
 * zeros, which is the layout ByteRingBuffer.write reads. When the ring fills, the oldest bytes are
 * dropped, so a write never blocks.
 */
package org.sytenia.studio.stack.buffer;

/**
 * Fixed-capacity ring buffer that takes text and hands it out in packets of up to 18 bytes.
 */
public final class PacketRingBuffer {
    private byte[] data;

    private int writePos;
    private int readPos;
    private int mask;

    /**
     * Reused by every readPacket call, so a returned packet is overwritten by the next read.
     */
    private final int[] packet = new int[19];

    public PacketRingBuffer(int capacity) {
        setCapacity(capacity);
    }

    public synchronized void reset() {
        writePos = 0;
        readPos = 0;
    }

    public synchronized void setCapacity(int capacity) {
        data = new byte[capacity];
        mask = capacity - 1;

        writePos = 0;
        readPos = 0;
    }

    public synchronized void write(String text, boolean appendCarriageReturn) {
        if (text == null) {
            return;
        }

        try {
            // An encoding failure abandons the whole write and leaves both positions unchanged,
            // since they are stored only at the end.
            byte[] bytes = text.getBytes("UTF-8");

            byte[] buffer = data;
            int write = writePos;
            int read = readPos;
            int mask = this.mask;

            int length = bytes.length;
            if (length > 0) {
                for (int i = 0; i < length; i++) {
                    if (((write - read) & mask) == mask) {
                        read++;
                        read &= mask;
                    }

                    buffer[write] = bytes[i];
                    write++;
                    write &= mask;
                }
            }

            if (appendCarriageReturn) {
                if (((write - read) & mask) == mask) {
                    read++;
                    read &= mask;
                }

                buffer[write] = 0x0D;
                write++;
                write &= mask;
            }

            writePos = write;
            readPos = read;

        } catch (Exception e) {
            // ignore
        }
    }

    public synchronized int[] readPacket() {
        int write = writePos;
        int read = readPos;

        if (write == read) {
            return null;
        }

        byte[] source = data;
        int mask = this.mask;

        int[] target = this.packet;

        // Gives the buffered count even after wrapping: with mask 15, write 3 and read 10 give (3
        // - 10) & 15 = 9. Twenty-five buffered bytes come out as packets of 18 and then 7.
        int length = (write - read) & mask;
        if (length > 18) {
            length = 18;
        }

        target[0] = length & 0xFF;
        int index = 1;
        while (index <= length && read != write) {
            target[index] = source[read] & 0xFF;
            read++;
            read &= mask;
            index++;
        }

        // Zero-fills the remaining slots so bytes from an earlier, longer packet don't linger in
        // the shared array.
        while (index <= 18) {
            target[index] = 0;
            index++;
        }

        readPos = read;
        return target;
    }
}
