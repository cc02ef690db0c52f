/*
 * A message with eight optional fields, each tracked by a presence flag: a_2 fields id (1), type
 * (2), extra (4) and tag (5); sub-message point (3); and int fields count (6), offset (7) and
 * limit (8). mergeFrom, getSerializedSize and writeTo are all keyed by field number and handle the
 * fields in order 1 to 8. That order differs from the order of declarations and of the calls in
 * clearAll. getSerializedSize stores its result in cachedSize, which no setter resets, and
 * isInitialized returns true without consulting point.
 */
package app.proto;

import com.baidu.entity.pb.yellow_tip_point;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;

import i5.a_2;
import i5.b_2;
import i5.c_2;

import java.io.IOException;

public final class TipInfoMessage extends c_2 {

    public static final int FIELD_NUMBER_1 = 1;

    public static final int FIELD_NUMBER_2 = 2;

    public static final int FIELD_NUMBER_3 = 3;

    public static final int FIELD_NUMBER_4 = 4;

    public static final int FIELD_NUMBER_5 = 5;

    public static final int FIELD_NUMBER_6 = 6;

    public static final int FIELD_NUMBER_7 = 7;

    public static final int FIELD_NUMBER_8 = 8;

    public boolean idSet;

    public a_2 id = a_2.c;

    public boolean countSet;

    public int count = 0;

    public boolean tagSet;

    public a_2 tag = a_2.c;

    public boolean typeSet;

    public a_2 type = a_2.c;

    public boolean pointSet;

    /**
     * When pointSet is false this stays null, so getPoint can return null.
     */
    public yellow_tip_point point = null;

    public boolean extraSet;

    public a_2 extra = a_2.c;

    public boolean offsetSet;

    public int offset = 0;

    public boolean limitSet;

    public int limit = 0;

    /**
     * A value of -1 means not yet computed. Only getSerializedSize and clearAll change it.
     */
    public int cachedSize = -1;

    public static TipInfoMessage parseFrom(b_2 input) throws IOException {
        return new TipInfoMessage().mergeFrom(input);
    }

    public static TipInfoMessage parseFromBytes(byte[] byArray) throws InvalidProtocolBufferMicroException {
        return (TipInfoMessage) new TipInfoMessage().mergeFrom(byArray);
    }

    public TipInfoMessage setLimit(int n) {
        // Like the other setters, this marks the field present even when the value equals the
        // default 0.
        this.limitSet = true;
        this.limit = n;
        return this;
    }

    public TipInfoMessage setOffset(int n) {
        this.offsetSet = true;
        this.offset = n;
        return this;
    }

    public TipInfoMessage setId(a_2 value) {
        this.idSet = true;
        this.id = value;
        return this;
    }

    public TipInfoMessage setCount(int n) {
        this.countSet = true;
        this.count = n;
        return this;
    }

    public TipInfoMessage setTag(a_2 value) {
        this.tagSet = true;
        this.tag = value;
        return this;
    }

    public TipInfoMessage setType(a_2 value) {
        this.typeSet = true;
        this.type = value;
        return this;
    }

    public TipInfoMessage setPoint(yellow_tip_point yellowTipPoint) {
        // Passing null clears the field, so hasPoint turns false and the field is omitted from
        // size and output.
        if (yellowTipPoint == null) {
            return this.clearPoint();
        }
        this.pointSet = true;
        this.point = yellowTipPoint;
        return this;
    }

    public TipInfoMessage setExtra(a_2 value) {
        this.extraSet = true;
        this.extra = value;
        return this;
    }

    public final TipInfoMessage clearAll() {
        this.clearId();
        this.clearType();
        this.clearPoint();
        this.clearExtra();
        this.clearTag();
        this.clearCount();
        this.clearOffset();
        this.clearLimit();
        // The clear calls are independent of each other, so their order does not matter. Resetting
        // the cache makes a cleared message size to 0.
        this.cachedSize = -1;
        return this;
    }

    public TipInfoMessage clearLimit() {
        this.limitSet = false;
        this.limit = 0;
        return this;
    }

    public TipInfoMessage clearOffset() {
        this.offsetSet = false;
        this.offset = 0;
        return this;
    }

    public TipInfoMessage clearId() {
        this.idSet = false;
        this.id = a_2.c;
        return this;
    }

    public TipInfoMessage clearCount() {
        this.countSet = false;
        this.count = 0;
        return this;
    }

    public TipInfoMessage clearTag() {
        this.tagSet = false;
        this.tag = a_2.c;
        return this;
    }

    public TipInfoMessage clearType() {
        this.typeSet = false;
        this.type = a_2.c;
        return this;
    }

    public TipInfoMessage clearPoint() {
        this.pointSet = false;
        this.point = null;
        return this;
    }

    public TipInfoMessage clearExtra() {
        this.extraSet = false;
        this.extra = a_2.c;
        return this;
    }

    @Override
    public int getCachedSize() {
        // The cached value is returned even if a setter has since changed a field, so call
        // getSerializedSize after changes.
        if (this.cachedSize < 0) {
            this.getSerializedSize();
        }
        return this.cachedSize;
    }

    @Override
    public int getSerializedSize() {
        // Only fields whose flag is set contribute. For example, if only count is set the result
        // is t(6, count) alone.
        int n = 0;
        if (this.hasId()) {
            n += CodedOutputStreamMicro.f(1, this.getId());
        }
        if (this.hasType()) {
            n += CodedOutputStreamMicro.f(2, this.getType());
        }
        if (this.hasPoint()) {
            n += CodedOutputStreamMicro.x(3, this.getPoint());
        }
        if (this.hasExtra()) {
            n += CodedOutputStreamMicro.f(4, this.getExtra());
        }
        if (this.hasTag()) {
            n += CodedOutputStreamMicro.f(5, this.getTag());
        }
        if (this.hasCount()) {
            // Fields 6 to 8 are sized through t and written through r0, and the two must agree for
            // the cached size to match the output.
            n += CodedOutputStreamMicro.t(6, this.getCount());
        }
        if (this.hasOffset()) {
            n += CodedOutputStreamMicro.t(7, this.getOffset());
        }
        if (this.hasLimit()) {
            n += CodedOutputStreamMicro.t(8, this.getLimit());
        }
        this.cachedSize = n;
        return n;
    }

    public final boolean isInitialized() {
        // This returns true whether or not point is set or itself initialized.
        return true;
    }

    public int getLimit() {
        return this.limit;
    }

    public int getOffset() {
        return this.offset;
    }

    public a_2 getId() {
        return this.id;
    }

    public int getCount() {
        return this.count;
    }

    public a_2 getTag() {
        return this.tag;
    }

    public a_2 getType() {
        return this.type;
    }

    public yellow_tip_point getPoint() {
        return this.point;
    }

    public a_2 getExtra() {
        return this.extra;
    }

    public boolean hasLimit() {
        return this.limitSet;
    }

    public boolean hasOffset() {
        return this.offsetSet;
    }

    public boolean hasId() {
        return this.idSet;
    }

    public boolean hasCount() {
        return this.countSet;
    }

    public boolean hasTag() {
        return this.tagSet;
    }

    public boolean hasType() {
        return this.typeSet;
    }

    @Override
    public void writeTo(CodedOutputStreamMicro codedOutputStreamMicro) throws IOException {
        // The write order 1 to 8 matches getSerializedSize, so the bytes written equal the
        // computed size.
        if (this.hasId()) {
            codedOutputStreamMicro.d0(1, this.getId());
        }
        if (this.hasType()) {
            codedOutputStreamMicro.d0(2, this.getType());
        }
        if (this.hasPoint()) {
            codedOutputStreamMicro.v0(3, this.getPoint());
        }
        if (this.hasExtra()) {
            codedOutputStreamMicro.d0(4, this.getExtra());
        }
        if (this.hasTag()) {
            codedOutputStreamMicro.d0(5, this.getTag());
        }
        if (this.hasCount()) {
            codedOutputStreamMicro.r0(6, this.getCount());
        }
        if (this.hasOffset()) {
            codedOutputStreamMicro.r0(7, this.getOffset());
        }
        if (this.hasLimit()) {
            codedOutputStreamMicro.r0(8, this.getLimit());
        }
    }

    public boolean hasPoint() {
        return this.pointSet;
    }

    public boolean hasExtra() {
        return this.extraSet;
    }

    @Override
    public TipInfoMessage mergeFrom(b_2 input) throws IOException {
        int n;
        // The loop stops when H returns 0, or when parseUnknownField returns false for an
        // unrecognised tag.
        while ((n = input.H()) != 0) {
            // Tags are field << 3 | wire type: 10, 18, 26, 34 and 42 are fields 1 to 5,
            // length-delimited (for example, 42 = 5 * 8 + 2), and 48, 56 and 64 are fields 6 to 8
            // as varints.
            if (n == 10) {
                this.setId(input.l());
                continue;
            }
            if (n == 18) {
                this.setType(input.l());
                continue;
            }
            if (n == 26) {
                // Each occurrence builds a fresh point that replaces the previous one, rather than
                // merging into it.
                yellow_tip_point yellowTipPoint = new yellow_tip_point();
                input.u(yellowTipPoint);
                this.setPoint(yellowTipPoint);
                continue;
            }
            if (n == 34) {
                this.setExtra(input.l());
                continue;
            }
            if (n == 42) {
                this.setTag(input.l());
                continue;
            }
            if (n == 48) {
                // Count, offset and limit are all read through s, and a repeated occurrence
                // overwrites the earlier value.
                this.setCount(input.s());
                continue;
            }
            if (n == 56) {
                this.setOffset(input.s());
                continue;
            }
            if (n == 64) {
                this.setLimit(input.s());
                continue;
            }
            if (this.parseUnknownField(input, n)) continue;
            break;
        }
        return this;
    }
}
