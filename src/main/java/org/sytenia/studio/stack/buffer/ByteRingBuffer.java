/*
 * Holds bytes in a power-of-two ring and returns them as UTF-8 text. write appends the low bytes
 * of a length-prefixed int packet and overwrites the oldest byte when the ring is full. readString
 * returns either everything buffered or the text up to a delimiter. All methods share writePos and
 * readPos under the instance lock, and setCapacity resets both along with the arrays.
 */
package org.sytenia.studio.stack.buffer;

/**
 * Fixed-capacity byte ring buffer filled from packets and read back as UTF-8 text.
 */
public final class ByteRingBuffer {
    private byte[] data;
    /**
     * Same size as data, so one read of at most capacity - 1 bytes always fits before decoding.
     */
    private byte[] scratch;

    private int writePos;
    private int readPos;
    /**
     * Holds capacity - 1; wrapping an index with & mask is correct only when capacity is a power
     * of two.
     */
    private int mask;

    public ByteRingBuffer(int capacity) {
        setCapacity(capacity);
    }

    public synchronized void reset() {
        writePos = 0;
        readPos = 0;
    }

    public synchronized void setCapacity(int capacity) {
        data = new byte[capacity];
        scratch = new byte[capacity];
        mask = capacity - 1;

        writePos = 0;
        readPos = 0;
    }

    public synchronized void write(int[] values) {
        if (values == null) {
            return;
        }

        // values[0] is the byte count and values[1..count] are the bytes, so the array needs count
        // + 1 entries; counts above 18 are cut to 18.
        int count = values[0];
        if (count <= 0) {
            return;
        }

        if (count > 18) {
            count = 18;
        }

        byte[] buffer = data;
        int write = writePos;
        int read = readPos;
        int mask = this.mask;

        for (int i = 1; i <= count; i++) {
            // One slot stays empty so that full and empty differ: with capacity 8, write 7 and
            // read 0 give (7 - 0) & 7 = 7, so the oldest byte is dropped by moving read to 1.
            if (((write - read) & mask) == mask) {
                read++;
                read &= mask;
            }

            buffer[write] = (byte) (values[i] & 0xFF);
            write++;
            write &= mask;
        }

        writePos = write;
        readPos = read;
    }

    public synchronized String readString(int delimiter) {
        int write = writePos;
        int read = readPos;
        if (write == read) {
            return null;
        }

        try {
            byte[] source = data;
            byte[] target = scratch;
            int mask = this.mask;

            if (delimiter == 0x00) {
                int length = 0;
                while (read != write) {
                    target[length] = source[read];
                    read++;
                    read &= mask;
                    length++;
                }

                readPos = read;
                return new String(target, 0, length, "UTF-8");
            }

            int index = read;
            while (index != write && source[index] != delimiter) {
                index++;
                index &= mask;
            }

            // delimiter not buffered yet
            if (index == write) {
                return null;
            }

            int length = 0;
            while (read != index) {
                target[length] = source[read];
                read++;
                read &= mask;
                length++;
            }

            // Steps past the delimiter, so it is consumed but not included in the returned text.
            readPos = (index + 1) & mask;
            return new String(target, 0, length, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
