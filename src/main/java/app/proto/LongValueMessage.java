/*
 * A protobuf-micro message with one optional long field, number 1, whose presence is tracked by
 * valueSet. mergeFrom fills the field from a stream, and getSerializedSize computes the encoded
 * size and stores it in cachedSize. writeTo emits the field only when it is set, so an empty
 * message encodes to zero bytes.
 */
package app.proto;

import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;

import i5.b_2;
import i5.c_2;

import java.io.IOException;

public final class LongValueMessage extends c_2 {

    public static final int FIELD_NUMBER_1 = 1;

    public boolean valueSet;

    public long value = 0L;

    /**
     * A value of -1 means the size has not been computed yet; getCachedSize then computes it.
     * Setters leave this field unchanged, so after a change call getSerializedSize to refresh it.
     */
    public int cachedSize = -1;

    public static LongValueMessage parseFrom(b_2 input) throws IOException {
        return new LongValueMessage().mergeFrom(input);
    }

    public static LongValueMessage parseFromBytes(byte[] byArray) throws InvalidProtocolBufferMicroException {
        // The cast narrows the result of the byte-array overload of mergeFrom to this type.
        return (LongValueMessage) new LongValueMessage().mergeFrom(byArray);
    }

    public final LongValueMessage clearAll() {
        this.clearValue();
        // Resetting the cache forces the next getCachedSize to recompute, which yields 0 for a
        // cleared message.
        this.cachedSize = -1;
        return this;
    }

    public LongValueMessage clearValue() {
        this.valueSet = false;
        this.value = 0L;
        return this;
    }

    public long getValue() {
        return this.value;
    }

    public boolean hasValue() {
        return this.valueSet;
    }

    @Override
    public LongValueMessage mergeFrom(b_2 input) throws IOException {
        int n;
        // The loop ends when H returns 0, or when parseUnknownField returns false for an
        // unrecognised value.
        while ((n = input.H()) != 0) {
            // Under the protobuf tag layout, 8 is field 1 with varint wire type (1 << 3 | 0). If
            // the field repeats, each setValue overwrites the last, so the final occurrence wins.
            if (n == 8) {
                this.setValue(input.J());
                continue;
            }
            if (this.parseUnknownField(input, n)) continue;
            break;
        }
        return this;
    }

    @Override
    public int getCachedSize() {
        if (this.cachedSize < 0) {
            this.getSerializedSize();
        }
        return this.cachedSize;
    }

    @Override
    public int getSerializedSize() {
        int n = 0;
        if (this.hasValue()) {
            n = 0 + CodedOutputStreamMicro.O(1, this.getValue());
        }
        this.cachedSize = n;
        return n;
    }

    public LongValueMessage setValue(long l) {
        this.valueSet = true;
        this.value = l;
        return this;
    }

    public final boolean isInitialized() {
        // There are no required fields to check, so this returns true whatever the state.
        return true;
    }

    @Override
    public void writeTo(CodedOutputStreamMicro codedOutputStreamMicro) throws IOException {
        if (this.hasValue()) {
            codedOutputStreamMicro.S0(1, this.getValue());
        }
    }
}
