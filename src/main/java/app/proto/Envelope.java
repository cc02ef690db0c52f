/*
 * Models a message with a required int in field 1, a repeated Item list in field 2 and an optional
 * nested EntryList in field 3, and serializes them in field-number order. The hasValue and
 * hasChild flags record presence: the setters raise them, the clear methods drop them, and
 * writeTo, getSerializedSize and isInitialized consult the flags. getSerializedSize caches its
 * total in cachedSize for getCachedSize. mergeFrom dispatches on each tag, overwriting the scalar
 * and the child and appending items.
 */
package app.proto;

import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import proto.MicroInput;
import proto.MicroMessage;

public final class Envelope extends MicroMessage {
    public static final int VALUE_FIELD_NUMBER = 1;
    public int value_ = 0;
    /**
     * Presence flag for value_; an explicitly set 0 is still written, because writing depends on
     * this flag and not on the number.
     */
    public boolean hasValue;

    public static final int ITEMS_FIELD_NUMBER = 2;
    /**
     * Same scheme as the entries in EntryList: the shared empty list is kept until the first
     * addItem installs an ArrayList.
     */
    public List<Item> items_ = Collections.emptyList();

    public static final int CHILD_FIELD_NUMBER = 3;
    public EntryList child_ = null;
    public boolean hasChild;

    public int cachedSize = -1;

    public Envelope() {
    }

    public final Envelope clear() {
        clearValueFields();
        clearItems();
        clearChild();
        cachedSize = -1;
        return this;
    }

    /** Field 1, required. */
    public boolean hasValue() {
        return hasValue;
    }

    /** Field 1, required. */
    public int getValue() {
        return value_;
    }

    /** Field 1, required. */
    public Envelope setValue(int value) {
        hasValue = true;
        value_ = value;
        return this;
    }

    /** Field 1, required. */
    public Envelope clearValueFields() {
        hasValue = false;
        value_ = 0;
        return this;
    }

    /** Field 2, repeated. */
    public int getItemCount() {
        return items_.size();
    }

    /** Field 2, repeated. */
    public List<Item> getItems() {
        return items_;
    }

    /** Field 2, repeated. */
    public Item getItem(int index) {
        return items_.get(index);
    }

    /** Field 2, repeated. */
    public Envelope setItem(int index, Item value) {
        // Null is ignored; the index must already be within the current item count.
        if (value == null) return this;
        items_.set(index, value);
        return this;
    }

    /** Field 2, repeated. */
    public Envelope addItem(Item value) {
        if (value == null) return this;
        // Replaces any empty list before adding, so the immutable empty list is never written to.
        if (items_.isEmpty()) {
            items_ = new ArrayList<Item>();
        }
        items_.add(value);
        return this;
    }

    /** Field 2, repeated. */
    public Envelope clearItems() {
        items_ = Collections.emptyList();
        return this;
    }

    /** Field 3, optional. */
    public boolean hasChild() {
        return hasChild;
    }

    /** Field 3, optional. */
    public EntryList getChild() {
        return child_;
    }

    /** Field 3, optional. */
    public Envelope setChild(EntryList value) {
        // Passing null behaves like clearChild, so this setter never leaves hasChild true with a
        // null child.
        if (value == null) return clearChild();
        hasChild = true;
        child_ = value;
        return this;
    }

    /** Field 3, optional. */
    public Envelope clearChild() {
        hasChild = false;
        child_ = null;
        return this;
    }

    public final boolean isInitialized() {
        // Only field 1 is required; items and the child are not checked.
        if (!hasValue) return false;
        return true;
    }

    @Override
    public int getCachedSize() {
        if (cachedSize < 0) {
            // Compute the size
            getSerializedSize();
        }
        return cachedSize;
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {

        // Fields go out in ascending number: the value as field 1, every item as field 2, then the
        // child as field 3, each only when present.
        if (hasValue()) {
            output.r0(1, getValue());
        }
        for (Item element : getItems()) {
            output.v0(2, element);
        }
        if (hasChild()) {
            output.v0(3, getChild());
        }
    }

    @Override
    public int getSerializedSize() {

        int size = 0;
        // Sums one term per present field and one per item; an Envelope with only the value set
        // contributes that single term.
        if (hasValue()) {
            size += CodedOutputStreamMicro.t(1, getValue());
        }

        for (Item element : getItems()) {
            size += CodedOutputStreamMicro.x(2, element);
        }

        if (hasChild()) {
            size += CodedOutputStreamMicro.x(3, getChild());
        }
        cachedSize = size;
        return size;
    }

    @Override
    public Envelope mergeFrom(MicroInput input) throws IOException {

        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown tags go to parseUnknownField; a false return ends the loop early
                    // with the fields read so far.
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 8 is field 1 as a varint, (1 << 3) | 0; a later occurrence overwrites the
                // earlier value.
                case 8: {

                    setValue(input.readInt());
                    break;
                }
                // Tag 18 is field 2 length-delimited, (2 << 3) | 2; each occurrence appends one
                // Item.
                case 18: {
                    Item value = new Item();
                    input.readMessage(value);
                    addItem(value);
                    break;
                }
                // Tag 26 is field 3 length-delimited, (3 << 3) | 2; a second occurrence replaces
                // the child with a new EntryList instead of merging into it.
                case 26: {
                    EntryList value = new EntryList();
                    input.readMessage(value);
                    setChild(value);
                    break;
                }
            }
        }
    }

    public static Envelope parseFrom(MicroInput input)
            throws IOException {
        return new Envelope().mergeFrom(input);
    }

    public static Envelope parseFromBytes(byte[] data)
            throws InvalidProtocolBufferMicroException {
        return (Envelope) new Envelope().mergeFrom(data);
    }
}
