/*
 * Holds one message with an int type, a byte-string name, an int level and a repeated list of
 * FirstParkingSpace entries, and converts it to and from protobuf wire form. Setters raise a
 * has-flag beside each scalar, and writeTo and getSerializedSize emit only flagged scalars plus
 * every list entry, in field-number order 1 to 4. mergeFrom reads tags until a zero tag or an
 * unknown field that parseUnknownField rejects, and sends each known tag to a setter or to
 * addSpace. cachedSize holds the last computed length, with -1 meaning none yet.
 */
package app.proto;

import com.baidu.entity.pb.FirstParkingSpace;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import wire.Bytes;
import wire.CodedInput;
import wire.Message;

public final class ParkingInfo extends Message {
    public static final int TYPE_FIELD_NUMBER = 1;
    public static final int NAME_FIELD_NUMBER = 2;
    public static final int LEVEL_FIELD_NUMBER = 3;
    public static final int SPACE_FIELD_NUMBER = 4;
    public boolean hasType;
    public boolean hasName;
    public boolean hasLevel;
    public int type = 0;
    public Bytes name = Bytes.EMPTY;
    public int level = 0;
    /**
     * Starts as the shared immutable empty list; addSpace swaps in an ArrayList on first use and
     * clearSpaces puts the empty list back.
     */
    public List<FirstParkingSpace> spaces = Collections.emptyList();
    /**
     * Only getSerializedSize stores a value here and only clear resets it, so setters leave a
     * stale size until getSerializedSize runs again.
     */
    public int cachedSize = -1;

    public static ParkingInfo parseFrom(CodedInput input) throws IOException {
        return new ParkingInfo().mergeFrom(input);
    }

    public static ParkingInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (ParkingInfo) new ParkingInfo().mergeFrom(data);
    }

    public ParkingInfo addSpace(FirstParkingSpace firstParkingSpace) {
        if (firstParkingSpace == null) {
            return this;
        }
        // The empty list from the field start or from clearSpaces rejects add, so an empty list is
        // replaced by a new ArrayList before appending; a null argument has already been dropped
        // above without any change.
        if (this.spaces.isEmpty()) {
            this.spaces = new ArrayList<>();
        }
        this.spaces.add(firstParkingSpace);
        return this;
    }

    public final ParkingInfo clear() {
        clearType();
        clearName();
        clearLevel();
        clearSpaces();
        this.cachedSize = -1;
        return this;
    }

    public ParkingInfo clearLevel() {
        this.hasLevel = false;
        this.level = 0;
        return this;
    }

    public ParkingInfo clearName() {
        this.hasName = false;
        this.name = Bytes.EMPTY;
        return this;
    }

    public ParkingInfo clearSpaces() {
        this.spaces = Collections.emptyList();
        return this;
    }

    public ParkingInfo clearType() {
        this.hasType = false;
        this.type = 0;
        return this;
    }

    @Override
    public int getCachedSize() {
        // A negative value means no size has been computed since construction or clear, so compute
        // it now; otherwise the stored value is returned even if fields changed after it was
        // stored.
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    public int getLevel() {
        return this.level;
    }

    public Bytes getName() {
        return this.name;
    }

    public FirstParkingSpace getSpace(int i) {
        return this.spaces.get(i);
    }

    public int getSpaceCount() {
        return this.spaces.size();
    }

    public List<FirstParkingSpace> getSpaceList() {
        return this.spaces;
    }

    public int getType() {
        return this.type;
    }

    @Override
    public int getSerializedSize() {
        // Field 1 counts only when hasType is set, even when type is 0; name and level follow the
        // same rule, and each space adds one contribution in list order.
        int t = hasType() ? CodedOutputStreamMicro.t(1, getType()) + 0 : 0;
        if (hasName()) {
            t += CodedOutputStreamMicro.f(2, getName());
        }
        if (hasLevel()) {
            t += CodedOutputStreamMicro.t(3, getLevel());
        }
        for (FirstParkingSpace firstParkingSpace : getSpaceList()) {
            t += CodedOutputStreamMicro.x(4, firstParkingSpace);
        }
        this.cachedSize = t;
        return t;
    }

    public boolean hasName() {
        return this.hasName;
    }

    public boolean hasType() {
        return this.hasType;
    }

    public final boolean isInitialized() {
        for (FirstParkingSpace firstParkingSpace : getSpaceList()) {
            if (!firstParkingSpace.isInitialized()) {
                return false;
            }
        }
        return true;
    }

    public boolean hasLevel() {
        return this.hasLevel;
    }

    @Override
    public ParkingInfo mergeFrom(CodedInput input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Tags are field number times 8 plus wire type: 8 is field 1 as a varint, 18 is
                // field 2 length-delimited, 24 is field 3 varint, and 34 (4 times 8 plus 2) is
                // field 4 length-delimited.
                if (tag == 8) {
                    setType(input.readInt32());
                } else if (tag == 18) {
                    setName(input.readBytes());
                } else if (tag == 24) {
                    setLevel(input.readInt32());
                } else if (tag != 34) {
                    // Any other tag goes to parseUnknownField; a false result ends parsing and
                    // returns what was read so far.
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Each field-4 occurrence yields a fresh FirstParkingSpace that is appended,
                    // so repeated occurrences accumulate, while for the scalar setters the last
                    // value read wins.
                    FirstParkingSpace firstParkingSpace = new FirstParkingSpace();
                    input.readMessage(firstParkingSpace);
                    addSpace(firstParkingSpace);
                }
            } else {
                return this;
            }
        }
    }

    public ParkingInfo setLevel(int value) {
        this.hasLevel = true;
        this.level = value;
        return this;
    }

    public ParkingInfo setName(Bytes value) {
        this.hasName = true;
        this.name = value;
        return this;
    }

    public ParkingInfo setSpace(int index, FirstParkingSpace firstParkingSpace) {
        if (firstParkingSpace == null) {
            return this;
        }
        // Replaces an existing entry, so index must be below getSpaceCount; null is ignored.
        this.spaces.set(index, firstParkingSpace);
        return this;
    }

    public ParkingInfo setType(int value) {
        this.hasType = true;
        this.type = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutputStreamMicro codedOutputStreamMicro) throws IOException {
        // Write order and conditions mirror getSerializedSize, so the two must be changed
        // together.
        if (hasType()) {
            codedOutputStreamMicro.r0(1, getType());
        }
        if (hasName()) {
            codedOutputStreamMicro.d0(2, getName());
        }
        if (hasLevel()) {
            codedOutputStreamMicro.r0(3, getLevel());
        }
        for (FirstParkingSpace firstParkingSpace : getSpaceList()) {
            codedOutputStreamMicro.v0(4, firstParkingSpace);
        }
    }
}
