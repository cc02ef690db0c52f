/*
 * Holds a repeated list of WrapperMessage entries under field 1 and converts it to and from the
 * protobuf wire format. Entries come in through addEntry, which swaps the shared empty list for
 * its own ArrayList on first use. writeTo and getSerializedSize both walk that list in insertion
 * order. getSerializedSize stores its total in cachedSize, which getCachedSize reads back or
 * computes on demand. mergeFrom appends each decoded entry to whatever the list already holds.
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

public final class EntryList extends MicroMessage {
    public static final int ENTRIES_FIELD_NUMBER = 1;
    /**
     * Starts as the shared immutable empty list, so nothing is allocated until the first addEntry;
     * getEntries hands out this same list, not a copy.
     */
    public List<WrapperMessage> entries_ = Collections.emptyList();

    /**
     * -1 means no size has been computed; only clear and getSerializedSize write it, so it
     * reflects the list as of the last getSerializedSize call.
     */
    public int cachedSize = -1;

    public EntryList() {
    }

    public final EntryList clear() {
        clearEntries();
        cachedSize = -1;
        return this;
    }

    /** Field 1, repeated. */
    public int getEntryCount() {
        return entries_.size();
    }

    /** Field 1, repeated. */
    public List<WrapperMessage> getEntries() {
        return entries_;
    }

    /** Field 1, repeated. */
    public WrapperMessage getEntry(int index) {
        return entries_.get(index);
    }

    /** Field 1, repeated. */
    public EntryList setEntry(int index, WrapperMessage value) {
        // A null value is ignored rather than stored; the index must already exist in the list, so
        // this never grows it.
        if (value == null) return this;
        entries_.set(index, value);
        return this;
    }

    /** Field 1, repeated. */
    public EntryList addEntry(WrapperMessage value) {
        if (value == null) return this;
        // An empty list, such as the immutable one set at the start or by clearEntries, is
        // replaced first, so the add never reaches the immutable list.
        if (entries_.isEmpty()) {
            entries_ = new ArrayList<WrapperMessage>();
        }
        entries_.add(value);
        return this;
    }

    /** Field 1, repeated. */
    public EntryList clearEntries() {
        entries_ = Collections.emptyList();
        return this;
    }

    /**
     * Reports true without consulting the entries, because no field of this message is required.
     */
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public int getCachedSize() {
        // A negative value means nothing is cached yet; one call to getSerializedSize fills
        // cachedSize before it is returned.
        if (cachedSize < 0) {
            // Compute the size
            getSerializedSize();
        }
        return cachedSize;
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {

        for (WrapperMessage element : getEntries()) {
            output.v0(1, element);
        }
    }

    @Override
    public int getSerializedSize() {

        int size = 0;
        for (WrapperMessage element : getEntries()) {
            size += CodedOutputStreamMicro.x(1, element);
        }
        cachedSize = size;
        return size;
    }

    @Override
    public EntryList mergeFrom(MicroInput input) throws IOException {

        while (true) {
            // Tag 0 marks end of input; tag 10 is field 1 with wire type 2 (length-delimited),
            // since (1 << 3) | 2 = 10.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Any other tag goes to parseUnknownField; a false result stops parsing and
                    // returns what has been read so far.
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    // Each entry is decoded into a fresh WrapperMessage and appended, so merging
                    // twice accumulates entries rather than replacing them.
                    WrapperMessage value = new WrapperMessage();
                    input.readMessage(value);
                    addEntry(value);
                    break;
                }
            }
        }
    }

    public static EntryList parseFrom(MicroInput input)
            throws IOException {
        return new EntryList().mergeFrom(input);
    }

    public static EntryList parseFromBytes(byte[] data)
            throws InvalidProtocolBufferMicroException {
        return (EntryList) new EntryList().mergeFrom(data);
    }
}
