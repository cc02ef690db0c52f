/*
 * Holds a message of an int id, a byte-string name, a boolean flag and a repeated list of
 * ResponseMessage items, and converts it to and from protobuf wire form. Setters raise a has-flag
 * for each scalar, and addItem appends items, skipping null. getSerializedSize and writeTo emit
 * the flagged scalars and then every item, in field order 1 to 4. mergeFrom reads tags until a
 * zero tag or a rejected unknown field, and isInitialized requires every item to report itself
 * initialized.
 */
package app.proto;

import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import wire.Bytes;
import wire.CodedInput;
import wire.Message;

public final class RouteSection extends Message {
    public static final int ID_FIELD_NUMBER = 1;
    public static final int NAME_FIELD_NUMBER = 2;
    public static final int FLAG_FIELD_NUMBER = 3;
    public static final int ITEM_FIELD_NUMBER = 4;
    public boolean hasId;
    public boolean hasName;
    public boolean hasFlag;
    public int id = 0;
    public Bytes name = Bytes.EMPTY;
    public boolean flag = false;
    /**
     * Begins as the immutable empty list and becomes an ArrayList on the first addItem; clearItems
     * restores the empty list.
     */
    public List<ResponseMessage> items = Collections.emptyList();
    /**
     * Written only by getSerializedSize; clear resets it to -1, while setters leave it as it was.
     */
    public int cachedSize = -1;

    public static RouteSection parseFrom(CodedInput input) throws IOException {
        return new RouteSection().mergeFrom(input);
    }

    public static RouteSection parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (RouteSection) new RouteSection().mergeFrom(data);
    }

    public RouteSection addItem(ResponseMessage responseMessage) {
        if (responseMessage == null) {
            return this;
        }
        if (this.items.isEmpty()) {
            this.items = new ArrayList<>();
        }
        this.items.add(responseMessage);
        return this;
    }

    public final RouteSection clear() {
        clearId();
        clearName();
        clearFlag();
        clearItems();
        this.cachedSize = -1;
        return this;
    }

    public RouteSection clearFlag() {
        this.hasFlag = false;
        this.flag = false;
        return this;
    }

    public RouteSection clearId() {
        this.hasId = false;
        this.id = 0;
        return this;
    }

    public RouteSection clearItems() {
        this.items = Collections.emptyList();
        return this;
    }

    public RouteSection clearName() {
        this.hasName = false;
        this.name = Bytes.EMPTY;
        return this;
    }

    public boolean getFlag() {
        return this.flag;
    }

    public ResponseMessage getItem(int i) {
        return this.items.get(i);
    }

    public int getItemCount() {
        return this.items.size();
    }

    public List<ResponseMessage> getItemList() {
        return this.items;
    }

    public Bytes getName() {
        return this.name;
    }

    @Override
    public int getCachedSize() {
        // A value of -1 means nothing has been computed yet; a stored value is returned as is,
        // even after later field changes.
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    public int getId() {
        return this.id;
    }

    @Override
    public int getSerializedSize() {
        // A flagged field counts even at its default, so setId(0) or setFlag(false) still adds to
        // the size; each item adds one contribution.
        int t = hasId() ? CodedOutputStreamMicro.t(1, getId()) + 0 : 0;
        if (hasName()) {
            t += CodedOutputStreamMicro.f(2, getName());
        }
        if (hasFlag()) {
            t += CodedOutputStreamMicro.b(3, getFlag());
        }
        for (ResponseMessage responseMessage : getItemList()) {
            t += CodedOutputStreamMicro.x(4, responseMessage);
        }
        this.cachedSize = t;
        return t;
    }

    public boolean hasFlag() {
        return this.hasFlag;
    }

    public boolean hasId() {
        return this.hasId;
    }

    public boolean hasName() {
        return this.hasName;
    }

    public final boolean isInitialized() {
        for (ResponseMessage responseMessage : getItemList()) {
            if (!responseMessage.isInitialized()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public RouteSection mergeFrom(CodedInput input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Tags are field number times 8 plus wire type: 8 and 24 are varint fields 1 and 3
                // (id, flag), and 18 and 34 are length-delimited fields 2 and 4.
                if (tag == 8) {
                    setId(input.readInt32());
                } else if (tag == 18) {
                    setName(input.readBytes());
                } else if (tag == 24) {
                    setFlag(input.readBool());
                } else if (tag != 34) {
                    // Any other tag goes to parseUnknownField; a false result stops the loop and
                    // returns what was read.
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Each occurrence of tag 34 produces a new ResponseMessage that is read in
                    // full and appended, so items keep their wire order.
                    ResponseMessage responseMessage = new ResponseMessage();
                    input.readMessage(responseMessage);
                    addItem(responseMessage);
                }
            } else {
                return this;
            }
        }
    }

    public RouteSection setFlag(boolean value) {
        this.hasFlag = true;
        this.flag = value;
        return this;
    }

    public RouteSection setId(int i) {
        this.hasId = true;
        this.id = i;
        return this;
    }

    public RouteSection setItem(int i, ResponseMessage responseMessage) {
        if (responseMessage == null) {
            return this;
        }
        // Replaces an item in place; i must be below getItemCount, and null is ignored.
        this.items.set(i, responseMessage);
        return this;
    }

    public RouteSection setName(Bytes value) {
        this.hasName = true;
        this.name = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutputStreamMicro codedOutputStreamMicro) throws IOException {
        // Order and conditions must stay identical to getSerializedSize so that the computed size
        // matches the bytes written.
        if (hasId()) {
            codedOutputStreamMicro.r0(1, getId());
        }
        if (hasName()) {
            codedOutputStreamMicro.d0(2, getName());
        }
        if (hasFlag()) {
            codedOutputStreamMicro.Z(3, getFlag());
        }
        for (ResponseMessage responseMessage : getItemList()) {
            codedOutputStreamMicro.v0(4, responseMessage);
        }
    }
}
