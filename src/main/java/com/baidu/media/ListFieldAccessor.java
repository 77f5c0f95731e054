/*
 * Reads, mutates and freezes a list-typed field of a message object at a raw offset, always
 * through UnsafeAccess.getObject and putObject. ArrayListAccessor accepts any List and converts
 * between plain, unmodifiable, ProtoLazyList, RawAccessList and ProtobufList forms.
 * ProtoListAccessor assumes the field holds a ProtoInternal.ProtobufList. Callers fetch a writable
 * list with getList before adding to it, append another message's field with mergeList, and freeze
 * with makeImmutable2. Any replacement list is written back into the same field.
 */
package com.baidu.media;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ListFieldAccessor {
    private static final ListFieldAccessor ARRAY_LIST_ACCESSOR = new ArrayListAccessor();
    private static final ListFieldAccessor PROTOBUF_LIST_ACCESSOR = new ProtoListAccessor();

    static ListFieldAccessor arrayListAccessor() {
        return ARRAY_LIST_ACCESSOR;
    }

    static ListFieldAccessor protoListAccessor() {
        return PROTOBUF_LIST_ACCESSOR;
    }

    abstract <L> List<L> getList(Object message, long offset);

    abstract void makeImmutable2(Object message, long offset);

    abstract <L> void mergeList(Object message, Object target, long offset);

    /**
     * The private constructor limits subclasses to the two nested accessors, whose single
     * instances come from the static getters.
     */
    private ListFieldAccessor() {}

    public static final class ArrayListAccessor extends ListFieldAccessor {
        /**
         * This is the class of the wrapper returned by Collections.unmodifiableList. The
         * isAssignableFrom checks below treat such lists as frozen and copy them before any
         * mutation.
         */
        private static final Class<?> UNMODIFIABLE_LIST_CLASS = Collections.unmodifiableList(Collections.emptyList()).getClass();

        private ArrayListAccessor() {
            super();
        }

        @Override
        <L> List<L> getList(Object message, long offset) {
            return copyOrGetList(message, offset, 10);
        }

        @Override
        void makeImmutable2(Object message, long offset) {
            Object object = UnsafeAccess.getObject(message, offset);
            final List<?> mutableList;
            // Each branch picks a frozen form that fits the list kind. Only the RawAccessList and
            // plain-list cases store a new object; the other two return early.
            if (object instanceof RawAccessList) {
                mutableList = ((RawAccessList) object).getUnmodifiableView();
            } else if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(object.getClass())) {
                // already immutable, do nothing
                return;
            } else if ((object instanceof Marker7)
                    && (object instanceof ProtoInternal.ProtobufList)) {
                ProtoInternal.ProtobufList<?> list = (ProtoInternal.ProtobufList<?>) object;
                if (list.isModifiable()) {
                    list.makeImmutable();
                }
                return;
            } else {
                // A plain list is wrapped, not copied, so the frozen view still reads the same
                // backing list.
                mutableList = Collections.unmodifiableList((List<?>) object);
            }
            UnsafeAccess.putObject(message, offset, mutableList);
        }

        @Override
        <E> void mergeList(Object message, Object target, long offset) {
            List<E> targetList = ArrayListAccessor.fieldAsList(target, offset);
            // Sizing the writable list by the target's size leaves room for the append below.
            List<E> mine = copyOrGetList(message, offset, targetList.size());

            int size1 = mine.size();
            int size2 = targetList.size();

            if (size1 > 0 && size2 > 0) {
                mine.addAll(targetList);
            }
            // When this message's list is empty, the field takes the target's list object itself,
            // replacing the empty list copyOrGetList just stored. For example, mine [] with target
            // [c] leaves both fields holding one shared list, while mine [a, b] with target [c]
            // gives [a, b, c].
            List<?> merged = (size1 > 0) ? mine : targetList;
            UnsafeAccess.putObject(message, offset, merged);
        }

        /**
         * Returns a list that can be changed in place and is already stored in the field. The
         * field must hold a non-null List, since isEmpty is called on it directly.
         */
        private static <L> List<L> copyOrGetList(Object message, long offset, int minCapacity) {
            List<L> mutableList;
            List<L> current = ArrayListAccessor.fieldAsList(message, offset);
            // An empty field is replaced even if it is already mutable, using a new list of the
            // matching kind sized to minCapacity.
            if (current.isEmpty()) {
                if (current instanceof RawAccessList) {
                    mutableList = new ProtoArrayList(minCapacity);
                } else if ((current instanceof Marker7)
                        && (current instanceof ProtoInternal.ProtobufList)) {
                    mutableList = ((ProtoInternal.ProtobufList<L>) current).mutableCopyWithCapacity(minCapacity);
                } else {
                    mutableList = new ArrayList<>(minCapacity);
                }
                UnsafeAccess.putObject(message, offset, mutableList);
            } else if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(current.getClass())) {
                // Frozen or lazy lists are copied with room for their size plus minCapacity; for
                // example, 3 elements with minCapacity 10 give a capacity of 13.
                mutableList = new ArrayList<>(current.size() + minCapacity);
                mutableList.addAll(current);
                UnsafeAccess.putObject(message, offset, mutableList);
            } else if (current instanceof ProtoLazyList) {
                mutableList = new ProtoArrayList(current.size() + minCapacity);
                mutableList.addAll((ProtoLazyList) current);
                UnsafeAccess.putObject(message, offset, mutableList);
            } else if ((current instanceof Marker7)
                    && (current instanceof ProtoInternal.ProtobufList)) {
                ProtoInternal.ProtobufList<L> mutableProtoList = (ProtoInternal.ProtobufList<L>) current;
                // A ProtobufList that is still modifiable is returned as it is; only a frozen one
                // is copied and stored.
                if (!mutableProtoList.isModifiable()) {
                    mutableProtoList =
                            mutableProtoList.mutableCopyWithCapacity(
                                    current.size() + minCapacity);
                    UnsafeAccess.putObject(message, offset, mutableProtoList);
                }
                mutableList = mutableProtoList;
            } else {
                mutableList = current;
            }
            return mutableList;
        }

        @SuppressWarnings("unchecked")
        static <E> List<E> fieldAsList(Object message, long offset) {
            return (List<E>) UnsafeAccess.getObject(message, offset);
        }
    }

    public static final class ProtoListAccessor extends ListFieldAccessor {
        private ProtoListAccessor() {
            super();
        }

        @Override
        <L> List<L> getList(Object message, long offset) {
            ProtoInternal.ProtobufList<L> list = fieldAsProtoList(message, offset);
            if (!list.isModifiable()) {
                int size = list.size();
                // Capacity doubles the current size, or starts at 10 when empty, so a frozen list
                // of 4 becomes a writable copy with capacity 8.
                int newSize = size == 0 ? 10 : size * 2;
                list = list.mutableCopyWithCapacity(newSize);
                UnsafeAccess.putObject(message, offset, list);
            }
            return list;
        }

        @Override
        void makeImmutable2(Object message, long offset) {
            ProtoInternal.ProtobufList<?> list = fieldAsProtoList(message, offset);
            // Freezes in place, so no write-back is needed.
            list.makeImmutable();
        }

        @Override
        <E> void mergeList(Object message, Object target, long offset) {
            ProtoInternal.ProtobufList<E> mine = fieldAsProtoList(message, offset);
            ProtoInternal.ProtobufList<E> other = fieldAsProtoList(target, offset);

            int size1 = mine.size();
            int size2 = other.size();

            if (size1 > 0 && size2 > 0) {
                // The copy is sized for both lists (2 + 3 = 5, for example) and reaches the field
                // only through the putObject below.
                if (!mine.isModifiable()) {
                    mine = mine.mutableCopyWithCapacity(size1 + size2);
                }
                mine.addAll(other);
            }
            // As in ArrayListAccessor, an empty own list is replaced by the target's list object
            // itself.
            List<E> merged = (size1 > 0) ? mine : other;
            UnsafeAccess.putObject(message, offset, merged);
        }

        @SuppressWarnings("unchecked")
        static <E> ProtoInternal.ProtobufList<E> fieldAsProtoList(Object message, long offset) {
            return (ProtoInternal.ProtobufList<E>) UnsafeAccess.getObject(message, offset);
        }
    }
}
