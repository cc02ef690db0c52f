/*
 * Carries a repeated list of Record messages under field 1, with Record-named accessors over the
 * entries_ field. addRecord fills the list, and writeTo and getSerializedSize traverse it in
 * insertion order. getSerializedSize saves its total into cachedSize for getCachedSize.
 * isInitialized asks every Record whether it is initialized.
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

public final class RecordList extends MicroMessage {
    public static final int ENTRIES_FIELD_NUMBER = 1;
    /**
     * Shared immutable empty list until addRecord installs an ArrayList; getRecords returns this
     * list itself.
     */
    public List<Record> entries_ = Collections.emptyList();

    public int cachedSize = -1;

    public RecordList() {
    }

    public final RecordList clear() {
        clearEntries();
        cachedSize = -1;
        return this;
    }

    /** Field 1, repeated. */
    public int getRecordCount() {
        return entries_.size();
    }

    /** Field 1, repeated. */
    public List<Record> getRecords() {
        return entries_;
    }

    /** Field 1, repeated. */
    public Record getRecord(int index) {
        return entries_.get(index);
    }

    /** Field 1, repeated. */
    public RecordList setRecord(int index, Record value) {
        // Null is ignored; the index must be within the current size, so this never grows the
        // list.
        if (value == null) return this;
        entries_.set(index, value);
        return this;
    }

    /** Field 1, repeated. */
    public RecordList addRecord(Record value) {
        if (value == null) return this;
        // Replaces any empty list before adding, so the immutable empty list is never written to.
        if (entries_.isEmpty()) {
            entries_ = new ArrayList<Record>();
        }
        entries_.add(value);
        return this;
    }

    /** Field 1, repeated. */
    public RecordList clearEntries() {
        entries_ = Collections.emptyList();
        return this;
    }

    public final boolean isInitialized() {
        // A single uninitialized record makes this return false; an empty list yields true.
        for (Record element : getRecords()) {
            if (!element.isInitialized()) return false;
        }
        return true;
    }

    @Override
    public int getCachedSize() {
        if (cachedSize < 0) {
            // Compute the size.
            getSerializedSize();
        }
        return cachedSize;
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        for (Record element : getRecords()) {
            output.v0(1, element);
        }
    }

    @Override
    public int getSerializedSize() {

        int size = 0;
        for (Record element : getRecords()) {
            size += CodedOutputStreamMicro.x(1, element);
        }
        // Overwrites cachedSize on each call; with two records, for example, it holds the sum of
        // their two per-element terms.
        cachedSize = size;
        return size;
    }

    @Override
    public RecordList mergeFrom(MicroInput input) throws IOException {
        while (true) {
            // Reads tags until tag 0 (end of input) or until parseUnknownField declines a tag.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }

                    break;
                }
                // Tag 10 is field 1 with wire type 2; each one decodes a new Record and appends it
                // to the existing list.
                case 10: {
                    Record value = new Record();
                    input.readMessage(value);
                    addRecord(value);
                    break;
                }
            }
        }
    }

    public static RecordList parseFrom(MicroInput input)
            throws IOException {
        return new RecordList().mergeFrom(input);
    }

    public static RecordList parseFromBytes(byte[] data)
            throws InvalidProtocolBufferMicroException {
        return (RecordList) new RecordList().mergeFrom(data);
    }
}
