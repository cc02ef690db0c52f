/*
 * A message with five fields: optional a_2 fields name (1) and payload (2), repeated SubItem items
 * (3), optional boolean enabled (4) and repeated long ids (5). Each singular field has a presence
 * flag, and only set fields are sized or written. Repeated fields start as immutable empty lists
 * and become ArrayLists on the first add. mergeFrom dispatches on wire tags. getSerializedSize and
 * writeTo walk the fields in number order and must stay in step so that the cached size matches
 * the bytes written.
 */
package app.proto;

import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;

import i5.a_2;
import i5.b_2;
import i5.c_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ResponseMessage extends c_2 {

    public static final int FIELD_NUMBER_1 = 1;

    public static final int FIELD_NUMBER_2 = 2;

    public static final int FIELD_NUMBER_3 = 3;

    public static final int FIELD_NUMBER_4 = 4;

    public static final int FIELD_NUMBER_5 = 5;

    /**
     * Presence depends only on this flag, so setName(a_2.c) is still written even though it equals
     * the default.
     */
    public boolean nameSet;

    public a_2 name = a_2.c;

    public boolean payloadSet;

    public a_2 payload = a_2.c;

    /**
     * Both repeated lists start as the shared immutable empty list and support add and set only
     * after addItem or addId replaces them.
     */
    public List<SubItem> items = Collections.emptyList();

    public boolean enabledSet;

    public boolean enabled = false;

    public List<Long> ids = Collections.emptyList();

    public int cachedSize = -1;

    public static ResponseMessage parseFrom(b_2 input) throws IOException {
        return new ResponseMessage().mergeFrom(input);
    }

    public static ResponseMessage parseFromBytes(byte[] byArray) throws InvalidProtocolBufferMicroException {
        return (ResponseMessage) new ResponseMessage().mergeFrom(byArray);
    }

    public ResponseMessage setPayload(a_2 value) {
        this.payloadSet = true;
        this.payload = value;
        return this;
    }

    public ResponseMessage setItem(int n, SubItem subItem) {
        // A null item is ignored. Otherwise the index must already exist, and on the initial empty
        // list set throws.
        if (subItem == null) {
            return this;
        }
        this.items.set(n, subItem);
        return this;
    }

    public ResponseMessage addId(long l) {
        // The long is autoboxed into the list. The first id replaces the immutable empty list with
        // an ArrayList.
        if (this.ids.isEmpty()) {
            this.ids = new ArrayList<>();
        }
        this.ids.add(l);
        return this;
    }

    public ResponseMessage addItem(SubItem subItem) {
        if (subItem == null) {
            return this;
        }
        if (this.items.isEmpty()) {
            this.items = new ArrayList<>();
        }
        this.items.add(subItem);
        return this;
    }

    public final ResponseMessage clearAll() {
        this.clearName();
        this.clearPayload();
        this.clearItems();
        this.clearEnabled();
        this.clearIds();
        // Every field is cleared, and the cache is reset so the next getCachedSize recomputes from
        // scratch.
        this.cachedSize = -1;
        return this;
    }

    public ResponseMessage clearIds() {
        this.ids = Collections.emptyList();
        return this;
    }

    public ResponseMessage clearEnabled() {
        this.enabledSet = false;
        this.enabled = false;
        return this;
    }

    public ResponseMessage clearName() {
        this.nameSet = false;
        this.name = a_2.c;
        return this;
    }

    public ResponseMessage clearPayload() {
        this.payloadSet = false;
        this.payload = a_2.c;
        return this;
    }

    public ResponseMessage clearItems() {
        this.items = Collections.emptyList();
        return this;
    }

    public long getId(int n) {
        // This unboxes the stored Long. An index outside 0..size-1 throws
        // IndexOutOfBoundsException.
        return (Long) this.ids.get(n);
    }

    public int getIdCount() {
        return this.ids.size();
    }

    public List<Long> getIds() {
        return this.ids;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public a_2 getName() {
        return this.name;
    }

    public a_2 getPayload() {
        return this.payload;
    }

    public SubItem getItem(int n) {
        return (SubItem) this.items.get(n);
    }

    public int getItemCount() {
        return this.items.size();
    }

    public List<SubItem> getItems() {
        return this.items;
    }

    public boolean hasEnabled() {
        return this.enabledSet;
    }

    public boolean hasName() {
        return this.nameSet;
    }

    public boolean hasPayload() {
        return this.payloadSet;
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
        // Sizes are summed in the same field order that writeTo uses, and unset singular fields
        // add nothing.
        int n = 0;
        if (this.hasName()) {
            n += CodedOutputStreamMicro.f(1, this.getName());
        }
        if (this.hasPayload()) {
            n += CodedOutputStreamMicro.f(2, this.getPayload());
        }
        for (SubItem subItem : this.getItems()) {
            n += CodedOutputStreamMicro.x(3, subItem);
        }
        if (this.hasEnabled()) {
            n += CodedOutputStreamMicro.computeBoolSize(4, this.getEnabled());
        }
        // This loop adds only the w sizes of the values. The tag bytes are added next, so ids [1,
        // 2] contribute w(1) + w(2) + 2.
        for (Long id : this.getIds()) {
            n += CodedOutputStreamMicro.w(id);
        }
        // one tag byte per repeated id
        this.cachedSize = n += 1 * this.getIds().size();
        return n;
    }

    public ResponseMessage setEnabled(boolean bl) {
        this.enabledSet = true;
        this.enabled = bl;
        return this;
    }

    public ResponseMessage setName(a_2 value) {
        this.nameSet = true;
        this.name = value;
        return this;
    }

    public final boolean isInitialized() {
        for (SubItem subItem : this.getItems()) {
            if (subItem.isInitialized()) continue;
            return false;
        }
        return true;
    }

    public ResponseMessage setId(int n, long l) {
        // The index must already exist. On the initial empty ids list this throws, because
        // Collections.emptyList() does not support set.
        this.ids.set(n, l);
        return this;
    }

    @Override
    public ResponseMessage mergeFrom(b_2 input) throws IOException {
        int n;
        // Tags follow field << 3 | wire type: 10, 18 and 26 are fields 1 to 3, length-delimited,
        // and 32 and 40 are fields 4 and 5 as varints. Repeats of name, payload or enabled
        // overwrite earlier values.
        while ((n = input.H()) != 0) {
            if (n == 10) {
                this.setName(input.l());
                continue;
            }
            if (n == 18) {
                this.setPayload(input.l());
                continue;
            }
            if (n == 26) {
                // Each occurrence of field 3 parses into its own new SubItem that is appended.
                SubItem subItem = new SubItem();
                input.u(subItem);
                this.addItem(subItem);
                continue;
            }
            if (n == 32) {
                this.setEnabled(input.k());
                continue;
            }
            if (n == 40) {
                // Each occurrence of tag 40 carries one id, so ids accumulate in stream order.
                this.addId(input.t());
                continue;
            }
            if (this.parseUnknownField(input, n)) continue;
            break;
        }
        return this;
    }

    @Override
    public void writeTo(CodedOutputStreamMicro codedOutputStreamMicro) throws IOException {
        if (this.hasName()) {
            codedOutputStreamMicro.d0(1, this.getName());
        }
        if (this.hasPayload()) {
            codedOutputStreamMicro.d0(2, this.getPayload());
        }
        for (SubItem subItem : this.getItems()) {
            codedOutputStreamMicro.v0(3, subItem);
        }
        if (this.hasEnabled()) {
            codedOutputStreamMicro.writeBool(4, this.getEnabled());
        }
        for (Long l : this.getIds()) {
            // Each id is written with its own field-5 tag, which matches the one tag byte per id
            // counted in getSerializedSize.
            codedOutputStreamMicro.t0(5, l);
        }
    }
}
