/*
 * A message holding repeated field 1 as a list of RouteSection sub-messages. The list starts as
 * the shared immutable empty list and is replaced by an ArrayList on the first addPoint. mergeFrom
 * appends one entry per occurrence of the field. getSerializedSize sums the per-entry sizes into
 * cachedSize, and writeTo writes the entries in list order.
 */
package app.proto;

import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;

import i5.b_2;
import i5.c_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PointListMessage extends c_2 {

    public static final int FIELD_NUMBER_1 = 1;

    /**
     * This holds Collections.emptyList() until the first addPoint, because that list rejects add
     * and set.
     */
    public List<RouteSection> points = Collections.emptyList();

    public int cachedSize = -1;

    public static PointListMessage parseFrom(b_2 input) throws IOException {
        return new PointListMessage().mergeFrom(input);
    }

    public static PointListMessage parseFromBytes(byte[] byArray) throws InvalidProtocolBufferMicroException {
        return (PointListMessage) new PointListMessage().mergeFrom(byArray);
    }

    public PointListMessage addPoint(RouteSection routeSection) {
        // A null entry is ignored without error and the list is left unchanged.
        if (routeSection == null) {
            return this;
        }
        // On a fresh message the first call swaps in a new ArrayList and the second call reuses
        // it. An empty list is swapped again, which is harmless.
        if (this.points.isEmpty()) {
            this.points = new ArrayList<>();
        }
        this.points.add(routeSection);
        return this;
    }

    public final PointListMessage reset() {
        this.clearPoints();
        // clearPoints leaves cachedSize alone, so reset also sets it to -1 to force recomputation.
        this.cachedSize = -1;
        return this;
    }

    public PointListMessage clearPoints() {
        this.points = Collections.emptyList();
        return this;
    }

    public RouteSection getPoint(int n) {
        // As with any List.get, an index outside 0..size-1 throws IndexOutOfBoundsException.
        return (RouteSection) this.points.get(n);
    }

    public int getPointCount() {
        return this.points.size();
    }

    public List<RouteSection> getPoints() {
        return this.points;
    }

    @Override
    public PointListMessage mergeFrom(b_2 input) throws IOException {
        int n;
        while ((n = input.H()) != 0) {
            // 10 is field 1 with length-delimited wire type (1 << 3 | 2). Each occurrence gets a
            // fresh RouteSection filled by u and appended, so entries accumulate in stream order.
            if (n == 10) {
                RouteSection routeSection = new RouteSection();
                input.u(routeSection);
                this.addPoint(routeSection);
                continue;
            }
            if (this.parseUnknownField(input, n)) continue;
            break;
        }
        return this;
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
        int n = 0;
        for (RouteSection routeSection : this.getPoints()) {
            n += CodedOutputStreamMicro.x(1, routeSection);
        }
        this.cachedSize = n;
        return n;
    }

    public final boolean isInitialized() {
        // An empty list passes this check. One uninitialized entry makes the whole message report
        // false.
        for (RouteSection routeSection : this.getPoints()) {
            if (routeSection.isInitialized()) continue;
            return false;
        }
        return true;
    }

    public PointListMessage setPoint(int n, RouteSection routeSection) {
        if (routeSection == null) {
            return this;
        }
        // The index must already exist. On the initial empty list this call throws, because
        // Collections.emptyList() does not support set.
        this.points.set(n, routeSection);
        return this;
    }

    @Override
    public void writeTo(CodedOutputStreamMicro codedOutputStreamMicro) throws IOException {
        for (RouteSection routeSection : this.getPoints()) {
            codedOutputStreamMicro.v0(1, routeSection);
        }
    }
}
