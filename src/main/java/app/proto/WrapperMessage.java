/*
 * A message whose field 1 is a nested LongValueMessage and whose field 2 is an a_2 name, each with
 * a presence flag. mergeFrom builds a new nested message for each field-1 occurrence and stores it
 * through setValue. getSerializedSize sums the set fields into cachedSize, and writeTo emits them
 * in field order.
 */
package app.proto;

import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;

import i5.a_2;
import i5.b_2;
import i5.c_2;

import java.io.IOException;

public final class WrapperMessage extends c_2 {

    public static final int FIELD_NUMBER_1 = 1;

    public boolean valueSet;

    /**
     * This stays null whenever valueSet is false, so check hasValue before using getValue.
     */
    public LongValueMessage value = null;

    public static final int FIELD_NUMBER_2 = 2;

    public boolean nameSet;

    public a_2 name = a_2.c;

    public int cachedSize = -1;

    public static WrapperMessage parseFrom(b_2 input) throws IOException {
        return new WrapperMessage().mergeFrom(input);
    }

    public static WrapperMessage parseFromBytes(byte[] byArray) throws InvalidProtocolBufferMicroException {
        return (WrapperMessage) new WrapperMessage().mergeFrom(byArray);
    }

    public final WrapperMessage clearAll() {
        this.clearValue();
        this.clearName();
        // Both fields are cleared, and the cache is reset so the next getCachedSize recomputes.
        this.cachedSize = -1;
        return this;
    }

    public WrapperMessage clearValue() {
        this.valueSet = false;
        this.value = null;
        return this;
    }

    public WrapperMessage clearName() {
        this.nameSet = false;
        this.name = a_2.c;
        return this;
    }

    public LongValueMessage getValue() {
        return this.value;
    }

    public a_2 getName() {
        return this.name;
    }

    public boolean hasValue() {
        return this.valueSet;
    }

    public boolean hasName() {
        return this.nameSet;
    }

    @Override
    public int getCachedSize() {
        if (this.cachedSize < 0) {
            this.getSerializedSize();
        }
        // This returns the stored size without checking whether fields changed after it was
        // computed.
        return this.cachedSize;
    }

    @Override
    public int getSerializedSize() {
        int n = 0;
        if (this.hasValue()) {
            // The nested message is sized through x and written through v0, the same pair the
            // other messages here use for sub-messages.
            n += CodedOutputStreamMicro.x(1, this.getValue());
        }
        if (this.hasName()) {
            n += CodedOutputStreamMicro.f(2, this.getName());
        }
        this.cachedSize = n;
        return n;
    }

    public WrapperMessage setValue(LongValueMessage longValueMessage) {
        // Passing null clears the field instead of storing null with the flag set, which keeps
        // valueSet and value consistent.
        if (longValueMessage == null) {
            return this.clearValue();
        }
        this.valueSet = true;
        this.value = longValueMessage;
        return this;
    }

    public WrapperMessage setName(a_2 value) {
        this.nameSet = true;
        this.name = value;
        return this;
    }

    public final boolean isInitialized() {
        // The nested LongValueMessage is not consulted here.
        return true;
    }

    @Override
    public WrapperMessage mergeFrom(b_2 input) throws IOException {
        int n;
        while ((n = input.H()) != 0) {
            // 10 is field 1, length-delimited, and 18 is field 2. A second field-1 occurrence
            // replaces the whole nested message instead of merging its fields.
            if (n == 10) {
                LongValueMessage longValueMessage = new LongValueMessage();
                input.u(longValueMessage);
                this.setValue(longValueMessage);
                continue;
            }
            if (n == 18) {
                this.setName(input.l());
                continue;
            }
            if (this.parseUnknownField(input, n)) continue;
            break;
        }
        return this;
    }

    @Override
    public void writeTo(CodedOutputStreamMicro codedOutputStreamMicro) throws IOException {
        if (this.hasValue()) {
            codedOutputStreamMicro.v0(1, this.getValue());
        }
        if (this.hasName()) {
            codedOutputStreamMicro.d0(2, this.getName());
        }
    }
}
