package com.baidu.media;

import java.io.Serializable;
import java.util.Comparator;

/**
 * A comparator with a few fluent helpers: the natural order of Comparable values and reversing an order.
 */
public abstract class Ordering<T> implements Comparator<T> {

    protected Ordering() {
    }

    /** The natural order of Comparable values (nulls are not allowed). */
    @SuppressWarnings("unchecked")
    public static <C extends Comparable> Ordering<C> natural() {
        return (Ordering<C>) NaturalOrder.INSTANCE;
    }

    /** This order reversed. */
    public <S extends T> Ordering<S> reverse() {
        return new ReverseOrdering<S>(this);
    }

    /** Compares Comparable values by compareTo; its reverse is {@link ReverseNaturalOrdering}. */
    private static final class NaturalOrder extends Ordering<Comparable<?>> implements Serializable {
        static final NaturalOrder INSTANCE = new NaturalOrder();
        private static final long serialVersionUID = 0;

        @Override
        @SuppressWarnings("unchecked")
        public int compare(Comparable<?> left, Comparable<?> right) {
            Preconditions.checkNotNull(left);
            Preconditions.checkNotNull(right);
            return ((Comparable<Object>) left).compareTo(right);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <S extends Comparable<?>> Ordering<S> reverse() {
            return (Ordering<S>) ReverseNaturalOrdering.INSTANCE;
        }

        private Object readResolve() {
            return INSTANCE;
        }

        @Override
        public String toString() {
            return "Ordering.natural()";
        }
    }
}
