/*
 * Holds a reply message of seven fields and converts it to and from protobuf wire form: an int
 * type whose default is 1, repeated TabPoiInfo, DestItems and RectBoard lists, two byte-string
 * fields name and code, and one optional TranshipInfo. Scalar and tranship setters raise
 * has-flags; the three lists count by length and grow through add methods that skip null.
 * mergeFrom builds a fresh nested object for every message tag and appends or stores it.
 * getSerializedSize and writeTo walk fields 1 to 7 in the same order. isInitialized checks only
 * the poi entries and the tranship.
 */
package app.proto;

import com.baidu.entity.pb.DestItems;
import com.baidu.entity.pb.RectBoard;
import com.baidu.entity.pb.TabPoiInfo;
import com.baidu.entity.pb.TranshipInfo;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import wire.Bytes;
import wire.CodedInput;
import wire.Message;

public final class RouteReply extends Message {
    public static final int TYPE_FIELD_NUMBER = 1;
    public static final int POI_INFO_FIELD_NUMBER = 2;
    public static final int NAME_FIELD_NUMBER = 3;
    public static final int CODE_FIELD_NUMBER = 4;
    public static final int DEST_ITEMS_FIELD_NUMBER = 5;
    public static final int TRANSHIP_FIELD_NUMBER = 6;
    public static final int BOARD_FIELD_NUMBER = 7;
    public boolean hasType;
    public boolean hasName;
    public boolean hasCode;
    public boolean hasTranship;
    /**
     * Starts at 1 rather than 0, and clearType resets it to 1, so getType returns 1 whenever no
     * type has been set.
     */
    public int type = 1;
    public List<TabPoiInfo> poiInfos = Collections.emptyList();
    public Bytes name;
    /**
     * The chained assignment gives name its only initial value, so name and code both start as
     * Bytes.EMPTY rather than null.
     */
    public Bytes code = name = Bytes.EMPTY;
    public List<DestItems> destItems = Collections.emptyList();
    /**
     * Null when absent; hasTranship, not a null test, decides whether it is sized, written and
     * checked.
     */
    public TranshipInfo tranship = null;
    public List<RectBoard> boards = Collections.emptyList();
    public int cachedSize = -1;

    public static RouteReply parseFrom(CodedInput input) throws IOException {
        return new RouteReply().mergeFrom(input);
    }

    public static RouteReply parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (RouteReply) new RouteReply().mergeFrom(data);
    }

    public RouteReply addBoard(RectBoard rectBoard) {
        if (rectBoard == null) {
            return this;
        }
        // The list starts as the immutable empty list, so the first accepted board swaps in an
        // ArrayList; addDestItems and addPoiInfo follow the same pattern.
        if (this.boards.isEmpty()) {
            this.boards = new ArrayList<>();
        }
        this.boards.add(rectBoard);
        return this;
    }

    public RouteReply addDestItems(DestItems destItems) {
        if (destItems == null) {
            return this;
        }
        if (this.destItems.isEmpty()) {
            this.destItems = new ArrayList<>();
        }
        this.destItems.add(destItems);
        return this;
    }

    public RouteReply addPoiInfo(TabPoiInfo tabPoiInfo) {
        if (tabPoiInfo == null) {
            return this;
        }
        if (this.poiInfos.isEmpty()) {
            this.poiInfos = new ArrayList<>();
        }
        this.poiInfos.add(tabPoiInfo);
        return this;
    }

    public final RouteReply clear() {
        clearType();
        clearPoiInfos();
        clearName();
        clearCode();
        clearDestItems();
        clearTranship();
        clearBoards();
        this.cachedSize = -1;
        return this;
    }

    public RouteReply clearBoards() {
        this.boards = Collections.emptyList();
        return this;
    }

    public RouteReply clearCode() {
        this.hasCode = false;
        this.code = Bytes.EMPTY;
        return this;
    }

    public RouteReply clearDestItems() {
        this.destItems = Collections.emptyList();
        return this;
    }

    public RouteReply clearName() {
        this.hasName = false;
        this.name = Bytes.EMPTY;
        return this;
    }

    public RouteReply clearPoiInfos() {
        this.poiInfos = Collections.emptyList();
        return this;
    }

    public RouteReply clearTranship() {
        this.hasTranship = false;
        this.tranship = null;
        return this;
    }

    public RouteReply clearType() {
        this.hasType = false;
        this.type = 1;
        return this;
    }

    public RectBoard getBoard(int i) {
        return this.boards.get(i);
    }

    public int getBoardCount() {
        return this.boards.size();
    }

    public List<RectBoard> getBoardList() {
        return this.boards;
    }

    @Override
    public int getCachedSize() {
        // A value of -1 means no size has been stored since construction or clear; a stored value
        // is reused even after later setter calls, which do not reset it.
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    public Bytes getCode() {
        return this.code;
    }

    public DestItems getDestItem(int i) {
        return this.destItems.get(i);
    }

    public List<DestItems> getDestItemsList() {
        return this.destItems;
    }

    public Bytes getName() {
        return this.name;
    }

    public TabPoiInfo getPoiInfo(int i) {
        return this.poiInfos.get(i);
    }

    public List<TabPoiInfo> getPoiInfoList() {
        return this.poiInfos;
    }

    public TranshipInfo getTranship() {
        return this.tranship;
    }

    public int getType() {
        return this.type;
    }

    public int getDestItemsCount() {
        return this.destItems.size();
    }

    public int getPoiInfoCount() {
        return this.poiInfos.size();
    }

    public boolean hasCode() {
        return this.hasCode;
    }

    public boolean hasName() {
        return this.hasName;
    }

    @Override
    public int getSerializedSize() {
        // Adds one contribution per list element and per flagged scalar or tranship, in field
        // order; an unset type adds nothing even though getType still returns 1.
        int t = hasType() ? CodedOutputStreamMicro.t(1, getType()) + 0 : 0;
        for (TabPoiInfo tabPoiInfo : getPoiInfoList()) {
            t += CodedOutputStreamMicro.x(2, tabPoiInfo);
        }
        if (hasName()) {
            t += CodedOutputStreamMicro.f(3, getName());
        }
        if (hasCode()) {
            t += CodedOutputStreamMicro.f(4, getCode());
        }
        for (DestItems destItems : getDestItemsList()) {
            t += CodedOutputStreamMicro.x(5, destItems);
        }
        if (hasTranship()) {
            t += CodedOutputStreamMicro.x(6, getTranship());
        }
        for (RectBoard rectBoard : getBoardList()) {
            t += CodedOutputStreamMicro.x(7, rectBoard);
        }
        this.cachedSize = t;
        return t;
    }

    public boolean hasTranship() {
        return this.hasTranship;
    }

    public boolean hasType() {
        return this.hasType;
    }

    public final boolean isInitialized() {
        for (TabPoiInfo tabPoiInfo : getPoiInfoList()) {
            if (!tabPoiInfo.isInitialized()) {
                return false;
            }
        }
        // Every poi entry must report initialized, and an absent tranship passes; destItems and
        // boards are not consulted here.
        if (!hasTranship() || getTranship().isInitialized()) {
            return true;
        }
        return false;
    }

    @Override
    public RouteReply mergeFrom(CodedInput input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Tag 8 is field 1 as a varint; 18, 26, 34, 42, 50 and 58 are fields 2 to 7
                // length-delimited, each being field number times 8 plus 2.
                if (tag == 8) {
                    setType(input.readInt32());
                } else if (tag == 18) {
                    TabPoiInfo tabPoiInfo = new TabPoiInfo();
                    input.readMessage(tabPoiInfo);
                    addPoiInfo(tabPoiInfo);
                } else if (tag == 26) {
                    setName(input.readBytes());
                } else if (tag == 34) {
                    setCode(input.readBytes());
                } else if (tag == 42) {
                    DestItems destItems = new DestItems();
                    input.readMessage(destItems);
                    addDestItems(destItems);
                } else if (tag == 50) {
                    // A repeated tag 50 replaces the stored tranship with the newly read one, so
                    // the last occurrence wins, while tags 18, 42 and 58 append.
                    TranshipInfo transhipInfo = new TranshipInfo();
                    input.readMessage(transhipInfo);
                    setTranship(transhipInfo);
                } else if (tag != 58) {
                    // Unrecognised tags go to parseUnknownField; a false result ends parsing and
                    // returns the reply as filled so far.
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    RectBoard rectBoard = new RectBoard();
                    input.readMessage(rectBoard);
                    addBoard(rectBoard);
                }
            } else {
                return this;
            }
        }
    }

    /**
     * Replaces an element in place; i must be below getBoardCount, and a null board leaves the
     * list unchanged.
     */
    public RouteReply setBoard(int i, RectBoard rectBoard) {
        if (rectBoard == null) {
            return this;
        }
        this.boards.set(i, rectBoard);
        return this;
    }

    public RouteReply setCode(Bytes value) {
        this.hasCode = true;
        this.code = value;
        return this;
    }

    public RouteReply setDestItems(int i, DestItems destItems) {
        // A null entry is dropped, so the list never holds null through this setter; i must be
        // below getDestItemsCount.
        if (destItems == null) {
            return this;
        }
        this.destItems.set(i, destItems);
        return this;
    }

    public RouteReply setName(Bytes value) {
        this.hasName = true;
        this.name = value;
        return this;
    }

    public RouteReply setPoiInfo(int i, TabPoiInfo tabPoiInfo) {
        if (tabPoiInfo == null) {
            return this;
        }
        this.poiInfos.set(i, tabPoiInfo);
        return this;
    }

    public RouteReply setTranship(TranshipInfo transhipInfo) {
        // Passing null is the same as calling clearTranship, which keeps hasTranship false
        // whenever tranship is null.
        if (transhipInfo == null) {
            return clearTranship();
        }
        this.hasTranship = true;
        this.tranship = transhipInfo;
        return this;
    }

    public RouteReply setType(int i) {
        this.hasType = true;
        this.type = i;
        return this;
    }

    @Override
    public void writeTo(CodedOutputStreamMicro codedOutputStreamMicro) throws IOException {
        // The write order matches getSerializedSize step for step, so any change to one must be
        // made in the other.
        if (hasType()) {
            codedOutputStreamMicro.r0(1, getType());
        }
        for (TabPoiInfo tabPoiInfo : getPoiInfoList()) {
            codedOutputStreamMicro.v0(2, tabPoiInfo);
        }
        if (hasName()) {
            codedOutputStreamMicro.d0(3, getName());
        }
        if (hasCode()) {
            codedOutputStreamMicro.d0(4, getCode());
        }
        for (DestItems destItems : getDestItemsList()) {
            codedOutputStreamMicro.v0(5, destItems);
        }
        if (hasTranship()) {
            codedOutputStreamMicro.v0(6, getTranship());
        }
        // Boards go last, each with its own field-7 tag, one per list element.
        for (RectBoard rectBoard : getBoardList()) {
            codedOutputStreamMicro.v0(7, rectBoard);
        }
    }
}
