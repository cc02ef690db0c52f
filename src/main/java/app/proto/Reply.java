/*
 * Models a reply as a tree of protocol buffer messages: Reply holds an optional Status and a list
 * of Hit, Status holds Detail entries that hold Item entries, and each Hit holds Shape entries
 * whose Feature parts carry Attribute, Range and Span children. Every class tracks each optional
 * scalar with its own boolean presence flag, and each repeated field starts as the shared
 * immutable empty list that becomes an ArrayList on the first add. To write, getSerializedSize
 * sums the encoded size of present fields and caches it in memoizedSize, and writeTo emits the
 * same fields in ascending field-number order. To read, parseFrom creates a fresh instance, and
 * mergeFrom loops over tags, filling nested messages through readMessage, overwriting singular
 * fields and appending repeated ones. The loop stops at tag 0 or when parseUnknownField declines a
 * tag.
 */
package app.proto;

import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import wire.WireInput;
import wire.WireMessage;

/**
 * Top-level message: field 1 is an optional nested Status and field 2 a repeated nested Hit, which
 * mergeFrom sees as tags 10 and 18.
 */
public final class Reply extends WireMessage {

	/**
	 * Field numbers as used on the wire. A tag is the field number shifted left three bits OR'd
	 * with the wire type, so field 1 carrying a nested message arrives as tag 1<<3 | 2 = 10 in
	 * mergeFrom.
	 */
	public static final int STATUS_FIELD_NUMBER = 1;
	public static final int HIT_FIELD_NUMBER = 2;

	/**
	 * Presence flag for status. setStatus and clearStatus keep it in step with the status
	 * reference, so through those calls it is true exactly when status is non-null.
	 */
	public boolean statusSet;
	public Status status = null;
	/**
	 * Starts as the shared immutable empty list, and addHit swaps in an ArrayList on the first
	 * add. Until then, setHit or any change made through getHitList() fails with
	 * UnsupportedOperationException.
	 */
	public List<Hit> hits = Collections.emptyList();

	/**
	 * A value of -1 means no size has been computed yet. getSerializedSize stores its result here
	 * and getCachedSize reuses it. Only clear resets it, so after a setter call the cached value
	 * holds until getSerializedSize runs again.
	 */
	public int memoizedSize = -1;

	/**
	 * Nested message with three optional int fields, error (1), attempts (2) and kind (3), all
	 * read with readInt32, plus a repeated Detail sub-message as field 4.
	 */
	public static final class Status extends WireMessage {

		public static final int ERROR_FIELD_NUMBER = 1;
		public static final int ATTEMPTS_FIELD_NUMBER = 2;
		public static final int TYPE_FIELD_NUMBER = 3;
		public static final int DETAIL_FIELD_NUMBER = 4;

		public int error = 0;
		/**
		 * Each scalar has its own flag, so an error explicitly set to 0 is still written, while an
		 * unset error also reads as 0 but is skipped by writeTo and getSerializedSize.
		 */
		public boolean errorSet;
		public int attempts = 0;
		public boolean attemptsSet;
		/**
		 * Field 3. Its accessors are named getType and hasType for reading and setKind and
		 * clearKind for writing, and all of them use kind and kindSet.
		 */
		public int kind = 0;
		public boolean kindSet;
		public List<Detail> details = Collections.emptyList();

		public int memoizedSize = -1;

		/**
		 * Nested message pairing an optional name string (field 1) with a repeated Item
		 * sub-message (field 2).
		 */
		public static final class Detail extends WireMessage {

			public static final int NAME_FIELD_NUMBER = 1;
			public static final int ITEM_FIELD_NUMBER = 2;

			public String name = "";
			public boolean nameSet;
			public List<Item> items = Collections.emptyList();

			public int memoizedSize = -1;

			/**
			 * Leaf message of four optional fields: id, position and score are read as int32 and
			 * text as a string. It has no children, so its size depends only on its own fields.
			 */
			public static final class Item extends WireMessage {

				public static final int ID_FIELD_NUMBER = 1;
				public static final int POSITION_FIELD_NUMBER = 2;
				public static final int TEXT_FIELD_NUMBER = 3;
				public static final int SCORE_FIELD_NUMBER = 4;

				public int id = 0;
				public boolean idSet;
				public int position = 0;
				public boolean positionSet;
				public String text = "";
				public boolean textSet;
				public int score = 0;
				public boolean scoreSet;

				/**
				 * Size cache for this Item. It follows the same -1 rule as Reply.memoizedSize.
				 */
				public int memoizedSize = -1;

				public int getId() {
					return id;
				}

				public boolean hasId() {
					return idSet;
				}

				/**
				 * Setters mark the field present before storing the value and return this, so
				 * calls chain, as in new Item().setId(5).setScore(2).
				 */
				public Item setId(int value) {
					idSet = true;
					id = value;
					return this;
				}

				/**
				 * Restores both the default 0 and the absent flag, so writeTo and
				 * getSerializedSize skip the field afterwards.
				 */
				public Item clearId() {
					idSet = false;
					id = 0;
					return this;
				}

				public int getPosition() {
					return position;
				}

				public boolean hasPosition() {
					return positionSet;
				}

				public Item setPosition(int value) {
					positionSet = true;
					position = value;
					return this;
				}

				public Item clearPosition() {
					positionSet = false;
					position = 0;
					return this;
				}

				public String getText() {
					return text;
				}

				public boolean hasText() {
					return textSet;
				}

				/**
				 * The value is stored as given, with no null check, and textSet becomes true
				 * either way.
				 */
				public Item setText(String value) {
					textSet = true;
					text = value;
					return this;
				}

				public Item clearText() {
					textSet = false;
					text = "";
					return this;
				}

				public int getScore() {
					return score;
				}

				public boolean hasScore() {
					return scoreSet;
				}

				public Item setScore(int value) {
					scoreSet = true;
					score = value;
					return this;
				}

				public Item clearScore() {
					scoreSet = false;
					score = 0;
					return this;
				}

				/**
				 * There are no required fields anywhere in this tree, so every isInitialized
				 * returns true unconditionally.
				 */
				public final boolean isInitialized() {
					return true;
				}

				/**
				 * Resets all four fields to their defaults and absent state. Setting memoizedSize
				 * back to -1 forces the next getCachedSize to recompute rather than return the old
				 * total.
				 */
				public final Item clear() {
					clearId();
					clearPosition();
					clearScore();
					clearText();
					memoizedSize = -1;
					return this;
				}

				@Override
				public void writeTo(CodedOutputStreamMicro output) throws IOException {
					if (hasId()) {
						output.r0(1, getId());
					}
					if (hasPosition()) {
						output.r0(2, getPosition());
					}
					if (hasText()) {
						output.writeString(3, getText());
					}
					if (hasScore()) {
						output.r0(4, getScore());
					}
				}

				@Override
				public int getCachedSize() {
					// Computes the size only when none is cached. getSerializedSize both returns
					// the total and stores it in memoizedSize, which is why its return value can
					// be ignored here.
					if (memoizedSize < 0)
						getSerializedSize();
					return memoizedSize;
				}

				@Override
				public int getSerializedSize() {
					// Sums, for each present field, the size of tag plus value, then caches the
					// total. An Item with nothing set has size 0 and caches 0.
					int size = 0;
					if (hasId()) {
						size += CodedOutputStreamMicro.t(1, getId());
					}
					if (hasPosition()) {
						size += CodedOutputStreamMicro.t(2, getPosition());
					}
					if (hasText()) {
						size += CodedOutputStreamMicro.computeStringSize(3, getText());
					}
					if (hasScore()) {
						size += CodedOutputStreamMicro.t(4, getScore());
					}
					this.memoizedSize = size;
					return size;
				}

				@Override
				public Item mergeFrom(WireInput input) throws IOException {
					// Loops until a 0 tag or a declined unknown tag. Singular fields are
					// overwritten, so if id arrives twice the later value wins, and fields absent
					// from the input keep whatever this object already held.
					for (;;) {
						int tag = input.readTag();
						switch (tag) {
							// A tag of 0 ends the message and returns the object as filled so far.
							case 0: {
								return this;
							}
							default: {
								// Any tag not matched by the cases below goes to
								// parseUnknownField. A false result stops parsing and returns what
								// was read up to that point.
								if (!parseUnknownField(input, tag)) {
									return this;
								}
								break;
							}
							// Field 1 with wire type 0 gives tag 1<<3 | 0 = 8. The other cases
							// follow the same formula: text is 3<<3 | 2 = 26 and score is 4<<3 | 0
							// = 32.
							case 8: {
								setId(input.readInt32());
								break;
							}
							case 16: {
								setPosition(input.readInt32());
								break;
							}
							case 26: {
								setText(input.readString());
								break;
							}
							case 32: {
								setScore(input.readInt32());
								break;
							}
						}
					}
				}

				public static Item parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
					// Starts from a fresh Item and uses the byte-array mergeFrom that Item
					// inherits; that result is cast back to Item.
					return (Item) new Item().mergeFrom(data);
				}

				public static Item parseFrom(WireInput input) throws IOException {
					// Parses from an existing stream into a new Item, consuming tags until
					// mergeFrom returns.
					return new Item().mergeFrom(input);
				}
			}

			public String getName() {
				return name;
			}

			public boolean hasName() {
				return nameSet;
			}

			public Detail setName(String value) {
				nameSet = true;
				name = value;
				return this;
			}

			public Detail clearName() {
				nameSet = false;
				name = "";
				return this;
			}

			/**
			 * Returns the live backing list, not a copy, so changes made through it change what
			 * writeTo emits.
			 */
			public List<Item> getItemList() {
				return items;
			}

			public int getItemCount() {
				return items.size();
			}

			/**
			 * The index must lie in 0..getItemCount()-1; otherwise List.get throws
			 * IndexOutOfBoundsException.
			 */
			public Item getItem(int index) {
				return items.get(index);
			}

			/**
			 * A null value is ignored and leaves the list unchanged. A non-null value replaces an
			 * existing entry, which needs an earlier addItem because the starting empty list is
			 * immutable.
			 */
			public Detail setItem(int index, Item value) {
				if (value == null)
					return this;
				items.set(index, value);
				return this;
			}

			/**
			 * Ignores null. The isEmpty test swaps the shared empty list for a fresh ArrayList
			 * before the first add. A list that exists but has been emptied through getItemList is
			 * also replaced, which loses no elements.
			 */
			public Detail addItem(Item value) {
				if (value == null)
					return this;
				if (items.isEmpty())
					items = new ArrayList<Item>();
				items.add(value);
				return this;
			}

			/**
			 * Points items back at the shared empty list instead of clearing in place, so a list
			 * obtained earlier from getItemList keeps its elements.
			 */
			public Detail clearItems() {
				items = Collections.emptyList();
				return this;
			}

			public final boolean isInitialized() {
				return true;
			}

			/**
			 * Resets name to "" with its flag off and drops all items, then invalidates the cached
			 * size.
			 */
			public final Detail clear() {
				clearName();
				clearItems();
				memoizedSize = -1;
				return this;
			}

			@Override
			public void writeTo(CodedOutputStreamMicro output) throws IOException {
				if (hasName()) {
					output.writeString(1, getName());
				}
				for (Item element : getItemList()) {
					output.v0(2, element);
				}
			}

			@Override
			public int getCachedSize() {
				if (memoizedSize < 0)
					getSerializedSize();
				return memoizedSize;
			}

			@Override
			public int getSerializedSize() {
				int size = 0;
				if (hasName()) {
					size += CodedOutputStreamMicro.computeStringSize(1, getName());
				}
				for (Item element : getItemList()) {
					size += CodedOutputStreamMicro.x(2, element);
				}
				this.memoizedSize = size;
				return size;
			}

			@Override
			public Detail mergeFrom(WireInput input) throws IOException {
				for (;;) {
					int tag = input.readTag();
					switch (tag) {
						case 0: {
							return this;
						}
						default: {
							if (!parseUnknownField(input, tag)) {
								return this;
							}
							break;
						}
						// Field 1 as a length-delimited string: 1<<3 | 2 = 10.
						case 10: {
							setName(input.readString());
							break;
						}
						// Field 2 as a length-delimited message: 2<<3 | 2 = 18. A fresh Item is
						// filled by readMessage and then appended, so repeated occurrences
						// accumulate in wire order.
						case 18: {
							Item value = new Item();
							input.readMessage(value);
							addItem(value);
							break;
						}
					}
				}
			}

			public static Detail parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
				return (Detail) new Detail().mergeFrom(data);
			}

			public static Detail parseFrom(WireInput input) throws IOException {
				return new Detail().mergeFrom(input);
			}
		}

		public int getError() {
			return error;
		}

		public boolean hasError() {
			return errorSet;
		}

		/**
		 * Marks error present even when value is 0, which is what makes a zero error reach the
		 * output.
		 */
		public Status setError(int value) {
			errorSet = true;
			error = value;
			return this;
		}

		public Status clearError() {
			errorSet = false;
			error = 0;
			return this;
		}

		public List<Detail> getDetailList() {
			return details;
		}

		public int getDetailCount() {
			return details.size();
		}

		public Detail getDetail(int index) {
			return details.get(index);
		}

		/**
		 * Null is ignored. The index must already exist in a list created by addDetail, because
		 * the starting empty list rejects set.
		 */
		public Status setDetail(int index, Detail value) {
			if (value == null)
				return this;
			details.set(index, value);
			return this;
		}

		/**
		 * Ignores null and creates the ArrayList lazily on the first add. The value is stored as
		 * given, so later changes to that Detail show up in this Status.
		 */
		public Status addDetail(Detail value) {
			if (value == null)
				return this;
			if (details.isEmpty())
				details = new ArrayList<Detail>();
			details.add(value);
			return this;
		}

		/**
		 * Replaces the list reference rather than emptying it, so a list previously returned by
		 * getDetailList is left intact.
		 */
		public Status clearDetails() {
			details = Collections.emptyList();
			return this;
		}

		public int getAttempts() {
			return attempts;
		}

		public boolean hasAttempts() {
			return attemptsSet;
		}

		public Status setAttempts(int value) {
			attemptsSet = true;
			attempts = value;
			return this;
		}

		public Status clearAttempts() {
			attemptsSet = false;
			attempts = 0;
			return this;
		}

		/**
		 * getType and hasType read kind and kindSet, the same state that setKind and clearKind
		 * write.
		 */
		public int getType() {
			return kind;
		}

		public boolean hasType() {
			return kindSet;
		}

		public Status setKind(int value) {
			kindSet = true;
			kind = value;
			return this;
		}

		public Status clearKind() {
			kindSet = false;
			kind = 0;
			return this;
		}

		public final boolean isInitialized() {
			return true;
		}

		/**
		 * Clears the three scalars and the detail list, then sets memoizedSize to -1 so no stale
		 * size survives the reset.
		 */
		public final Status clear() {
			clearError();
			clearAttempts();
			clearKind();
			clearDetails();
			memoizedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputStreamMicro output) throws IOException {
			if (hasError()) {
				output.r0(1, getError());
			}
			if (hasAttempts()) {
				output.r0(2, getAttempts());
			}
			if (hasType()) {
				output.r0(3, getType());
			}
			for (Detail element : getDetailList()) {
				output.v0(4, element);
			}
		}

		@Override
		public int getCachedSize() {
			if (memoizedSize < 0)
				getSerializedSize();
			return memoizedSize;
		}

		@Override
		public int getSerializedSize() {
			int size = 0;
			if (hasError()) {
				size += CodedOutputStreamMicro.t(1, getError());
			}
			if (hasAttempts()) {
				size += CodedOutputStreamMicro.t(2, getAttempts());
			}
			if (hasType()) {
				size += CodedOutputStreamMicro.t(3, getType());
			}
			for (Detail element : getDetailList()) {
				size += CodedOutputStreamMicro.x(4, element);
			}
			this.memoizedSize = size;
			return size;
		}

		@Override
		public Status mergeFrom(WireInput input) throws IOException {
			for (;;) {
				int tag = input.readTag();
				switch (tag) {
					case 0: {
						return this;
					}
					default: {
						if (!parseUnknownField(input, tag)) {
							return this;
						}
						break;
					}
					case 8: {
						setError(input.readInt32());
						break;
					}
					case 16: {
						setAttempts(input.readInt32());
						break;
					}
					case 24: {
						setKind(input.readInt32());
						break;
					}
					// Field 4 as a length-delimited message: 4<<3 | 2 = 34. Each occurrence parses
					// into a new Detail that is appended.
					case 34: {
						Detail value = new Detail();
						input.readMessage(value);
						addDetail(value);
						break;
					}
				}
			}
		}

		public static Status parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (Status) new Status().mergeFrom(data);
		}

		public static Status parseFrom(WireInput input) throws IOException {
			return new Status().mergeFrom(input);
		}
	}

	/**
	 * Nested message with optional int fields kind (1), rank (2), priority (4) and limit (7), a
	 * repeated Shape sub-message (3), and two repeated int lists, ids (5) and codes (6).
	 */
	public static final class Hit extends WireMessage {

		public static final int KIND_FIELD_NUMBER = 1;
		public static final int RANK_FIELD_NUMBER = 2;
		public static final int SHAPE_FIELD_NUMBER = 3;
		public static final int PRIORITY_FIELD_NUMBER = 4;
		public static final int ID_FIELD_NUMBER = 5;
		public static final int CODE_FIELD_NUMBER = 6;
		public static final int LIMIT_FIELD_NUMBER = 7;

		public int kind = 0;
		public boolean kindSet;
		public int rank = 0;
		public boolean rankSet;
		public List<Shape> shapes = Collections.emptyList();
		public int priority = 0;
		public boolean prioritySet;
		/**
		 * Boxed Integers. writeTo emits one field-5 entry per element, and mergeFrom appends one
		 * value per tag-40 occurrence, so duplicates and order are kept.
		 */
		public List<Integer> ids = Collections.emptyList();
		public List<Integer> codes = Collections.emptyList();
		public int limit = 0;
		public boolean limitSet;

		public int memoizedSize = -1;

		/**
		 * Nested message with two repeated double lists (fields 1 and 2), optional int precision
		 * and scale (3 and 4), and a repeated Feature sub-message as parts (5).
		 */
		public static final class Shape extends WireMessage {

			public static final int X_VALUE_FIELD_NUMBER = 1;
			public static final int Y_VALUE_FIELD_NUMBER = 2;
			public static final int PRECISION_FIELD_NUMBER = 3;
			public static final int SCALE_FIELD_NUMBER = 4;
			public static final int PART_FIELD_NUMBER = 5;

			/**
			 * Stored as boxed Doubles. xValues and yValues are separate lists, and nothing here
			 * ties their lengths together.
			 */
			public List<Double> xValues = Collections.emptyList();
			public List<Double> yValues = Collections.emptyList();
			public int precision = 0;
			public boolean precisionSet;
			public int scale = 0;
			public boolean scaleSet;
			public List<Feature> parts = Collections.emptyList();

			public int memoizedSize = -1;

			/**
			 * The largest message in the tree, with thirteen fields: repeated doubles (1, 2, 8),
			 * optional ints (3, 4, 6), optional strings (5, 7, 10, 11) and repeated sub-messages
			 * Attribute (9), Range (12) and Span (13).
			 */
			public static final class Feature extends WireMessage {

				public static final int X_VALUE_FIELD_NUMBER = 1;
				public static final int Y_VALUE_FIELD_NUMBER = 2;
				public static final int COUNT_FIELD_NUMBER = 3;
				public static final int CODE_FIELD_NUMBER = 4;
				public static final int LABEL_FIELD_NUMBER = 5;
				public static final int TYPE_FIELD_NUMBER = 6;
				public static final int TAG_FIELD_NUMBER = 7;
				public static final int WEIGHT_FIELD_NUMBER = 8;
				public static final int ATTRIBUTE_FIELD_NUMBER = 9;
				public static final int SUMMARY_FIELD_NUMBER = 10;
				public static final int NOTE_FIELD_NUMBER = 11;
				public static final int RANGE_FIELD_NUMBER = 12;
				public static final int SPAN_FIELD_NUMBER = 13;

				public List<Double> xValues = Collections.emptyList();
				public List<Double> yValues = Collections.emptyList();
				public int count = 0;
				public boolean countSet;
				public int code = 0;
				public boolean codeSet;
				public String label = "";
				public boolean labelSet;
				public int type = 0;
				public boolean typeSet;
				public String tag = "";
				public boolean tagSet;
				public List<Double> weights = Collections.emptyList();
				public List<Attribute> attributes = Collections.emptyList();
				public String summary = "";
				public boolean summarySet;
				public String note = "";
				public boolean noteSet;
				public List<Range> ranges = Collections.emptyList();
				public List<Span> spans = Collections.emptyList();

				public int memoizedSize = -1;

				/**
				 * Nested message with optional strings name, alias, unit and format, optional ints
				 * kind, order and depth, and a repeated double list samples as field 3.
				 */
				public static final class Attribute extends WireMessage {

					public static final int NAME_FIELD_NUMBER = 1;
					public static final int TYPE_FIELD_NUMBER = 2;
					public static final int SAMPLE_FIELD_NUMBER = 3;
					public static final int ALIAS_FIELD_NUMBER = 4;
					public static final int UNIT_FIELD_NUMBER = 5;
					public static final int FORMAT_FIELD_NUMBER = 6;
					public static final int ORDER_FIELD_NUMBER = 7;
					public static final int DEPTH_FIELD_NUMBER = 8;

					public String name = "";
					public boolean nameSet;
					/**
					 * Field 2. It is exposed through getType, hasType, setType and clearType.
					 */
					public int kind = 0;
					public boolean kindSet;
					public List<Double> samples = Collections.emptyList();
					public String alias = "";
					public boolean aliasSet;
					public String unit = "";
					public boolean unitSet;
					public String format = "";
					public boolean formatSet;
					public int order = 0;
					public boolean orderSet;
					public int depth = 0;
					public boolean depthSet;

					public int memoizedSize = -1;

					public String getName() {
						return name;
					}

					public boolean hasName() {
						return nameSet;
					}

					public Attribute setName(String value) {
						nameSet = true;
						name = value;
						return this;
					}

					public Attribute clearName() {
						nameSet = false;
						name = "";
						return this;
					}

					public int getType() {
						return kind;
					}

					public boolean hasType() {
						return kindSet;
					}

					public Attribute setType(int value) {
						kindSet = true;
						kind = value;
						return this;
					}

					public Attribute clearType() {
						kindSet = false;
						kind = 0;
						return this;
					}

					public List<Double> getSampleList() {
						return samples;
					}

					public int getSampleCount() {
						return samples.size();
					}

					/**
					 * Unboxes the stored Double at index. An out-of-range index throws from
					 * List.get.
					 */
					public double getSample(int index) {
						return samples.get(index);
					}

					/**
					 * Boxes value into an existing slot. This needs an earlier addSample, because
					 * the starting empty list is immutable.
					 */
					public Attribute setSample(int index, double value) {
						samples.set(index, value);
						return this;
					}

					/**
					 * Appends one sample and creates the ArrayList lazily, in the same way the
					 * message-list adders do.
					 */
					public Attribute addSample(double value) {
						if (samples.isEmpty())
							samples = new ArrayList<Double>();
						samples.add(value);
						return this;
					}

					public Attribute clearSamples() {
						this.samples = Collections.emptyList();
						return this;
					}

					public String getAlias() {
						return alias;
					}

					public boolean hasAlias() {
						return aliasSet;
					}

					public Attribute setAlias(String value) {
						aliasSet = true;
						alias = value;
						return this;
					}

					public Attribute clearAlias() {
						aliasSet = false;
						alias = "";
						return this;
					}

					public String getUnit() {
						return unit;
					}

					public boolean hasUnit() {
						return unitSet;
					}

					public Attribute setUnit(String value) {
						unitSet = true;
						unit = value;
						return this;
					}

					public Attribute clearUnit() {
						unitSet = false;
						unit = "";
						return this;
					}

					public String getFormat() {
						return format;
					}

					public boolean hasFormat() {
						return formatSet;
					}

					public Attribute setFormat(String value) {
						formatSet = true;
						format = value;
						return this;
					}

					public Attribute clearFormat() {
						formatSet = false;
						format = "";
						return this;
					}

					public int getOrder() {
						return order;
					}

					public boolean hasOrder() {
						return orderSet;
					}

					public Attribute setOrder(int value) {
						orderSet = true;
						order = value;
						return this;
					}

					public Attribute clearOrder() {
						orderSet = false;
						order = 0;
						return this;
					}

					public int getDepth() {
						return depth;
					}

					public boolean hasDepth() {
						return depthSet;
					}

					public Attribute setDepth(int value) {
						depthSet = true;
						depth = value;
						return this;
					}

					public Attribute clearDepth() {
						depthSet = false;
						depth = 0;
						return this;
					}

					public final boolean isInitialized() {
						return true;
					}

					/**
					 * Clears all eight fields, with samples going back to the shared empty list,
					 * and invalidates the cached size.
					 */
					public final Attribute clear() {
						clearName();
						clearType();
						clearSamples();
						clearAlias();
						clearUnit();
						clearFormat();
						clearOrder();
						clearDepth();
						memoizedSize = -1;
						return this;
					}

					@Override
					public void writeTo(CodedOutputStreamMicro output) throws IOException {
						if (hasName()) {
							output.writeString(1, getName());
						}
						if (hasType()) {
							output.r0(2, getType());
						}
						// Each sample is written as its own field-3 double with its own tag, which
						// is the layout the arithmetic in getSerializedSize counts.
						for (double element : getSampleList()) {
							output.writeDouble(3, element);
						}
						if (hasAlias()) {
							output.writeString(4, getAlias());
						}
						if (hasUnit()) {
							output.writeString(5, getUnit());
						}
						if (hasFormat()) {
							output.writeString(6, getFormat());
						}
						if (hasOrder()) {
							output.r0(7, getOrder());
						}
						if (hasDepth()) {
							output.r0(8, getDepth());
						}
					}

					@Override
					public int getCachedSize() {
						if (memoizedSize < 0)
							getSerializedSize();
						return memoizedSize;
					}

					@Override
					public int getSerializedSize() {
						int size = 0;
						if (hasName()) {
							size += CodedOutputStreamMicro.computeStringSize(1, getName());
						}
						if (hasType()) {
							size += CodedOutputStreamMicro.t(2, getType());
						}

						// each double is 8 bytes plus a one-byte tag
						size += 8 * getSampleList().size();
						// Adds the tag bytes for the samples. With the line above, 4 samples give
						// 4*8 + 4 = 36 bytes. The one-byte tag holds because field 3's tag, 3<<3 |
						// 1 = 25, is below 128.
						size += getSampleList().size();

						if (hasAlias()) {
							size += CodedOutputStreamMicro.computeStringSize(4, getAlias());
						}
						if (hasUnit()) {
							size += CodedOutputStreamMicro.computeStringSize(5, getUnit());
						}
						if (hasFormat()) {
							size += CodedOutputStreamMicro.computeStringSize(6, getFormat());
						}
						if (hasOrder()) {
							size += CodedOutputStreamMicro.t(7, getOrder());
						}
						if (hasDepth()) {
							size += CodedOutputStreamMicro.t(8, getDepth());
						}
						this.memoizedSize = size;
						return size;
					}

					@Override
					public Attribute mergeFrom(WireInput input) throws IOException {
						for (;;) {
							int tag = input.readTag();
							switch (tag) {
								case 0: {
									return this;
								}
								default: {
									if (!parseUnknownField(input, tag))
										return this;
									break;
								}
								case 10: {
									setName(input.readString());
									break;
								}
								case 16: {
									setType(input.readInt32());
									break;
								}
								// Field 3 with wire type 1 (fixed 64-bit) gives tag 3<<3 | 1 = 25.
								// Each occurrence appends one sample.
								case 25: {
									addSample(input.readDouble());
									break;
								}
								case 34: {
									setAlias(input.readString());
									break;
								}
								case 42: {
									setUnit(input.readString());
									break;
								}
								case 50: {
									setFormat(input.readString());
									break;
								}
								case 56: {
									setOrder(input.readInt32());
									break;
								}
								// Field 8 with wire type 0: 8<<3 | 0 = 64.
								case 64: {
									setDepth(input.readInt32());
									break;
								}
							}
						}
					}

					public static Attribute parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
						return (Attribute) new Attribute().mergeFrom(data);
					}

					public static Attribute parseFrom(WireInput input) throws IOException {
						return new Attribute().mergeFrom(input);
					}
				}

				/**
				 * Nested message with two optional ints, major (field 1) and minor (field 2).
				 */
				public static final class Range extends WireMessage {

					public static final int MAJOR_FIELD_NUMBER = 1;
					public static final int MINOR_FIELD_NUMBER = 2;

					public int major = 0;
					public boolean majorSet;
					public int minor = 0;
					public boolean minorSet;

					public int memoizedSize = -1;

					public int getMajor() {
						return major;
					}

					public boolean hasMajor() {
						return majorSet;
					}

					public Range setMajor(int value) {
						majorSet = true;
						major = value;
						return this;
					}

					public Range clearMajor() {
						majorSet = false;
						major = 0;
						return this;
					}

					public int getMinor() {
						return minor;
					}

					public boolean hasMinor() {
						return minorSet;
					}

					public Range setMinor(int value) {
						minorSet = true;
						minor = value;
						return this;
					}

					public Range clearMinor() {
						minorSet = false;
						minor = 0;
						return this;
					}

					public final boolean isInitialized() {
						return true;
					}

					/**
					 * Resets both fields and the size cache, leaving a Range that writes nothing
					 * and sizes to 0.
					 */
					public final Range clear() {
						clearMajor();
						clearMinor();
						memoizedSize = -1;
						return this;
					}

					@Override
					public void writeTo(CodedOutputStreamMicro output) throws IOException {
						if (hasMajor()) {
							output.r0(1, getMajor());
						}
						if (hasMinor()) {
							output.r0(2, getMinor());
						}
					}

					@Override
					public int getCachedSize() {
						if (memoizedSize < 0)
							getSerializedSize();
						return memoizedSize;
					}

					@Override
					public int getSerializedSize() {
						int size = 0;
						if (hasMajor()) {
							size += CodedOutputStreamMicro.t(1, getMajor());
						}
						if (hasMinor()) {
							size += CodedOutputStreamMicro.t(2, getMinor());
						}
						this.memoizedSize = size;
						return size;
					}

					@Override
					public Range mergeFrom(WireInput input) throws IOException {
						for (;;) {
							int tag = input.readTag();
							switch (tag) {
								case 0: {
									return this;
								}
								default: {
									if (!parseUnknownField(input, tag))
										return this;
									break;
								}
								case 8: {
									setMajor(input.readInt32());
									break;
								}
								case 16: {
									setMinor(input.readInt32());
									break;
								}
							}
						}
					}

					public static Range parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
						return (Range) new Range().mergeFrom(data);
					}

					public static Range parseFrom(WireInput input) throws IOException {
						return new Range().mergeFrom(input);
					}
				}

				/**
				 * Nested message with three optional ints: begin, end and step (fields 1 to 3). No
				 * relation between them is checked here.
				 */
				public static final class Span extends WireMessage {

					public static final int BEGIN_FIELD_NUMBER = 1;
					public static final int END_FIELD_NUMBER = 2;
					public static final int STEP_FIELD_NUMBER = 3;

					public int begin = 0;
					public boolean beginSet;
					public int end = 0;
					public boolean endSet;
					public int step = 0;
					public boolean stepSet;

					public int memoizedSize = -1;

					public int getBegin() {
						return begin;
					}

					public boolean hasBegin() {
						return beginSet;
					}

					public Span setBegin(int value) {
						beginSet = true;
						begin = value;
						return this;
					}

					public Span clearBegin() {
						beginSet = false;
						begin = 0;
						return this;
					}

					public int getEnd() {
						return end;
					}

					public boolean hasEnd() {
						return endSet;
					}

					public Span setEnd(int value) {
						endSet = true;
						end = value;
						return this;
					}

					public Span clearEnd() {
						endSet = false;
						end = 0;
						return this;
					}

					public int getStep() {
						return step;
					}

					public boolean hasStep() {
						return stepSet;
					}

					public Span setStep(int value) {
						stepSet = true;
						step = value;
						return this;
					}

					public Span clearStep() {
						stepSet = false;
						step = 0;
						return this;
					}

					public final boolean isInitialized() {
						return true;
					}

					public final Span clear() {
						clearBegin();
						clearEnd();
						clearStep();
						memoizedSize = -1;
						return this;
					}

					@Override
					public void writeTo(CodedOutputStreamMicro output) throws IOException {
						if (hasBegin()) {
							output.r0(1, getBegin());
						}
						if (hasEnd()) {
							output.r0(2, getEnd());
						}
						if (hasStep()) {
							output.r0(3, getStep());
						}
					}

					@Override
					public int getCachedSize() {
						if (memoizedSize < 0)
							getSerializedSize();
						return memoizedSize;
					}

					@Override
					public int getSerializedSize() {
						int size = 0;
						if (hasBegin()) {
							size += CodedOutputStreamMicro.t(1, getBegin());
						}
						if (hasEnd()) {
							size += CodedOutputStreamMicro.t(2, getEnd());
						}
						if (hasStep()) {
							size += CodedOutputStreamMicro.t(3, getStep());
						}
						this.memoizedSize = size;
						return size;
					}

					@Override
					public Span mergeFrom(WireInput input) throws IOException {
						for (;;) {
							int tag = input.readTag();
							switch (tag) {
								case 0: {
									return this;
								}
								default: {
									if (!parseUnknownField(input, tag))
										return this;
									break;
								}
								case 8: {
									setBegin(input.readInt32());
									break;
								}
								case 16: {
									setEnd(input.readInt32());
									break;
								}
								// Field 3 with wire type 0: 3<<3 | 0 = 24.
								case 24: {
									setStep(input.readInt32());
									break;
								}
							}
						}
					}

					public static Span parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
						return (Span) new Span().mergeFrom(data);
					}

					public static Span parseFrom(WireInput input) throws IOException {
						return new Span().mergeFrom(input);
					}
				}

				/**
				 * Returns the live list, so reading it after an addXValue call sees the new
				 * element.
				 */
				public List<Double> getXValueList() {
					return xValues;
				}

				public int getXValueCount() {
					return xValues.size();
				}

				public double getXValue(int index) {
					return xValues.get(index);
				}

				/**
				 * Replaces an existing x value. This needs an earlier addXValue, since the initial
				 * list is immutable.
				 */
				public Feature setXValue(int index, double value) {
					xValues.set(index, value);
					return this;
				}

				/**
				 * Creates the ArrayList on the first add. Later adds append in call order, and
				 * that order is the order writeTo emits.
				 */
				public Feature addXValue(double value) {
					if (xValues.isEmpty())
						xValues = new ArrayList<Double>();
					xValues.add(value);
					return this;
				}

				public Feature clearXValues() {
					xValues = Collections.emptyList();
					return this;
				}

				public List<Double> getYValueList() {
					return yValues;
				}

				public int getYValueCount() {
					return yValues.size();
				}

				public double getYValue(int index) {
					return yValues.get(index);
				}

				public Feature setYValue(int index, double value) {
					yValues.set(index, value);
					return this;
				}

				public Feature addYValue(double value) {
					if (yValues.isEmpty())
						yValues = new ArrayList<Double>();
					yValues.add(value);
					return this;
				}

				public Feature clearYValues() {
					yValues = Collections.emptyList();
					return this;
				}

				public int getCount() {
					return count;
				}

				public boolean hasCount() {
					return countSet;
				}

				public Feature setCount(int value) {
					countSet = true;
					count = value;
					return this;
				}

				public Feature clearCount() {
					countSet = false;
					count = 0;
					return this;
				}

				public int getCode() {
					return code;
				}

				public boolean hasCode() {
					return codeSet;
				}

				public Feature setCode(int value) {
					codeSet = true;
					code = value;
					return this;
				}

				public Feature clearCode() {
					codeSet = false;
					code = 0;
					return this;
				}

				public String getLabel() {
					return label;
				}

				public boolean hasLabel() {
					return labelSet;
				}

				public Feature setLabel(String value) {
					labelSet = true;
					label = value;
					return this;
				}

				public Feature clearLabel() {
					labelSet = false;
					label = "";
					return this;
				}

				public int getType() {
					return type;
				}

				public boolean hasType() {
					return typeSet;
				}

				public Feature setType(int value) {
					typeSet = true;
					type = value;
					return this;
				}

				public Feature clearType() {
					typeSet = false;
					type = 0;
					return this;
				}

				public String getTag() {
					return tag;
				}

				public boolean hasTag() {
					return tagSet;
				}

				public Feature setTag(String value) {
					tagSet = true;
					tag = value;
					return this;
				}

				public Feature clearTag() {
					tagSet = false;
					tag = "";
					return this;
				}

				public List<Double> getWeightList() {
					return weights;
				}

				public int getWeightCount() {
					return weights.size();
				}

				public double getWeight(int index) {
					return weights.get(index);
				}

				/**
				 * Replaces an existing weight. As with the other set-by-index methods, the list
				 * must already hold that index.
				 */
				public Feature setWeight(int index, double value) {
					weights.set(index, value);
					return this;
				}

				public Feature addWeight(double value) {
					if (weights.isEmpty())
						weights = new ArrayList<Double>();
					weights.add(value);
					return this;
				}

				public Feature clearWeights() {
					weights = Collections.emptyList();
					return this;
				}

				public List<Attribute> getAttributeList() {
					return attributes;
				}

				public int getAttributeCount() {
					return attributes.size();
				}

				public Attribute getAttribute(int index) {
					return attributes.get(index);
				}

				public Feature setAttribute(int index, Attribute value) {
					if (value == null)
						return this;
					attributes.set(index, value);
					return this;
				}

				/**
				 * A null value is ignored. Non-null Attributes are appended in call order and
				 * written as repeated field 9.
				 */
				public Feature addAttribute(Attribute value) {
					if (value == null)
						return this;
					if (attributes.isEmpty())
						attributes = new ArrayList<Attribute>();
					attributes.add(value);
					return this;
				}

				public Feature clearAttributes() {
					attributes = Collections.emptyList();
					return this;
				}

				public String getSummary() {
					return summary;
				}

				public boolean hasSummary() {
					return summarySet;
				}

				public Feature setSummary(String value) {
					summarySet = true;
					summary = value;
					return this;
				}

				public Feature clearSummary() {
					summarySet = false;
					summary = "";
					return this;
				}

				public String getNote() {
					return note;
				}

				public boolean hasNote() {
					return noteSet;
				}

				public Feature setNote(String value) {
					noteSet = true;
					note = value;
					return this;
				}

				public Feature clearNote() {
					noteSet = false;
					note = "";
					return this;
				}

				public List<Range> getRangeList() {
					return ranges;
				}

				public int getRangeCount() {
					return ranges.size();
				}

				public Range getRange(int index) {
					return ranges.get(index);
				}

				public Feature setRange(int index, Range value) {
					if (value == null)
						return this;
					ranges.set(index, value);
					return this;
				}

				/**
				 * Ignores null. The isEmpty check swaps the shared empty list for a fresh
				 * ArrayList before the first Range is stored.
				 */
				public Feature addRange(Range value) {
					if (value == null)
						return this;
					if (ranges.isEmpty())
						ranges = new ArrayList<Range>();
					ranges.add(value);
					return this;
				}

				public Feature clearRanges() {
					ranges = Collections.emptyList();
					return this;
				}

				public List<Span> getSpanList() {
					return spans;
				}

				public int getSpanCount() {
					return spans.size();
				}

				public Span getSpan(int index) {
					return spans.get(index);
				}

				public Feature setSpan(int index, Span value) {
					if (value == null)
						return this;
					spans.set(index, value);
					return this;
				}

				public Feature addSpan(Span value) {
					if (value == null)
						return this;
					if (spans.isEmpty())
						spans = new ArrayList<Span>();
					spans.add(value);
					return this;
				}

				public Feature clearSpans() {
					spans = Collections.emptyList();
					return this;
				}

				public final boolean isInitialized() {
					return true;
				}

				/**
				 * Clears all thirteen fields, with each list going back to the shared empty list,
				 * so lists obtained earlier from the getters are not emptied. Then it invalidates
				 * the cached size.
				 */
				public final Feature clear() {
					clearXValues();
					clearYValues();
					clearCount();
					clearCode();
					clearLabel();
					clearType();
					clearTag();
					clearWeights();
					clearAttributes();
					clearSummary();
					clearNote();
					clearRanges();
					clearSpans();
					memoizedSize = -1;
					return this;
				}

				@Override
				public void writeTo(CodedOutputStreamMicro output) throws IOException {
					for (double element : getXValueList()) {
						output.writeDouble(1, element);
					}
					for (double element : getYValueList()) {
						output.writeDouble(2, element);
					}
					if (hasCount()) {
						output.r0(3, getCount());
					}
					if (hasCode()) {
						output.r0(4, getCode());
					}
					if (hasLabel()) {
						output.writeString(5, getLabel());
					}
					if (hasType()) {
						output.r0(6, getType());
					}
					if (hasTag()) {
						output.writeString(7, getTag());
					}
					for (double element : getWeightList()) {
						output.writeDouble(8, element);
					}
					for (Attribute element : getAttributeList()) {
						output.v0(9, element);
					}
					if (hasSummary()) {
						output.writeString(10, getSummary());
					}
					if (hasNote()) {
						output.writeString(11, getNote());
					}
					for (Range element : getRangeList()) {
						output.v0(12, element);
					}
					for (Span element : getSpanList()) {
						output.v0(13, element);
					}
				}

				@Override
				public int getCachedSize() {
					if (memoizedSize < 0)
						getSerializedSize();
					return memoizedSize;
				}

				@Override
				public int getSerializedSize() {
					int size = 0;

					// each double is 8 bytes plus a one-byte tag
					size += 8 * getXValueList().size();
					size += getXValueList().size();

					// The y values (field 2, tag 17) take the same 9 bytes each. For example, 2 x
					// values and 3 y values together add 2*9 + 3*9 = 45 bytes.
					size += 8 * getYValueList().size();
					size += getYValueList().size();

					if (hasCount()) {
						size += CodedOutputStreamMicro.t(3, getCount());
					}
					if (hasCode()) {
						size += CodedOutputStreamMicro.t(4, getCode());
					}
					if (hasLabel()) {
						size += CodedOutputStreamMicro.computeStringSize(5, getLabel());
					}
					if (hasType()) {
						size += CodedOutputStreamMicro.t(6, getType());
					}
					if (hasTag()) {
						size += CodedOutputStreamMicro.computeStringSize(7, getTag());
					}

					// Field 8 still has a one-byte tag, 8<<3 | 1 = 65, so the count of 9 bytes per
					// weight holds here too.
					size += 8 * getWeightList().size();
					size += getWeightList().size();

					// Each Attribute, Range and Span adds its own contribution per element, so
					// empty lists add 0.
					for (Attribute element : getAttributeList()) {
						size += CodedOutputStreamMicro.x(9, element);
					}
					if (hasSummary()) {
						size += CodedOutputStreamMicro.computeStringSize(10, getSummary());
					}
					if (hasNote()) {
						size += CodedOutputStreamMicro.computeStringSize(11, getNote());
					}
					for (Range element : getRangeList()) {
						size += CodedOutputStreamMicro.x(12, element);
					}
					for (Span element : getSpanList()) {
						size += CodedOutputStreamMicro.x(13, element);
					}
					this.memoizedSize = size;
					return size;
				}

				@Override
				public Feature mergeFrom(WireInput input) throws IOException {
					for (;;) {
						int tag = input.readTag();
						switch (tag) {
							case 0: {
								return this;
							}
							default: {
								if (!parseUnknownField(input, tag)) {
									return this;
								}
								break;
							}
							// Field 1 with wire type 1 gives tag 1<<3 | 1 = 9. Repeated doubles
							// arrive one value per tag and are appended in order.
							case 9: {
								addXValue(input.readDouble());
								break;
							}
							case 17: {
								addYValue(input.readDouble());
								break;
							}
							case 24: {
								setCount(input.readInt32());
								break;
							}
							case 32: {
								setCode(input.readInt32());
								break;
							}
							case 42: {
								setLabel(input.readString());
								break;
							}
							case 48: {
								setType(input.readInt32());
								break;
							}
							case 58: {
								setTag(input.readString());
								break;
							}
							case 65: {
								addWeight(input.readDouble());
								break;
							}
							// Field 9 as a length-delimited message: 9<<3 | 2 = 74. A fresh
							// Attribute is filled, then appended.
							case 74: {
								Attribute value = new Attribute();
								input.readMessage(value);
								addAttribute(value);
								break;
							}
							case 82: {
								setSummary(input.readString());
								break;
							}
							case 90: {
								setNote(input.readString());
								break;
							}
							// Field 12 gives 12<<3 | 2 = 98, and Span below is field 13, giving
							// 13<<3 | 2 = 106.
							case 98: {
								Range value = new Range();
								input.readMessage(value);
								addRange(value);
								break;
							}
							case 106: {
								Span value = new Span();
								input.readMessage(value);
								addSpan(value);
								break;
							}
						}
					}
				}

				public static Feature parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
					return (Feature) new Feature().mergeFrom(data);
				}

				public static Feature parseFrom(WireInput input) throws IOException {
					return new Feature().mergeFrom(input);
				}
			}

			/**
			 * Returns the live list. These x values belong to the Shape and are separate from any
			 * Feature's x values.
			 */
			public List<Double> getXValueList() {
				return xValues;
			}

			public int getXValueCount() {
				return xValues.size();
			}

			public double getXValue(int index) {
				return xValues.get(index);
			}

			public Shape setXValue(int index, double value) {
				xValues.set(index, value);
				return this;
			}

			public Shape addXValue(double value) {
				if (xValues.isEmpty())
					xValues = new ArrayList<Double>();
				xValues.add(value);
				return this;
			}

			public Shape clearXValues() {
				xValues = Collections.emptyList();
				return this;
			}

			public List<Double> getYValueList() {
				return yValues;
			}

			public int getYValueCount() {
				return yValues.size();
			}

			public double getYValue(int index) {
				return yValues.get(index);
			}

			public Shape setYValue(int index, double value) {
				yValues.set(index, value);
				return this;
			}

			public Shape addYValue(double value) {
				if (yValues.isEmpty())
					yValues = new ArrayList<Double>();
				yValues.add(value);
				return this;
			}

			public Shape clearYValues() {
				yValues = Collections.emptyList();
				return this;
			}

			public int getPrecision() {
				return precision;
			}

			public boolean hasPrecision() {
				return precisionSet;
			}

			public Shape setPrecision(int value) {
				precisionSet = true;
				precision = value;
				return this;
			}

			public Shape clearPrecision() {
				precisionSet = false;
				precision = 0;
				return this;
			}

			public int getScale() {
				return scale;
			}

			public boolean hasScale() {
				return scaleSet;
			}

			public Shape setScale(int value) {
				scaleSet = true;
				scale = value;
				return this;
			}

			public Shape clearScale() {
				scaleSet = false;
				scale = 0;
				return this;
			}

			public List<Feature> getPartList() {
				return parts;
			}

			public int getPartCount() {
				return parts.size();
			}

			public Feature getPart(int index) {
				return parts.get(index);
			}

			/**
			 * Null is ignored. Otherwise the Feature at index is replaced, which needs a list that
			 * has already been created by addPart.
			 */
			public Shape setPart(int index, Feature value) {
				if (value == null)
					return this;
				parts.set(index, value);
				return this;
			}

			public Shape addPart(Feature value) {
				if (value == null)
					return this;
				if (parts.isEmpty())
					parts = new ArrayList<Feature>();
				parts.add(value);
				return this;
			}

			public Shape clearParts() {
				parts = Collections.emptyList();
				return this;
			}

			public final boolean isInitialized() {
				return true;
			}

			/**
			 * Clears both double lists, both scalars and the parts, then resets memoizedSize to
			 * -1.
			 */
			public final Shape clear() {
				clearXValues();
				clearYValues();
				clearPrecision();
				clearScale();
				clearParts();
				memoizedSize = -1;
				return this;
			}

			@Override
			public void writeTo(CodedOutputStreamMicro output) throws IOException {
				for (double element : getXValueList()) {
					output.writeDouble(1, element);
				}
				for (double element : getYValueList()) {
					output.writeDouble(2, element);
				}
				if (hasPrecision()) {
					output.r0(3, getPrecision());
				}
				if (hasScale()) {
					output.r0(4, getScale());
				}
				for (Feature element : getPartList()) {
					output.v0(5, element);
				}
			}

			@Override
			public int getCachedSize() {
				if (memoizedSize < 0)
					getSerializedSize();
				return memoizedSize;
			}

			@Override
			public int getSerializedSize() {
				int size = 0;

				// each double is 8 bytes plus a one-byte tag
				size += 8 * getXValueList().size();
				// Three x values and no y values give 3*8 + 3 = 27 bytes from these lines.
				size += getXValueList().size();

				size += 8 * getYValueList().size();
				size += getYValueList().size();

				if (hasPrecision()) {
					size += CodedOutputStreamMicro.t(3, getPrecision());
				}
				if (hasScale()) {
					size += CodedOutputStreamMicro.t(4, getScale());
				}
				for (Feature element : getPartList()) {
					size += CodedOutputStreamMicro.x(5, element);
				}
				this.memoizedSize = size;
				return size;
			}

			@Override
			public Shape mergeFrom(WireInput input) throws IOException {
				for (;;) {
					int tag = input.readTag();
					switch (tag) {
						case 0: {
							return this;
						}
						default: {
							if (!parseUnknownField(input, tag)) {
								return this;
							}
							break;
						}
						case 9: {
							addXValue(input.readDouble());
							break;
						}
						case 17: {
							addYValue(input.readDouble());
							break;
						}
						case 24: {
							setPrecision(input.readInt32());
							break;
						}
						case 32: {
							setScale(input.readInt32());
							break;
						}
						// Field 5 as a length-delimited message: 5<<3 | 2 = 42. Each occurrence
						// appends a newly parsed Feature to parts.
						case 42: {
							Feature value = new Feature();
							input.readMessage(value);
							addPart(value);
							break;
						}
					}
				}
			}

			public static Shape parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
				return (Shape) new Shape().mergeFrom(data);
			}

			public static Shape parseFrom(WireInput input) throws IOException {
				return new Shape().mergeFrom(input);
			}
		}

		public int getKind() {
			return kind;
		}

		public boolean hasKind() {
			return kindSet;
		}

		/**
		 * Marks kind present and stores it. Repeated calls overwrite, and there is no range check
		 * on value.
		 */
		public Hit setKind(int value) {
			kindSet = true;
			kind = value;
			return this;
		}

		public Hit clearKind() {
			kindSet = false;
			kind = 0;
			return this;
		}

		public int getRank() {
			return rank;
		}

		public boolean hasRank() {
			return rankSet;
		}

		public Hit setRank(int value) {
			rankSet = true;
			rank = value;
			return this;
		}

		public Hit clearRank() {
			rankSet = false;
			rank = 0;
			return this;
		}

		public List<Shape> getShapeList() {
			return shapes;
		}

		public int getShapeCount() {
			return shapes.size();
		}

		public Shape getShape(int index) {
			return shapes.get(index);
		}

		/**
		 * A null value is ignored. A non-null value replaces the Shape at index in a list that has
		 * already been created by addShape.
		 */
		public Hit setShape(int index, Shape value) {
			if (value == null)
				return this;
			shapes.set(index, value);
			return this;
		}

		public Hit addShape(Shape value) {
			if (value == null)
				return this;
			if (shapes.isEmpty())
				shapes = new ArrayList<Shape>();
			shapes.add(value);
			return this;
		}

		public Hit clearShapes() {
			shapes = Collections.emptyList();
			return this;
		}

		public int getPriority() {
			return priority;
		}

		public boolean hasPriority() {
			return prioritySet;
		}

		public Hit setPriority(int value) {
			prioritySet = true;
			priority = value;
			return this;
		}

		public Hit clearPriority() {
			prioritySet = false;
			priority = 0;
			return this;
		}

		public List<Integer> getIdList() {
			return ids;
		}

		public int getIdCount() {
			return ids.size();
		}

		/**
		 * Unboxes the Integer at index in ids. The index must be below getIdCount().
		 */
		public int getId(int index) {
			return ids.get(index);
		}

		/**
		 * Replaces the id at index. This needs an earlier addId, because the starting empty list
		 * rejects set.
		 */
		public Hit setId(int index, int value) {
			ids.set(index, value);
			return this;
		}

		/**
		 * Creates the ArrayList lazily on the first add. Duplicate values are kept.
		 */
		public Hit addId(int value) {
			if (ids.isEmpty())
				ids = new ArrayList<Integer>();
			ids.add(value);
			return this;
		}

		public Hit clearIds() {
			ids = Collections.emptyList();
			return this;
		}

		public List<Integer> getCodeList() {
			return codes;
		}

		public int getCodeCount() {
			return codes.size();
		}

		public int getCode(int index) {
			return codes.get(index);
		}

		public Hit setCode(int index, int value) {
			codes.set(index, value);
			return this;
		}

		/**
		 * Appends to codes in the same way addId appends to ids. The two lists are independent.
		 */
		public Hit addCode(int value) {
			if (codes.isEmpty())
				codes = new ArrayList<Integer>();
			codes.add(value);
			return this;
		}

		public Hit clearCodes() {
			codes = Collections.emptyList();
			return this;
		}

		public int getLimit() {
			return limit;
		}

		public boolean hasLimit() {
			return limitSet;
		}

		public Hit setLimit(int value) {
			limitSet = true;
			limit = value;
			return this;
		}

		public Hit clearLimit() {
			limitSet = false;
			limit = 0;
			return this;
		}

		public final boolean isInitialized() {
			return true;
		}

		/**
		 * Clears all seven fields, with the three lists reset to the shared empty list, and
		 * invalidates the cached size.
		 */
		public final Hit clear() {
			clearKind();
			clearRank();
			clearShapes();
			clearPriority();
			clearIds();
			clearCodes();
			clearLimit();
			memoizedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputStreamMicro output) throws IOException {
			if (hasKind()) {
				output.r0(1, getKind());
			}
			if (hasRank()) {
				output.r0(2, getRank());
			}
			for (Shape element : getShapeList()) {
				output.v0(3, element);
			}
			if (hasPriority()) {
				output.r0(4, getPriority());
			}
			for (int element : getIdList()) {
				output.r0(5, element);
			}
			for (int element : getCodeList()) {
				output.r0(6, element);
			}
			if (hasLimit()) {
				output.r0(7, getLimit());
			}
		}

		@Override
		public int getCachedSize() {
			if (memoizedSize < 0)
				getSerializedSize();
			return memoizedSize;
		}

		@Override
		public int getSerializedSize() {
			int size = 0;
			if (hasKind()) {
				size += CodedOutputStreamMicro.t(1, getKind());
			}
			if (hasRank()) {
				size += CodedOutputStreamMicro.t(2, getRank());
			}
			for (Shape element : getShapeList()) {
				size += CodedOutputStreamMicro.x(3, element);
			}
			if (hasPriority()) {
				size += CodedOutputStreamMicro.t(4, getPriority());
			}
			// value sizes plus a one-byte tag per element
			for (int element : getIdList()) {
				size += CodedOutputStreamMicro.u(element);
			}
			// Adds the tag bytes after the per-value sizes. Field 5's tag, 5<<3 | 0 = 40, fits in
			// one byte, so 3 ids add exactly 3 tag bytes.
			size += getIdList().size();

			for (int element : getCodeList()) {
				size += CodedOutputStreamMicro.u(element);
			}
			// Field 6's tag is 6<<3 | 0 = 48, which is also a single byte per code.
			size += getCodeList().size();

			if (hasLimit()) {
				size += CodedOutputStreamMicro.t(7, getLimit());
			}
			this.memoizedSize = size;
			return size;
		}

		@Override
		public Hit mergeFrom(WireInput input) throws IOException {
			for (;;) {
				int tag = input.readTag();
				switch (tag) {
					case 0: {
						return this;
					}
					default: {
						if (!parseUnknownField(input, tag)) {
							return this;
						}
						break;
					}
					case 8: {
						setKind(input.readInt32());
						break;
					}
					case 16: {
						setRank(input.readInt32());
						break;
					}
					// Field 3 as a length-delimited message: 3<<3 | 2 = 26. A fresh Shape is
					// parsed, then appended.
					case 26: {
						Shape value = new Shape();
						input.readMessage(value);
						addShape(value);
						break;
					}
					case 32: {
						setPriority(input.readInt32());
						break;
					}
					// Each tag-40 value appends one id, and each tag-48 value below appends one
					// code, so both lists keep their wire order.
					case 40: {
						addId(input.readInt32());
						break;
					}
					case 48: {
						addCode(input.readInt32());
						break;
					}
					case 56: {
						setLimit(input.readInt32());
						break;
					}
				}
			}
		}

		public static Hit parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (Hit) new Hit().mergeFrom(data);
		}

		public static Hit parseFrom(WireInput input) throws IOException {
			return new Hit().mergeFrom(input);
		}
	}

	/**
	 * Returns null when no status has been set, unlike the scalar getters, which return defaults.
	 */
	public Status getStatus() {
		return status;
	}

	public boolean hasStatus() {
		return statusSet;
	}

	/**
	 * Passing null is treated as clearStatus, which keeps status and statusSet consistent.
	 * Otherwise the given Status is stored as is.
	 */
	public Reply setStatus(Status value) {
		if (value == null)
			return clearStatus();
		statusSet = true;
		status = value;
		return this;
	}

	public Reply clearStatus() {
		statusSet = false;
		status = null;
		return this;
	}

	public List<Hit> getHitList() {
		return hits;
	}

	public int getHitCount() {
		return hits.size();
	}

	public Hit getHit(int index) {
		return hits.get(index);
	}

	/**
	 * Null is ignored. The index must already exist in a list created by addHit.
	 */
	public Reply setHit(int index, Hit value) {
		if (value == null)
			return this;
		hits.set(index, value);
		return this;
	}

	public Reply addHit(Hit value) {
		if (value == null)
			return this;
		if (hits.isEmpty())
			hits = new ArrayList<Hit>();
		hits.add(value);
		return this;
	}

	public Reply clearHits() {
		hits = Collections.emptyList();
		return this;
	}

	public final boolean isInitialized() {
		return true;
	}

	/**
	 * Drops the status reference and all hits, then resets the cached size to -1.
	 */
	public final Reply clear() {
		clearStatus();
		clearHits();
		memoizedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputStreamMicro output) throws IOException {
		if (hasStatus()) {
			output.v0(1, getStatus());
		}
		for (Hit element : getHitList()) {
			output.v0(2, element);
		}
	}

	@Override
	public int getCachedSize() {
		// Returns the cached total when there is one, and otherwise computes and stores it through
		// getSerializedSize.
		if (memoizedSize < 0)
			getSerializedSize();
		return memoizedSize;
	}

	@Override
	public int getSerializedSize() {
		// The total is the sum of the nested contributions. With no status and no hits it is 0,
		// and the result is cached for getCachedSize.
		int size = 0;
		if (hasStatus()) {
			size += CodedOutputStreamMicro.x(1, getStatus());
		}
		for (Hit element : getHitList()) {
			size += CodedOutputStreamMicro.x(2, element);
		}
		this.memoizedSize = size;
		return size;
	}

	@Override
	public Reply mergeFrom(WireInput input) throws IOException {
		for (;;) {
			int tag = input.readTag();
			switch (tag) {
				case 0: {
					return this;
				}
				default: {
					if (!parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}
				// A repeated status field replaces the earlier one: each occurrence is parsed into
				// a new Status, and setStatus overwrites the old reference instead of merging into
				// it.
				case 10: {
					Status value = new Status();
					input.readMessage(value);
					setStatus(value);
					break;
				}
				// Field 2 as a length-delimited message: 2<<3 | 2 = 18. Each occurrence is parsed
				// into a new Hit and appended.
				case 18: {
					Hit value = new Hit();
					input.readMessage(value);
					addHit(value);
					break;
				}
			}
		}
	}

	public static Reply parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
		// Starts from a fresh Reply, so nothing carries over from earlier parses, and casts the
		// inherited byte-array mergeFrom result back to Reply.
		return (Reply) new Reply().mergeFrom(data);
	}

	public static Reply parseFrom(WireInput input) throws IOException {
		return new Reply().mergeFrom(input);
	}
}
