/*
 * Saves and restores the view hierarchy state of view holders whose model opts in through
 * shouldSaveState, keyed by the holder's getItemId(). Each ViewState is a SparseArray filled by
 * View.saveHierarchyState, keyed by view id. Both classes are Parcelable, so the whole store can
 * be written to a Parcel and rebuilt in the same order of fields.
 */
package com.syronix.iot.pad.fundamental.recyclerview.base;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;

import androidx.collection.LongSparseArray;
import androidx.core.os.ParcelableCompat;
import androidx.core.os.ParcelableCompatCreatorCallbacks;

public class ViewHolderState extends LongSparseArray<ViewHolderState.ViewState> implements Parcelable {
    public ViewHolderState() {
    }

    public ViewHolderState(int size) {
        super(size);
    }

    public static class ViewState extends SparseArray<Parcelable> implements Parcelable {
        public ViewState() {
            super();
        }

        /**
         * Rebuilds the array from the parallel key and value arrays read by CREATOR, pairing
         * keys[i] with values[i].
         */
        private ViewState(int size, int[] keys, Parcelable[] values) {
            super(size);
            int n = size;
            for (int i = 0; i < n; i++) {
                put(keys[i], values[i]);
            }
        }

        // Views without an id are skipped when saving or restoring hierarchy state,
        // so a temporary id is assigned.
        private void ensureViewId(View view) {
            if (view.getId() == View.NO_ID) {
                view.setId(2131367611);
            }
        }

        /**
         * The original id is read first and set back afterwards, so a view that had NO_ID ends
         * with NO_ID again. Saving and restoring both use the same temporary id, so the stored
         * entry is found again on restore.
         */
        public void saveHierarchy(View view) {
            final int id = view.getId();
            ensureViewId(view);
            view.saveHierarchyState(this);
            view.setId(id);
        }

        public void restoreHierarchy(View view) {
            final int id = view.getId();
            ensureViewId(view);
            view.restoreHierarchyState(this);
            view.setId(id);
        }

        public static final Creator<ViewState> CREATOR = ParcelableCompat.newCreator(
            new ParcelableCompatCreatorCallbacks<ViewState>() {
                public ViewState createFromParcel(Parcel in, ClassLoader loader) {
                    // The size is read before the keys so that the int array can be allocated at
                    // the length that readIntArray expects.
                    final int size = in.readInt();

                    final int[] keys = new int[size];
                    in.readIntArray(keys);

                    final Parcelable[] values = in.readParcelableArray(loader);

                    return new ViewState(size, keys, values);
                }

                public ViewState[] newArray(int size) {
                    return new ViewState[size];
                }
            }
        );

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Splits the sparse array into parallel key and value arrays. They are written as the
            // size, then the keys, then the values, which is the order CREATOR reads them in.
            final int size = size();
            final int[] keys = new int[size];
            final Parcelable[] values = new Parcelable[size];
            for (int index = 0; index < size; index++) {
                keys[index] = keyAt(index);
                values[index] = valueAt(index);
            }

            dest.writeInt(size);
            dest.writeIntArray(keys);
            dest.writeParcelableArray(values, flags);
        }
    }

    public void saveState(BaseViewHolder holder) {
        if (!holder.hasStatefulModel()) {
            return;
        }

        // An existing ViewState for this id is reused, so the new save overwrites entries for the
        // same view ids and keeps the others; put then stores it under the id.
        ViewState state = get(holder.getItemId());
        if (state == null) {
            state = new ViewState();
        }

        state.saveHierarchy(holder.itemView);
        put(holder.getItemId(), state);
    }

    public void restoreState(BaseViewHolder holder) {
        if (!holder.hasStatefulModel()) {
            return;
        }

        // With no saved entry for this id, the view keeps whatever its bind left it with.
        ViewState state = get(holder.getItemId());

        if (state != null) {
            state.restoreHierarchy(holder.itemView);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        final int size = size();
        // The layout is the count, then for each entry a long key followed by its ViewState. For
        // example, ids 5 and 9 are written as 2, 5, state, 9, state.
        dest.writeInt(size);

        for (int index = 0; index < size; index++) {
            dest.writeLong(keyAt(index));
            dest.writeParcelable(valueAt(index), 0 /* parcelableFlags */);
        }
    }

    public static final Creator<ViewHolderState> CREATOR = new Creator<ViewHolderState>() {
        public ViewHolderState createFromParcel(Parcel source) {
            final int size = source.readInt();

            final ViewHolderState result = new ViewHolderState(size);
            for (int i = 0; i < size; i++) {
                // The ViewState class loader is passed so that readParcelable can find the
                // ViewState creator.
                result.put(source.readLong(), (ViewState) source.readParcelable(ViewState.class.getClassLoader()));
            }

            return result;
        }

        public ViewHolderState[] newArray(int size) {
            return new ViewHolderState[size];
        }
    };
}
