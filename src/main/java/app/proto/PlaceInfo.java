/*
 * Holds one message of eight fields and converts it to and from protobuf wire form: an int kind
 * and level, string geo, name and tag, two booleans, and a repeated list of unsigned ints called
 * codes. Each scalar has a has-flag that its setter raises and its clear method lowers; the codes
 * list has no flag and counts by its length. mergeFrom sends tags to setters and to addCode.
 * getSerializedSize and writeTo walk fields 1 through 8 in the same order and under the same
 * conditions. cachedSize keeps the last computed length, with -1 meaning not yet computed.
 */
package app.proto;

import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import wire.CodedInput;
import wire.Message;

public final class PlaceInfo extends Message {
    public static final int KIND_FIELD_NUMBER = 1;
    public static final int GEO_FIELD_NUMBER = 2;
    public static final int LEVEL_FIELD_NUMBER = 3;
    public static final int NAME_FIELD_NUMBER = 4;
    public static final int ENABLED_FIELD_NUMBER = 5;
    public static final int FLAGGED_FIELD_NUMBER = 6;
    public static final int TAG_FIELD_NUMBER = 7;
    public static final int CODE_FIELD_NUMBER = 8;
    public boolean hasKind;
    public boolean hasGeo;
    public boolean hasLevel;
    public boolean hasName;
    public boolean hasEnabled;
    public boolean hasFlagged;
    public boolean hasTag;
    public int kind = 0;
    public String geo = "";
    public int level = 0;
    public String name = "";
    public boolean enabled = false;
    public boolean flagged = false;
    public String tag = "";
    /**
     * Boxed values; begins as the immutable empty list, which addCode replaces with an ArrayList
     * on the first add.
     */
    public List<Integer> codes = Collections.emptyList();
    /**
     * Set only by getSerializedSize and reset to -1 only by clear; setters do not touch it.
     */
    public int cachedSize = -1;

    public static PlaceInfo parseFrom(CodedInput input) throws IOException {
        return new PlaceInfo().mergeFrom(input);
    }

    public static PlaceInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (PlaceInfo) new PlaceInfo().mergeFrom(data);
    }

    public PlaceInfo addCode(int i) {
        // There is no null check because the argument is a primitive int; the empty-list test
        // swaps out the immutable initial list before the value is boxed and added.
        if (this.codes.isEmpty()) {
            this.codes = new ArrayList<>();
        }
        this.codes.add(Integer.valueOf(i));
        return this;
    }

    public final PlaceInfo clear() {
        clearKind();
        clearGeo();
        clearLevel();
        clearName();
        clearEnabled();
        clearFlagged();
        clearTag();
        clearCodes();
        this.cachedSize = -1;
        return this;
    }

    public PlaceInfo clearCodes() {
        this.codes = Collections.emptyList();
        return this;
    }

    public PlaceInfo clearEnabled() {
        this.hasEnabled = false;
        this.enabled = false;
        return this;
    }

    public PlaceInfo clearFlagged() {
        this.hasFlagged = false;
        this.flagged = false;
        return this;
    }

    public PlaceInfo clearGeo() {
        this.hasGeo = false;
        this.geo = "";
        return this;
    }

    public PlaceInfo clearKind() {
        this.hasKind = false;
        this.kind = 0;
        return this;
    }

    public PlaceInfo clearLevel() {
        this.hasLevel = false;
        this.level = 0;
        return this;
    }

    public PlaceInfo clearName() {
        this.hasName = false;
        this.name = "";
        return this;
    }

    public PlaceInfo clearTag() {
        this.hasTag = false;
        this.tag = "";
        return this;
    }

    @Override
    public int getCachedSize() {
        // A value of -1 means no size has been stored yet; once stored, the value is reused until
        // getSerializedSize runs again.
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    public int getCode(int i) {
        return this.codes.get(i).intValue();
    }

    public int getCodeCount() {
        return this.codes.size();
    }

    public List<Integer> getCodeList() {
        return this.codes;
    }

    public String getGeo() {
        return this.geo;
    }

    public int getKind() {
        return this.kind;
    }

    public int getLevel() {
        return this.level;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public int getSerializedSize() {
        // Scalars count only when their has-flag is set, so a flagged field at its default (0,
        // empty string, false) still adds to the size.
        int t = hasKind() ? CodedOutputStreamMicro.t(1, getKind()) + 0 : 0;
        if (hasGeo()) {
            t += CodedOutputStreamMicro.J(2, getGeo());
        }
        if (hasLevel()) {
            t += CodedOutputStreamMicro.t(3, getLevel());
        }
        if (hasName()) {
            t += CodedOutputStreamMicro.J(4, getName());
        }
        if (hasEnabled()) {
            t += CodedOutputStreamMicro.b(5, isEnabled());
        }
        if (hasFlagged()) {
            t += CodedOutputStreamMicro.b(6, isFlagged());
        }
        if (hasTag()) {
            t += CodedOutputStreamMicro.J(7, getTag());
        }
        // i sums one helper result per code, each computed from the value alone without the field
        // number, so the tag bytes are added separately below.
        int i = 0;
        for (Integer num : getCodeList()) {
            i += CodedOutputStreamMicro.G(num.intValue());
        }
        // each code also takes one tag byte
        int size = t + i + getCodeList().size();
        // Field 8 as a varint gives tag 64, which is under 128 and so fits one varint byte; for
        // example, three codes add their summed value sizes plus 3.
        this.cachedSize = size;
        return size;
    }

    public String getTag() {
        return this.tag;
    }

    public boolean hasEnabled() {
        return this.hasEnabled;
    }

    public boolean hasFlagged() {
        return this.hasFlagged;
    }

    public boolean hasGeo() {
        return this.hasGeo;
    }

    public boolean hasKind() {
        return this.hasKind;
    }

    public boolean hasLevel() {
        return this.hasLevel;
    }

    public boolean hasName() {
        return this.hasName;
    }

    public boolean hasTag() {
        return this.hasTag;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isFlagged() {
        return this.flagged;
    }

    public final boolean isInitialized() {
        // No field is required and none is a nested message, so there is nothing to check.
        return true;
    }

    @Override
    public PlaceInfo mergeFrom(CodedInput input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Tags are field number times 8 plus wire type: 8, 24, 40 and 48 are varint fields
                // 1, 3, 5 and 6; 18, 34 and 58 are length-delimited fields 2, 4 and 7; 64 is field
                // 8 as a varint.
                if (tag == 8) {
                    setKind(input.readInt32());
                } else if (tag != 18) {
                    if (tag == 24) {
                        setLevel(input.readInt32());
                    } else if (tag == 34) {
                        setName(input.readString());
                    } else if (tag == 40) {
                        setEnabled(input.readBool());
                    } else if (tag == 48) {
                        setFlagged(input.readBool());
                    } else if (tag == 58) {
                        setTag(input.readString());
                    } else if (tag != 64) {
                        // Tags not listed, including field 8 in length-delimited form (tag 66), go
                        // to parseUnknownField; a false result stops parsing and returns the
                        // fields read so far.
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        // Each tag-64 occurrence appends one value, so codes arrive one per tag
                        // and keep their wire order.
                        addCode(input.readUInt32());
                    }
                } else {
                    setGeo(input.readString());
                }
            } else {
                return this;
            }
        }
    }

    public PlaceInfo setCode(int index, int value) {
        // Replaces an existing element; index must be below getCodeCount, since the initial empty
        // list holds nothing to replace.
        this.codes.set(index, Integer.valueOf(value));
        return this;
    }

    public PlaceInfo setEnabled(boolean value) {
        this.hasEnabled = true;
        this.enabled = value;
        return this;
    }

    public PlaceInfo setFlagged(boolean value) {
        this.hasFlagged = true;
        this.flagged = value;
        return this;
    }

    public PlaceInfo setGeo(String value) {
        this.hasGeo = true;
        this.geo = value;
        return this;
    }

    public PlaceInfo setKind(int i) {
        this.hasKind = true;
        this.kind = i;
        return this;
    }

    public PlaceInfo setLevel(int i) {
        this.hasLevel = true;
        this.level = i;
        return this;
    }

    public PlaceInfo setName(String value) {
        this.hasName = true;
        this.name = value;
        return this;
    }

    public PlaceInfo setTag(String value) {
        this.hasTag = true;
        this.tag = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutputStreamMicro codedOutputStreamMicro) throws IOException {
        if (hasKind()) {
            codedOutputStreamMicro.r0(1, getKind());
        }
        if (hasGeo()) {
            codedOutputStreamMicro.N0(2, getGeo());
        }
        if (hasLevel()) {
            codedOutputStreamMicro.r0(3, getLevel());
        }
        if (hasName()) {
            codedOutputStreamMicro.N0(4, getName());
        }
        if (hasEnabled()) {
            codedOutputStreamMicro.Z(5, isEnabled());
        }
        if (hasFlagged()) {
            codedOutputStreamMicro.Z(6, isFlagged());
        }
        if (hasTag()) {
            codedOutputStreamMicro.N0(7, getTag());
        }
        // Each code is written with its own field-8 tag, matching the one tag byte per code
        // counted in getSerializedSize.
        for (Integer num : getCodeList()) {
            codedOutputStreamMicro.J0(8, num.intValue());
        }
    }
}
